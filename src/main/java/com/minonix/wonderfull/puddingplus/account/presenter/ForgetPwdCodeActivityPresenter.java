/*
 * Contract for a password-reset screen: first request a verification code, then reset the password
 * with it, with each call carrying the country code pcode.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.ForgetPwdCodeActivityView;

public interface ForgetPwdCodeActivityPresenter extends Presenter<ForgetPwdCodeActivityView> {

    void sendValidCode(String phone, String pcode);

    void resetPwd(String phone, String validCode, String newPwd, String pcode);
}
