/*
 * View callbacks for submitting a role. Success passes the submitted role string, and failure
 * passes the ApiException.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface ChooseRoleActivityView extends BaseView {

    /**
     * 提交角色成功
     * @param role
     */
    void uploadRoleSuccess(String role);

    /**
     * 提交角色失败
     * @param e
     */
    void uploadRoleError(ApiException e);
}
