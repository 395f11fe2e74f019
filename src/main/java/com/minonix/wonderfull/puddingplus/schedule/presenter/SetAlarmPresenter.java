/*
 * Contract for uploading one alarm's settings, given as an AlarmInfo.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;

public interface SetAlarmPresenter {
    void uploadAlarmSetting(AlarmInfo info);
}
