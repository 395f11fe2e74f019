/*
 * Fills a SwipeMenu with buttons each time SwipeMenuListView builds a new row wrapper.
 */
package com.minonix.wonderfull.puddingplus.common.swipelist;

/**
 * Fills the swipe menu of a row; called once per view type, menu.getViewType() tells which.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
