package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.LoginActivityView;

/**
 * Function     : Logic for LoginActivity
 */
public interface LoginActivityPresenter
    extends Presenter<LoginActivityView> {
  /**
   * pcode is the country calling code; "+86" picks Chinese, anything else Korean.
   */
  void login(final String phone, String passwd, String pcode);
}
