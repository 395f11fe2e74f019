/*
 * Lets an adapter refuse swiping row by row; SwipeMenuListView asks getSwipEnableByPosition each
 * time it binds a row, and by default every row may swipe.
 */
package com.minonix.wonderfull.puddingplus.common.swipelist;

import android.widget.BaseAdapter;

/**
 * Adapter for a SwipeMenuListView that can turn swiping off for single rows.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * False keeps the row at position from opening its swipe menu.
     */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
