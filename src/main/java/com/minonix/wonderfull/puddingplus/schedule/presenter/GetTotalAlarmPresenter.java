package com.minonix.wonderfull.puddingplus.schedule.presenter;

/**
 * Requests all alarms for a device; requestCode is handed back with the result.
 */
public interface GetTotalAlarmPresenter {
    void getTotalAlarm(String deviceNum,int requestCode);
}
