/*
 * Presenter contract for a role-choosing screen: it binds to a ChooseRoleActivityView and sends
 * the chosen role to the server.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.ChooseRoleActivityView;

public interface ChooseRoleActivityPresenter extends Presenter<ChooseRoleActivityView> {
    void uploadRole(String role);
}
