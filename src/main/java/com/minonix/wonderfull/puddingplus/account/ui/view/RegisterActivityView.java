/*
 * Registration screen callbacks, extending BaseView. They report registration success or failure
 * and verification code sending success or failure, and each failure carries the request's
 * ApiException.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface RegisterActivityView extends BaseView {
    /**
     * 注册成功
     */
    void showRegisterSuccessActivity();

    /**
     * 注册失败
     *
     * @param e
     */
    void registerError(ApiException e);

    /**
     * 发送验证码成功
     */
    void sendVCodeSuccess();

    /**
     * 发送验证码失败
     *
     * @param e
     */
    void sendVCodeError(ApiException e);

}
