/*
 * Contract for fetching one alarm's details by device and alarm number.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

public interface GetAlarmInfoPresenter {
    void getAlarmInfo(String deviceNum, String alarmNum);
}
