/*
 * Delivers one read AlarmInfo on success, or an error message on failure.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.view;

import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;

public interface GetAlarmInfoView {
    void error(String msg);

    void readSuccess(AlarmInfo info);
}
