/*
 * Receives daily alarm results: an AlarmInfo list on success, or an error message.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;

import java.util.List;

public interface GetDailyAlarmView {

    void readSuccess(List<AlarmInfo> alarmInfos);

    void readFail(String errorMsg);
}
