/*
 * Static getters and setters over one private preference file, looked up through the application
 * context on each call. The setters use apply, so values are written to disk asynchronously.
 */
package com.minonix.appstatistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.minonix.appcommon.BaseApplication;

/**
 * Preferences of the statistics module, kept in their own file.
 */
public class SPUtil {

    /**
     * Changing this name would leave values already stored in the old file unread.
     */
    private static final String SP_NAME = "statistics";

    private static SharedPreferences prefs() {
        return BaseApplication.mApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLongValue(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
