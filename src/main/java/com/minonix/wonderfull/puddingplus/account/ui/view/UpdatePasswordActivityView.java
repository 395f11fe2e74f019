package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

/**
 * 修改密码界面的接口
 */
public interface UpdatePasswordActivityView extends BaseView {
    /**
     * 修改密码成功
     */
    void updatePwdSucceed();

    /**
     * 修改密码失败
     *
     * @param e
     */
    void updatePwdError(ApiException e);
}
