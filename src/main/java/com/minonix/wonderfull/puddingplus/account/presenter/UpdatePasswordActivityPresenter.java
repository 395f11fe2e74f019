/*
 * Declares the password-change action for a screen bound to UpdatePasswordActivityView.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdatePasswordActivityView;

public interface UpdatePasswordActivityPresenter extends Presenter<UpdatePasswordActivityView> {

    void updatePwd(String oldPwd, String newPwd);
}
