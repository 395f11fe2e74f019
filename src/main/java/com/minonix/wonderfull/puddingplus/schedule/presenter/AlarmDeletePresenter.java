/*
 * Contract for asking the server to delete one alarm on a device.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

public interface AlarmDeletePresenter {
    void deleteAlarm(String deviceNum, String alarmNum);
}
