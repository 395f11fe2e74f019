/*
 * Declares three lookups keyed by a device serial number, two of them also by a search date.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

public interface GetInfoPresenter {
    void getSeniorInfo(String serialNum);
    void getMediSchedule(String serialNum, String searchDate);
    void getDailyAlarm(String serialNum, String searchDate);
}
