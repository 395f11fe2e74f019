/*
 * Callbacks for a reminder query, delivering the whole list of ReminderInfo on success or an error
 * message.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;

import java.util.List;

/**
 * 获取日历提醒详情
 */

public interface GetReminderInfoView{
    void getSuccess(List<ReminderInfo> reminderInfo);

    void error(String error);
}
