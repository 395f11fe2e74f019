/*
 * Registration results: success passes the phone, failure an error message.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

public interface RegisterView {

    void registerSuccess(String phone);

    void registerFail(String errorMsg);
}
