/*
 * Contract for creating one reminder for a device, given its serial number and the reminder's
 * fields.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;

/**
 *@包名 com.minonix.wonderfull.puddingplus.home.presenter
 *@描述: 新建提醒的接口
 */
public interface AddCalendarPresenter {
    void addCalendarInfo(String puddingImei,ReminderInfo reminderInfo);
}
