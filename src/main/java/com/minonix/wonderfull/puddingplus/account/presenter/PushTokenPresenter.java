/*
 * Declares one operation that uploads the given user token.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

public interface PushTokenPresenter {
    void uploadToken(String userToken);
}
