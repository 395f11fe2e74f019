/*
 * Declares the one sound request a SettingSoundActivityView presenter must handle, given a role
 * string.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SettingSoundActivityView;

public interface SettingSoundActivityPresenter extends Presenter<SettingSoundActivityView> {
    void setPuddingSound(String role);
}
