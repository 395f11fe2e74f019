/*
 * Declares the registration screen's presenter: request a verification code for a phone and dial
 * prefix, then register with that code.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterActivityView;

public interface RegisterActivityPresenter extends Presenter<RegisterActivityView> {

    void sendValidCode(String phone, String pcode);

    void register(String phone, String passwd, String validCode,String pcode);

}
