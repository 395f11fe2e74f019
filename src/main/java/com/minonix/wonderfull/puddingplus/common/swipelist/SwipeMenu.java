/*
 * Holds the buttons of one row's swipe menu in the order they were added, which is also their
 * left-to-right order in the row. getMenuItems returns the live list, not a copy, and
 * SwipeMenuListView reads it only when it builds a row.
 */
package com.minonix.wonderfull.puddingplus.common.swipelist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row of one view type is swiped left.
 */
public class SwipeMenu {
    private final Context context;
    private final int viewType;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The adapter view type of the rows this menu belongs to.
     */
    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
