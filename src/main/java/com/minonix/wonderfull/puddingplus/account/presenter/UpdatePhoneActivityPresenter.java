/*
 * Declares the phone-change flow: checking a number's registration, sending a verification code,
 * and submitting the new number; pcode is the dialing prefix.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdatePhoneActivityView;

public interface UpdatePhoneActivityPresenter extends Presenter<UpdatePhoneActivityView> {

    void sendValidCode(String phone,String pcode);

    void checkRegister(String phone);

    void updatePhone(String phone, String code, String password,String pcode);
}
