/*
 * Presenter contract for the invite screen: invite one phone number to a controller, with a
 * country calling code.
 */
package com.minonix.wonderfull.puddingplus.member.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.member.ui.view.InviteUserView;

public interface InviteUserPresenter extends Presenter<InviteUserView> {
    void inviteUser(String phone, String mainctl, String pcode);
}
