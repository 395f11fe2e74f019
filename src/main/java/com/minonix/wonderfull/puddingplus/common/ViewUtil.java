/*
 * Helpers that copy the screen size into AppConfig, size a ListView to show every row at once, and
 * convert dp through Util.dip2px.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.minonix.wonderfull.puddingplus.AppConfig;

/**
 * View measuring helpers.
 */
public class ViewUtil {

    /**
     * Stores the screen size in pixels in AppConfig.WINDOW_WIDTH and WINDOW_HEIGHT.
     */
    public static void initSize() {
        DisplayMetrics metrics = Util.getDisplayMetrics();
        AppConfig.WINDOW_WIDTH = metrics.widthPixels;
        AppConfig.WINDOW_HEIGHT = metrics.heightPixels;
    }

    /**
     * Sets a ListView's height to the total height of its rows and dividers, so it can sit inside
     * a scroll view without scrolling itself.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Each row may be at most as wide as the list is now and as tall as it likes, so its
        // measured height is its natural height at that width.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row view is built for every position, with no view to reuse, so each adapter
            // row is created once just for measuring.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: 3 rows of 40 px with a 1 px divider and no padding give
        // 120 + 2 = 122 px; an empty adapter gives just the padding.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * Converts dp to pixels.
     */
    public static int getDp(Context context, int dp) {
        return Util.dip2px(context, dp);
    }
}
