/*
 * Contract for deleting one reminder by device serial and reminder number.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

/**
 * @包名 com.minonix.wonderfull.puddingplus.home.presenter
 * @描述:删除一条提醒
 */
public interface DeleteCalendarPresenter {
    void deleteCalendar(String puddingImei,String calendarNo);
}
