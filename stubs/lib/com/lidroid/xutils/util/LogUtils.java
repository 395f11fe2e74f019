/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), not the library itself: written for this project
 * from its callers; only the download callback types and the log helper.
 */
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Log helper that tags each line with the calling class.
 */
public class LogUtils {

    public static void d(String content) {
        Log.d(callerTag(), content);
    }

    /**
     * xUtils tags each line with the class, method and line number; this stub uses only the simple
     * class name.
     */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            String className = stack[2].getClassName();
            return className.substring(className.lastIndexOf('.') + 1);
        }
        return "LogUtils";
    }
}
