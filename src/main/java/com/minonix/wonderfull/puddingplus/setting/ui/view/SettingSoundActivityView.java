/*
 * UI callbacks reporting whether setting the sound succeeded, with the ApiException on failure.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface SettingSoundActivityView extends BaseView {
    public void setPuddingSoundSuccess();

    public void setPuddingSoundError(ApiException apiException);
}
