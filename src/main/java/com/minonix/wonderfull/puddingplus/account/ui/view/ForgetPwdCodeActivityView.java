package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

/**
 * 忘记密码发送验证码界面的接口
 */
public interface ForgetPwdCodeActivityView extends BaseView {

    /**
     * 发送验证码成功
     */
    void sendVCodeSuccess();

    /**
     * 发送验证码失败
     * @param e
     */
    void sendVCodeError(ApiException e);

    /**
     * 重新设置密码
     */
    void resetPwdSuccess();

    /**
     * 重新设置失败
     * @param e
     */
    void resetPwdError(ApiException e);
}
