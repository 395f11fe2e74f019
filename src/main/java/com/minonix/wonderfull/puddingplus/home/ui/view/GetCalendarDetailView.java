/*
 * Callbacks for reading one calendar entry: the loaded ReminderInfo or an error message.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;

public interface GetCalendarDetailView {
    void readSuccess(ReminderInfo alarmInfo);

    void error(String error);
}
