/*
 * Stand-in for the codbking calendar library (com.codbking.calendar), not the library itself:
 * written for this project from its callers.
 */
package com.codbking.calendar;

/**
 * The month view at the top of a calendar screen.
 */
public interface CalendarTopView {
    void setCaledarTopViewChangeListener(CaledarTopViewChangeListener listener);
}
