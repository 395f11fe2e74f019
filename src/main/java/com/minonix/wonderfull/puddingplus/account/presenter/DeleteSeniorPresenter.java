/*
 * Declares a delete request keyed by two elder identifiers and a serial number.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

public interface DeleteSeniorPresenter {

    void deleteSenior(String elderNo, String elderNum, String serialNum);
}
