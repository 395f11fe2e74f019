package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

/**
 * 修改手机号界面的接口
 */
public interface UpdatePhoneActivityView extends BaseView {



    /**
     * 更新号码成功
     */
    void updatePhoneSucceed();

    /**
     * 更新号码失败
     * @param e
     */
    void updatePhoneError(ApiException e);

    /**
     * 校验成功
     */
    void checkRegisterSuccess();

    /**
     * 校验错误
     * @param e
     */
    void checkRegisterError(ApiException e);


    /*获取验证码成功*/
    void sendVCodeSuccess();
    /*获取验证码错误*/
    void sendVCodeError(ApiException e);

}
