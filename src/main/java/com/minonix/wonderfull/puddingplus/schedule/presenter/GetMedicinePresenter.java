/*
 * Reads a device's medication records by month, by single day, or over a date range.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

public interface GetMedicinePresenter {
    void getMonthMedicine(String deviceNum,String year, String month);
    void getDailyMedicine(String deviceNum, String date);
    void getMedicineCheckList(String deviceNum, String startTime,String endTime);
}
