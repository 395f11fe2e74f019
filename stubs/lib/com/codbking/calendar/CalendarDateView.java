/*
 * Stand-in for the codbking calendar library (com.codbking.calendar), not the library itself:
 * written for this project from its callers.
 */
package com.codbking.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Pages of month grids ({@link CalendarView}), opening on the current month; swiping goes to the
 * months before and after. It is as tall as a month grid.
 */
public class CalendarDateView extends ViewPager implements CalendarTopView {
    /** Pages on each side of the current month: a hundred years. */
    private static final int MONTHS_EACH_SIDE = 1200;

    private CaledarAdapter caledarAdapter;
    private CalendarView.OnItemClickListener itemClickListener;
    private CaledarTopViewChangeListener topViewChangeListener;
    private final int baseYear;
    private final int baseMonth;

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        baseYear = now.get(Calendar.YEAR);
        baseMonth = now.get(Calendar.MONTH);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (topViewChangeListener != null) {
                    topViewChangeListener.onLayoutChange(CalendarDateView.this);
                }
            }
        });
    }

    /**
     * Sets what makes the day cells and shows the current month.
     */
    public void setAdapter(CaledarAdapter adapter) {
        this.caledarAdapter = adapter;
        setAdapter(new MonthPagerAdapter());
        setCurrentItem(MONTHS_EACH_SIDE, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setCaledarTopViewChangeListener(CaledarTopViewChangeListener listener) {
        this.topViewChangeListener = listener;
    }

    /**
     * A pager fills the height it is offered; here it takes the height of its month grids
     * unless the height is fixed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, unspecified);
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTHS_EACH_SIDE * 2 + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(baseYear, baseMonth, 1);
            month.add(Calendar.MONTH, position - MONTHS_EACH_SIDE);
            CalendarView page = new CalendarView(getContext(),
                    CalendarUtil.getMonthGrid(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1),
                    caledarAdapter, new CalendarView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index, CalendarBean bean) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(view, index, bean);
                            }
                        }
                    });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
