package com.minonix.wonderfull.puddingplus.schedule.ui.view;

import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.AlarmStatus;

import java.util.List;

/**
 * Result callbacks for reading all alarms; on success the list arrives together with an
 * AlarmStatus and the request code the read was started with.
 */
public interface GetTotalAlarmView {
    void readSuccess(List<AlarmInfo> alarms,
                     AlarmStatus alarmStatus,int requestCode);

    void readFail(String msg);
}
