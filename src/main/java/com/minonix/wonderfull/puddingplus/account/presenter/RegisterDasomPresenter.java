/*
 * Contract for linking a phone number to a user id on the server.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

public interface RegisterDasomPresenter {
    void registerDasom(String cellNum,String userId);
}
