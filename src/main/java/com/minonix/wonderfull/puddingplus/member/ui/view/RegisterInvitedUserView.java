/*
 * Callbacks reporting an invited user's registration: success, or failure with a message.
 */
package com.minonix.wonderfull.puddingplus.member.ui.view;

public interface RegisterInvitedUserView {
    public void RegisterSuccess();
    public void error(String msg);
}
