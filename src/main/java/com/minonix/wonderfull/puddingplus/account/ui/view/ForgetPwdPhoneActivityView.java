package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

/**
 * 忘记密码输入手机号界面的接口
 */
public interface ForgetPwdPhoneActivityView extends BaseView {

    /**
     * 发送验证码成功
     */
    void sendVCodeSuccess();

    /**
     * 发送验证码失败
     * @param e
     */
    void sendVCodeError(ApiException e);
}
