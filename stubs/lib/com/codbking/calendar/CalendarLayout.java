/*
 * Stand-in for the codbking calendar library (com.codbking.calendar), not the library itself:
 * written for this project from its callers.
 */
package com.codbking.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container that holds the calendar together with the content below it.
 */
public class CalendarLayout extends FrameLayout {

    /**
     * This stub only stacks its children as a plain FrameLayout and adds no folding when the
     * content is dragged.
     */
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
