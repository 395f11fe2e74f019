/*
 * Declares logout for the account screen; skipCheck chooses between leaving at once and waiting
 * for a server logout.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.MyAccountActivityView;

/**
 * Function     : Logic for MyAccountActivity
 */

public interface MyAccountActivityPresenter extends Presenter<MyAccountActivityView> {
  void logout(boolean skipCheck);
}
