/*
 * Stand-in for the codbking calendar library (com.codbking.calendar), not the library itself:
 * written for this project from its callers.
 */
package com.codbking.calendar;

/**
 * One day of a month grid. moth is 1-based; mothFlag is 0 for a day of the shown month, -1 for
 * a day of the month before and 1 for a day of the month after.
 */
public class CalendarBean {
    public int year;
    public int moth;
    public int day;
    public int mothFlag;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    /**
     * "year/month/day" without padding, e.g. "2020/3/5".
     */
    @Override
    public String toString() {
        return year + "/" + moth + "/" + day;
    }
}
