/*
 * Adds a d(tag, Object) overload to WLog that turns the value into text with String.valueOf, so a
 * null value is logged as the word null.
 */
package com.minonix.wonderfull.puddingplus.utils;

import com.minonix.wonderfull.puddingplus.WUtils.WLog;

/**
 * App log under the name Log; the same as WLog (default tag, thread-name prefix, WLog.show
 * switch), and it also takes values that are not text.
 */
public class Log extends WLog {

    /**
     * Logs any value as its text form.
     */
    public static void d(String tag, Object value) {
        WLog.d(tag, String.valueOf(value));
    }
}
