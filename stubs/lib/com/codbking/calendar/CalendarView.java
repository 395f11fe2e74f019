/*
 * Stand-in for the codbking calendar library (com.codbking.calendar), not the library itself:
 * written for this project from its callers.
 */
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One month as a grid of seven columns and six rows of day cells made by a
 * {@link CaledarAdapter}. A tap on a cell is reported to the item click listener.
 */
public class CalendarView extends ViewGroup {
    private static final int COLUMNS = 7;

    public CalendarView(Context context, List<CalendarBean> days, CaledarAdapter adapter,
                        final OnItemClickListener listener) {
        super(context);
        for (int i = 0; i < days.size(); i++) {
            final CalendarBean bean = days.get(i);
            final int position = i;
            View cell = adapter.getView(null, this, bean);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position, bean);
                }
            });
            addView(cell);
        }
    }

    /**
     * Cells share the width equally; every row is as tall as the tallest cell.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellSpec = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(cellSpec, unspecified);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rowHeight * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int rows = Math.max(1, (getChildCount() + COLUMNS - 1) / COLUMNS);
        int rowHeight = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % COLUMNS) * cellWidth;
            int y = (i / COLUMNS) * rowHeight;
            getChildAt(i).layout(x, y, x + cellWidth, y + rowHeight);
        }
    }

    /**
     * Told which day cell was tapped.
     */
    public interface OnItemClickListener {
        /**
         * @param position index of the cell in the grid, 0 to 41
         */
        void onItemClick(View view, int position, CalendarBean bean);
    }
}
