package com.minonix.wonderfull.puddingplus.home.presenter;

import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;

/**
 * Sends a reminder (calendar) entry for a device to the server.
 */
public interface UpdateCalendarInfoPrensenter {
	/**
	 * 更新日历信息
	 * @param serialNum - 布丁序列号
	 * @param calendarModel
	 */
	void updateCalendarInfo(String serialNum, ReminderInfo calendarModel);
}
