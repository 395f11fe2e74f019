package com.minonix.wonderfull.puddingplus.dynamics.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface FamilyDynamicsSettingView extends BaseView {
    /**
     * Echoes the state value and the setting type ("ft" or "ap") that were applied, so the view can
     * match the result to its request.
     */
    void onSetFamilyDynamicsSuccess(String state, String type);

    void onSetFamilyDynamicsFailed(ApiException e);
}
