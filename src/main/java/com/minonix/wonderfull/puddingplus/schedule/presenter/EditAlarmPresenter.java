/*
 * Contract for saving changes to an existing alarm on a device.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;

public interface EditAlarmPresenter {
    void editAlarm(String deviceNum, AlarmInfo alarmInfo);
}
