/*
 * Stand-in for Umeng analytics (com.umeng.analytics), not the library itself: written for this
 * project from its callers. Events are written to logcat in debug mode and never sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Page and error reporting. Errors are always logged; page events only in debug mode.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * This only logs the error on the device, while the real agent records it for upload to its
     * analytics service.
     */
    public static void reportError(Context context, Throwable error) {
        Log.w(TAG, "reportError (channel " + AnalyticsConfig.getChannel() + ")", error);
    }

    public static void onResume(Context context) {
        if (debugMode) {
            Log.d(TAG, "onResume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (debugMode) {
            Log.d(TAG, "onPause " + context.getClass().getSimpleName());
        }
    }
}
