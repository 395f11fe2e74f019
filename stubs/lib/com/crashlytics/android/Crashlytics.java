/*
 * Stand-in for Crashlytics (com.crashlytics.android), not the library itself: written for this
 * project from its callers. Reports go to the device log only; nothing is uploaded.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Crash-reporting kit. The static calls write what a real report would carry to logcat.
 */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    /**
     * Real Crashlytics.log(String) only adds the line to the next crash report and prints nothing
     * to logcat; this stub prints it to logcat.
     */
    public static void log(String msg) {
        Log.d(TAG, "log: " + msg);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, "key " + key + "=" + value);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "user name=" + name);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user id=" + identifier);
    }
}
