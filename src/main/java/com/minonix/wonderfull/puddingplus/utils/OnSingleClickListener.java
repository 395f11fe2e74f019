/*
 * Click listener that passes a click on to onSingleClick only when more than 1000 ms of uptime
 * have passed since the previous click.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    final public void onClick(View v) {
        long curTime = SystemClock.uptimeMillis();
        long deltaTime = curTime - lastClickTime;
        // Updated even for suppressed clicks, so taps 600 ms apart keep being ignored.
        lastClickTime = curTime;
        if (deltaTime > 1000) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
