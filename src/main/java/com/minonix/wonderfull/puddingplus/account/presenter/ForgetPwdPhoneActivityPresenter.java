/*
 * Contract for the screen that starts a password reset by requesting a verification code for a
 * phone number and country code.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.ForgetPwdPhoneActivityView;

public interface ForgetPwdPhoneActivityPresenter extends Presenter<ForgetPwdPhoneActivityView> {

    void sendValidCode(String phone, String pcode);
}
