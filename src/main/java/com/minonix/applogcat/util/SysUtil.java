/*
 * Two device lookups through system services. getIMEI reads the phone's device id and falls back
 * to a fixed default string when the lookup throws or gives null or empty text. getCurProcessName
 * finds this process's name by matching the current pid against the running app processes.
 */
package com.minonix.applogcat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SysUtil {

    /**
     * 获取IMEI码
     */
    public static String getIMEI(Context ctx) {
        String imei = null;
        try {
            TelephonyManager phoneManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here is caught, and the default string below then takes the place of
            // the id.
            imei = phoneManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "DEFAULT_PUDIG_PLUS_APP_IMEI";
        }
        return imei;
    }


    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Reached when no running process entry has the current pid.
        return null;
    }
}
