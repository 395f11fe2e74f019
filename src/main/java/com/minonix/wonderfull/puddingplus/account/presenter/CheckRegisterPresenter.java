/*
 * Declares the single call a view uses to check registration for a push token, phone number and
 * user ID.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

public interface CheckRegisterPresenter {

    void checkRegister(String pToken, String tel, String userId);
}
