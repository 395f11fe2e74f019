/*
 * Contract for fetching a device's reminders between a begin date and an end date.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

/**
 * @包名 com.minonix.wonderfull.puddingplus.home.presenter
 * @描述: 获取提醒的接口
 */
public interface GetReminderInfoPresenter {
    void getReminderInfo(String puddingImei,String begin,String end);
}
