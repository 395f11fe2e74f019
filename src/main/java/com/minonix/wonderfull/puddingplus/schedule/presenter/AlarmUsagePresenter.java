/*
 * Contract for sending one alarm's usage flag to the server by alarm number.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

public interface AlarmUsagePresenter {
    void updateAlarmUsage(String alarmNum, String isUse);
}
