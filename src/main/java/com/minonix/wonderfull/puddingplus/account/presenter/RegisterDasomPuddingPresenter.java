/*
 * Contract for linking a device serial number to a phone number and role.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

public interface RegisterDasomPuddingPresenter {
    void registerDasomPudding(String pudding_id, String tel, String desc);
}
