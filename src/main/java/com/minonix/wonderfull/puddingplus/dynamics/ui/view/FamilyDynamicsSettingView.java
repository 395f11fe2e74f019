package com.minonix.wonderfull.puddingplus.dynamics.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface FamilyDynamicsSettingView extends BaseView {
    /**
     * Echoes the user and device the setting was applied to, so the view can match the result to
     * its request.
     */
    void onSetFamilyDynamicsSuccess(String userId, String deviceId);

    void onSetFamilyDynamicsFailed(ApiException e);
}
