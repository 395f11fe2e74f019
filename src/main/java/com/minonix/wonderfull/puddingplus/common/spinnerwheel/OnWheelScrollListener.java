/*
 * Callback pair a wheel uses to report that a scroll gesture began and that scrolling has ended.
 */
package com.minonix.wonderfull.puddingplus.common.spinnerwheel;

/**
 * Hears when a wheel starts moving under the finger and when it has settled on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
