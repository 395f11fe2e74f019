/*
 * UI callbacks reporting whether submitting a suggestion succeeded, with the ApiException on
 * failure.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface SuggestView extends BaseView {
    public void addSuggestSuccess();

    public void addSuggestError(ApiException apiException);

}
