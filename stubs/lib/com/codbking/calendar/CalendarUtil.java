/*
 * Stand-in for the codbking calendar library (com.codbking.calendar), not the library itself:
 * written for this project from its callers.
 */
package com.codbking.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date arithmetic for the month grid. Months are 1-based.
 */
public class CalendarUtil {
    /** Six weeks of seven days, enough for every month. */
    static final int GRID_DAYS = 42;

    /**
     * @return {year, month (1-12), day of month} of the date
     */
    public static int[] getYMD(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Number of days in the month, e.g. 29 for 2020, 2.
     */
    public static int getDayOfMaonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The 42 days shown for a month, weeks starting on Sunday: the tail of the month before, the
     * month itself and the head of the month after, each flagged by mothFlag.
     */
    static List<CalendarBean> getMonthGrid(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        List<CalendarBean> days = new ArrayList<>(GRID_DAYS);
        for (int i = 0; i < GRID_DAYS; i++) {
            CalendarBean bean = new CalendarBean(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH));
            bean.mothFlag = Integer.compare(bean.year * 12 + bean.moth, year * 12 + month);
            days.add(bean);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
