/*
 * Restarts WMQTTService each time this broadcast arrives; a start refused with
 * IllegalStateException is logged and swallowed instead of ending the receiver.
 */
package com.minonix.wonderfull.puddingplus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the alarm WMQTTService sets when it is destroyed and starts the service again, so the
 * MQTT connection comes back after the service was stopped.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "restarting WMQTTService");
        try {
            // startService only requests the start; whatever the service does next happens in the
            // service itself, after onReceive returns.
            context.startService(new Intent(context, WMQTTService.class));
        } catch (IllegalStateException e) {
            // Newer systems refuse to start a background service while the app is not in the
            // foreground; the service then starts with the next screen that needs it.
            Log.w(TAG, "WMQTTService not restarted: " + e.getMessage());
        }
    }
}
