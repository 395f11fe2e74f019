/*
 * Resolves the app's distribution channel name, looking first in a static cache, then in default
 * SharedPreferences, then in an entry name under META-INF inside the installed APK, and finally
 * falling back to a default. The preference value is used only when it was saved with the current
 * version code. A value read from the APK is stored with that code, so after an app update the APK
 * is scanned again once. getChannelNumber turns the last "_" segment of the name into a number.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.AppConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    /**
     * Shared by the whole process and set by the first lookup that finds a non-empty name. The
     * default value is never cached, so a failed lookup is repeated on the next call.
     */
    private static String cachedChannelName;

    public static String getChannelName(Context context) {
        return getChannelName(context, AppConfig.APP_CHANNEL_NAME);
    }

    /**
     * For a name such as "store_12" the last segment gives 12. A name without a numeric tail
     * throws a NumberFormatException, which is caught, leaving AppConfig.APP_CHANNEL_NUMBER as the
     * result.
     */
    public static int getChannelNumber(Context context) {
        int defaultNumber = AppConfig.APP_CHANNEL_NUMBER;
        try {
            String channelName = getChannelName(context);
            if (!TextUtils.isEmpty(channelName)) {
                String[] split = channelName.split("_");
                defaultNumber = Integer.parseInt(split[split.length - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultNumber;
    }

    public static String getChannelName(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannelName)) {
            return cachedChannelName;
        } else {
            cachedChannelName = readChannelFromPrefs(context);
            if (!TextUtils.isEmpty(cachedChannelName)) {
                return cachedChannelName;
            } else {
                cachedChannelName = readChannelFromApk(context, "puddingchannelname");
                if (!TextUtils.isEmpty(cachedChannelName)) {
                    saveChannelToPrefs(context, cachedChannelName);
                    return cachedChannelName;
                } else {
                    return defaultChannel;
                }
            }
        }
    }


    /**
     * Scans the APK at sourceDir for the first entry whose name starts with "META-INF/" plus key,
     * and returns the text after that name's last '-'. For example
     * "META-INF/puddingchannelname-store_12" gives "store_12". With no match, splitting "" returns
     * "".
     */
    private static String readChannelFromApk(final Context context, final String key) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        // 注意这里：默认放在meta-inf/里， 所以需要再拼接一下
        String key_start = "META-INF/" + key;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key_start)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the zip in finally so the APK file handle is released even when reading
            // fails.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        MLog.logi("ChannelUtil", "getChannelFromApk ret: " + ret);
        String[] split = ret.split("-");
        String channel = "";
        if (split != null && split.length > 0) {
            channel = split[split.length - 1];
        } else {
            channel = "";
        }
        return channel;
    }

    /**
     * Saves the name together with the current version code, which readChannelFromPrefs checks.
     * commit writes synchronously.
     */
    private static void saveChannelToPrefs(Context context, String channel) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("puddingchannelname", channel);
        editor.putInt("puddingchannel_version", getAppVersionCode(context));
        editor.commit();
    }

    /**
     * Returns "" when the version code is unknown, when no version was saved, or when the saved
     * version differs from the current one, which sends the caller on to the APK.
     */
    private static String readChannelFromPrefs(Context context) {
        String channelName = "";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersionCode = getAppVersionCode(context);
        if (currentVersionCode == -1) {
            channelName = "";
        } else {
            int versionFromPref = preferences.getInt("puddingchannel_version", -1);
            if (versionFromPref == -1) {
                channelName = "";
            } else if (currentVersionCode != versionFromPref) {
                channelName = "";
            } else {
                channelName = preferences.getString("puddingchannelname", "");
            }
        }
        return channelName;
    }

    /**
     * Returns -1 when the package cannot be found, and readChannelFromPrefs treats -1 as no usable
     * value.
     */
    private static int getAppVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }
        return versionCode;
    }

}
