/*
 * Finishes the activity passed to its constructor whenever it receives any broadcast, whatever the
 * intent holds; with a null activity it only logs.
 */
package com.minonix.wonderfull.puddingplus.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minonix.applogcat.MLog;

public class CloseActivityReceiver extends BroadcastReceiver {
    private Activity activity;

    public CloseActivityReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MLog.logi("CloseActivityReceiver", "CloseActivityReceiver onReceive...");
        if (activity != null) {
            activity.finish();
        }
    }
}
