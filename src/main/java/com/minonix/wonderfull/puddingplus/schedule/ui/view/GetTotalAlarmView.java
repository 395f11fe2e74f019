package com.minonix.wonderfull.puddingplus.schedule.ui.view;

import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.AlarmStatus;

import java.util.List;

/**
 * Result callbacks for reading all alarms; on success the list arrives together with an
 * AlarmStatus and a count.
 */
public interface GetTotalAlarmView {
    void readSuccess(List<AlarmInfo> alarms,
                     AlarmStatus alarmStatus,int count);

    void readFail(String msg);
}
