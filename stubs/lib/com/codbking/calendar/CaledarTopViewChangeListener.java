/*
 * Stand-in for the codbking calendar library (com.codbking.calendar), not the library itself:
 * written for this project from its callers.
 */
package com.codbking.calendar;

/**
 * Told when the calendar's top view changes what it shows (another month was paged in).
 */
public interface CaledarTopViewChangeListener {
    void onLayoutChange(CalendarTopView view);
}
