/*
 * Callbacks for reading daily alarm data: the loaded AlarmInfo or a failure message.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;

public interface GetDailyAlarmInfoView{
    void readSuccess(AlarmInfo alarmInfo);

    void readFail(String error);
}
