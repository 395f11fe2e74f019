/*
 * Static logging helpers that add the thread name and use a default tag; show turns all output on
 * or off.
 */
package com.minonix.wonderfull.puddingplus.WUtils;

import android.util.Log;

public class WLog {
    public static final String TAG = "DASOM_TAG";
    /**
     * Mutable at runtime; when false, every method returns without logging.
     */
    public static boolean show = true;

    public static void d(String log) {
        d(TAG, log);
    }

    public static void d(String tag, String log) {
        if (show) {
            Log.d(tag, "[" + Thread.currentThread().getName() + "] : " + log);
        }
    }

    public static void i(String log) {
        i(TAG, log);
    }

    public static void i(String tag, String log) {
        if (show) {
            Log.i(tag, "[" + Thread.currentThread().getName() + "] : " + log);
        }
    }

    public static void w(String log) {
        w(TAG, log);
    }

    public static void w(String tag, String log) {
        if (show) {
            // Unlike the other levels, warnings are logged without the thread-name prefix.
            Log.w(tag, log);
        }
    }

    public static void e(String log) {
        e(TAG, log);
    }

    public static void e(String tag, String log) {
        if (show) {
            Log.e(tag, "[" + Thread.currentThread().getName() + "] : " + log);
        }
    }
}
