package com.minonix.wonderfull.puddingplus.schedule.presenter;

/**
 * Requests all alarms for a device; period is an int, unlike the string parameters elsewhere.
 */
public interface GetTotalAlarmPresenter {
    void getTotalAlarm(String deviceNum,int period);
}
