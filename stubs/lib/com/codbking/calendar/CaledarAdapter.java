/*
 * Stand-in for the codbking calendar library (com.codbking.calendar), not the library itself:
 * written for this project from its callers.
 */
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of one day cell of the month grid.
 */
public interface CaledarAdapter {
    /**
     * @param convertView an old cell view to reuse, or null
     * @param parentView  the month grid the cell goes into
     * @param bean        the day shown by the cell
     */
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
