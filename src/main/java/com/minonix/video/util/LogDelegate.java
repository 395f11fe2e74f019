/*
 * Five levels, from verbose to error, each with and without a Throwable. Logger passes its own tag
 * on every call, and its default delegate forwards each method to the android.util.Log method of
 * the same name.
 */
package com.minonix.video.util;

/**
 * Where the SDK's log lines go; an app installs its own through {@link Logger#setLogFactory}.
 */
public interface LogDelegate {
    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
