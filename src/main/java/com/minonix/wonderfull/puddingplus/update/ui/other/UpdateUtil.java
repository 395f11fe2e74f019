/*
 * Reads the app's own package name, version name and version code from PackageManager. A failed
 * lookup becomes "" or 0, so callers can compare or send the values without null checks. It also
 * gives the path on shared external storage where the update apk is saved.
 */
package com.minonix.wonderfull.puddingplus.update.ui.other;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.minonix.wonderfull.puddingplus.common.FileUtil;

import java.io.File;

/**
 * The app's own package and version, as sent to the update check, and where the downloaded update
 * apk is kept.
 */
public class UpdateUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The installed version name, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * External storage /pudding/update/365family.apk; the folder is created when missing.
     */
    public static String getUpdateApkFilePath() {
        // Relative to the external storage root; when either level is missing, mkdirs creates both
        // pudding and update in one call.
        File dir = new File(Environment.getExternalStorageDirectory(), "pudding/update");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, FileUtil.UPDATE_APK_NAME).getAbsolutePath();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests only the basic fields, which include versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
