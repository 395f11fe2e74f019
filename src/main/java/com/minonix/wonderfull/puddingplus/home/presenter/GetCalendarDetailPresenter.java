/*
 * Contract for fetching one reminder's details by device serial and reminder number.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

/**
 * @包名 com.minonix.wonderfull.puddingplus.home.presenter
 * @描述:查看提醒信息详情接口
 */
public interface GetCalendarDetailPresenter {
    void getCalendarDetail(String puddingImei, String calendarNo);
}
