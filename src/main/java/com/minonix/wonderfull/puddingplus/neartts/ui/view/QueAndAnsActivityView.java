/*
 * Callbacks reporting whether saving a response succeeded or failed with an ApiException.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface QueAndAnsActivityView extends BaseView {

    void responseSaveSuccess();
    void responseSaveError(ApiException apiException);

}
