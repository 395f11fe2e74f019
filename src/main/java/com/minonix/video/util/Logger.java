/*
 * Each Logger keeps only its tag and forwards every call to one shared static delegate, so
 * swapping that delegate redirects every logger at once. The delegate starts as ANDROID_LOG, which
 * passes each call straight to android.util.Log. setLogFactory replaces it with the factory's
 * delegate, or restores ANDROID_LOG when the factory or its delegate is null.
 */
package com.minonix.video.util;

import android.util.Log;

/**
 * Tagged logger of the video SDK. Lines go to android.util.Log unless an app has installed a
 * {@link LogFactory}; the delegate is taken from the factory when it is set.
 */
public class Logger {

    private static final LogDelegate ANDROID_LOG = new LogDelegate() {
        @Override
        public void v(String tag, String msg) {
            Log.v(tag, msg);
        }

        @Override
        public void v(String tag, String msg, Throwable tr) {
            Log.v(tag, msg, tr);
        }

        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void d(String tag, String msg, Throwable tr) {
            Log.d(tag, msg, tr);
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void i(String tag, String msg, Throwable tr) {
            Log.i(tag, msg, tr);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            Log.w(tag, msg, tr);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }
    };

    /**
     * Volatile, so a delegate installed on one thread is seen by loggers on every other; it is
     * read on each call and never cached in an instance.
     */
    private static volatile LogDelegate sDelegate = ANDROID_LOG;

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        // Returns a new instance on every call; loggers are not shared per tag.
        return new Logger(tag);
    }

    /**
     * Installs the factory for all loggers, existing ones included; null goes back to android.util.Log.
     */
    public static void setLogFactory(LogFactory factory) {
        // getLogger is called only here, so a factory that would later return a different delegate
        // is not asked again.
        LogDelegate delegate = factory != null ? factory.getLogger() : null;
        sDelegate = delegate != null ? delegate : ANDROID_LOG;
    }

    public void v(String msg) {
        sDelegate.v(tag, msg);
    }

    public void d(String msg) {
        sDelegate.d(tag, msg);
    }

    public void i(String msg) {
        sDelegate.i(tag, msg);
    }

    public void w(String msg) {
        sDelegate.w(tag, msg);
    }

    public void e(String msg) {
        sDelegate.e(tag, msg);
    }

    /**
     * Only the error level has a Throwable form here; the other levels log the message alone.
     */
    public void e(String msg, Throwable tr) {
        sDelegate.e(tag, msg, tr);
    }
}
