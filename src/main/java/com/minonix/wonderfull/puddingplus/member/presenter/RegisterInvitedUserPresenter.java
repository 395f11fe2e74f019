/*
 * Contract for registering an invited user against a device serial number with a guardian role.
 */
package com.minonix.wonderfull.puddingplus.member.presenter;

public interface RegisterInvitedUserPresenter {
    void registerInvitedUser(String pudding_serialnum, String INVITED_USER, String GUARDIAN_ROLE);
}
