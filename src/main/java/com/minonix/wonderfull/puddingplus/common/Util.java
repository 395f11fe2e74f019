/*
 * Static helpers shared across the app for device state, the soft keyboard, layout measurement,
 * storage paths, date-field formatting, time-window checks, file copying and baby advice lookup.
 * Most methods are independent and swallow exceptions, returning a default result instead of
 * throwing. The foreground checks chain together: isOpen calls getForegroundPackage, which first
 * asks isHome, and isHome compares the top running task's package with the launcher packages that
 * getHomePackages caches in homePackageCache. getActivityManager keeps a second static cache, used
 * by getTopComponentName and isTopActivity. getBabyAdvice reads a JSON asset through getFromAssets
 * and getBabyAdviveBean on every call.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.BabyAdvice;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Util {

    // ////////////////////////// 判断activity.isFinish 或 null////////////////////////////////////////
    public static boolean isActivityFinishing(Activity obj) {
        boolean isFinish = false;
        // A null activity counts as finishing, so callers can use a true result to skip UI work on
        // a missing or closing activity.
        if (obj == null || obj.isFinishing()) {
            isFinish = true;
        }
        return isFinish;
    }

    // ////////////////////////// 判断是否高电量 ////////////////////////////////////////
    public static boolean isHeightBarrery(int level) {
        boolean isHeight = false;
        // The three battery checks split 0 to 100 into 0–20 low, 21–80 mid and 81–100 high with no
        // overlap; a level below 0 or above 100 makes all three return false.
        if (level > 80 && level <= 100) {
            isHeight = true;
        }
        return isHeight;

    }

    // ////////////////////////// 判断是否中等电量////////////////////////////////////////
    public static boolean isMidBarrery(int level) {
        boolean isMid = false;
        if (level > 20 && level <= 80) {
            isMid = true;
        }
        return isMid;
    }

    // ////////////////////////// 判断是否低电量 ////////////////////////////////////////
    public static boolean isLowBarrery(int level) {
        boolean isLow = false;
        if (level >= 0 && level <= 20) {
            isLow = true;
        }
        return isLow;
    }

    // ////////////////////////// 判断是否在主页面 ////////////////////////////////////////
    public static boolean isHome() {
        boolean isHome = true;
        try {
            ActivityManager mActivityManager = (ActivityManager) BaseApplication.mApp
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) asks for only the topmost task, whose top activity decides the
            // result.
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            List<String> homes = getHomePackages(BaseApplication.mApp);
            isHome = homes.contains(rti.get(0).topActivity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an empty task list, is treated as being on the home screen,
            // which makes getForegroundPackage return "" and isOpen return false.
            isHome = true;
        }

        return isHome;
    }

    // ////////////////////////// 判断app是否显示在前台 ////////////////////////////////////////
    public static boolean isOpen() {
        boolean isOpen = false;
        try {
            String packageName = getForegroundPackage();
            if (!TextUtils.isEmpty(packageName)) {
                // True only when the top task belongs to this app's own package; an empty result
                // from getForegroundPackage means false.
                isOpen = packageName.equals(BaseApplication.mApp.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     * ActivityManager filled lazily by getActivityManager and reused by getTopComponentName.
     */
    private static ActivityManager activityManager = null;

    public static String getForegroundPackage() {
        // Starts as an empty string, so callers get "" rather than null when the home screen is
        // showing or the lookup fails.
        String fgPackageName = new String();
        try {
            // isHome has already queried the running tasks once; they are queried again here to
            // read the package name.
            if (!isHome()) {
                ActivityManager mActivityManager = (ActivityManager) BaseApplication.mApp
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
                fgPackageName = rti.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fgPackageName;
    }

    /**
     * Launcher package names, filled by the first getHomePackages call that finds at least one
     * home activity and then returned as is; the list itself is handed out, so a caller that
     * changes it changes the cache.
     */
    private static List<String> homePackageCache = new ArrayList<String>();

    /**
     * 获得属于桌面的应用的应用包名称
     * 
     * @return 返回包含所有包名的字符串列表
     */
    private static List<String> getHomePackages(Context context) {
        // An empty cache is treated as not yet loaded, so on a device where no home activity
        // resolves the package query repeats on every call.
        if (homePackageCache != null && !homePackageCache.isEmpty()) {
            return homePackageCache;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves every activity that answers ACTION_MAIN with CATEGORY_HOME, which covers all
        // installed launchers, not only the default one.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            homePackageCache.add(ri.activityInfo.packageName);
        }
        return homePackageCache;
    }

    /**
     * 隐藏键盘
     * 
     * @param context
     * @param view
     */
    public static void hideInputMethod(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open; a null view throws
                // inside the try and is ignored.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // 如果view已经为空则会有弹出，不需要打印
        }
    }

    public static boolean isShouldHideInput(View v, MotionEvent event) {
        boolean bool = true;
        if (null != v) {
            int[] l = {
                    0, 0
            };
            // Fills l with the view's top-left corner in window coordinates; the event's x and y
            // are compared against it, so they must be in the same window coordinates, as in an
            // activity's touch dispatch.
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Edges are exclusive: for a view at left 0 and width 100, a touch at x 0 or x 100
            // counts as outside and gives false; only a touch strictly inside gives true.
            if (!(event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom)) {
                // 点击位置不在view范围内
                bool = false;
            }
        } else {
            // view为空时返回false
            bool = false;
        }
        return bool;
    }

    /**
     * 显示键盘
     */
    public static void showInputMethod(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the keyboard's current state, so the result depends on
                // whether it is already showing.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 切换键盘显示
     */
    public static void toggleInputMethod(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Unlike showInputMethod, the hide flag is HIDE_NOT_ALWAYS rather than
                // HIDE_IMPLICIT_ONLY, so a keyboard the user opened explicitly can also be hidden
                // by the toggle.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据ANDROID_ID生成设备UUID
     */
    public static String genUUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice = "";
        // Concatenating with "" turns a null ANDROID_ID into the text "null", so hashCode below
        // never throws.
        final String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The most significant 64 bits come from the ANDROID_ID string's hashCode and the least
        // significant from tmDevice's hash, so the same ANDROID_ID always yields the same UUID
        // text.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
                | tmDevice.hashCode());
        String uuid = deviceUuid.toString();
        return uuid;
    }

    /**
     * 获取manifest中的meta-data值
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        // Null context or key gives null; so do a missing meta-data bundle, a missing key, a
        // non-string value and an unknown package name.
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            // GET_META_DATA is needed, otherwise ApplicationInfo.metaData is not filled in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // get apps error

        }
        return apiKey;
    }

    /**
     * 获取屏幕分辨率
     * 
     * @return
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // On failure the freshly made DisplayMetrics is returned instead, so callers never
            // receive null.
            displayMetrics = BaseApplication.mApp.getResources().getDisplayMetrics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayMetrics;
    }

    public static float dip2px(float dipVal) {
        // Adds 0.5 so that truncation in dip2pxInt rounds to nearest: at density 1.5, 3dp gives
        // 4.5 + 0.5 = 5.0 and then 5; the float result itself still carries the extra 0.5.
        return getDisplayMetrics().density * dipVal + 0.5f;
    }

    public static int dip2pxInt(float dipVal) {
        return (int) (dip2px(dipVal));
    }

    /**
     * List 去除相同数据
     * 
     * @param list
     * @return
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        // HashSet drops duplicates by equals and hashCode but keeps no order, so items come back
        // in hash order; the caller's list is cleared and refilled in place and the same instance
        // is returned.
        HashSet<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    public static int getViewHeight(View view) {
        // UNSPECIFIED specs let the view report the size it wants with no parent limit; measure
        // also overwrites the view's current measured size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * 得到缓存目录路径
     * 
     * @param context
     * @return
     */
    public static String getCacheDir(Context context) {
        String cachePath = "";
        File cacheDir = null;
        // External storage is used when it is mounted, or when it is built in and not removable;
        // otherwise the internal cache directory.
        final boolean externalExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) || !Environment.isExternalStorageRemovable();
        if (externalExist) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        // getExternalCacheDir can return null when storage is unavailable, in which case "" is
        // returned.
        if (cacheDir != null) {
            cachePath = cacheDir.getPath();
        }
        return cachePath;
    }

    /**
     * 获取File文件的根路径
     * 
     * @param context
     * @return
     */
    public static String getFileDirPath(Context context) {
        String cachePath = "";
        File cacheDir = null;
        // Always the internal files directory, with "" only if it comes back null.
        cacheDir = context.getFilesDir();
        if (cacheDir != null) {
            cachePath = cacheDir.getPath();
        }
        return cachePath;
    }

    /**
     * 获取SDcard路径
     * 
     * @param context
     * @return
     */
    public static String getSDCardDir(Context context) {
        String cachePath = "";
        File cacheDir = null;
        final boolean externalExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) || !Environment.isExternalStorageRemovable();
        if (externalExist) {
            // Returns the root of external storage rather than an app folder; the fallback is the
            // internal cache directory, as in getCacheDir.
            cacheDir = Environment.getExternalStorageDirectory();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            cachePath = cacheDir.getPath();
        }
        return cachePath;
    }

    public static String processYearNumer(int startYear, int endYear) {
        // Plain difference, e.g. 10 and 16 give "6"; an end before the start gives a negative
        // number.
        int year = endYear - startYear;
        return String.valueOf(year);
    }

    public static String processMonthNumer(int month) {
        // Takes a zero-based month, as Calendar uses, and returns it one-based with two digits: 0
        // gives "01", 8 gives "09", 9 gives "10".
        String monthStr = String.valueOf(month + 1);
        if (month < 9) {
            monthStr = "0" + monthStr;
        }
        return monthStr;
    }

    public static String processDayNumer(int day) {
        // Also adds one before padding, so day 0 gives "01" and day 9 gives "10".
        String dayStr = String.valueOf(day + 1);
        if (day < 9) {
            dayStr = "0" + dayStr;
        }
        return dayStr;
    }

    public static String processTimeNumer(int time) {
        String timeStr = String.valueOf(time);
        // Pads single digits without shifting: 5 gives "05", 12 stays "12".
        if (time < 10) {
            timeStr = "0" + timeStr;
        }
        return timeStr;
    }

    public static String processMinNumer(int min) {
        String minStr = String.valueOf(min);
        // Same padding as processTimeNumer, for minutes: 7 gives "07".
        if (min < 10) {
            minStr = "0" + minStr;
        }
        return minStr;
    }

    public static void textUnderLine(TextView tv) {
        if (tv != null) {
            // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG, so any flags already on
            // the paint, such as anti-aliasing, are cleared.
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public static String getPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        } else {
            // Only plain spaces are removed; dashes, tabs and a leading plus sign stay. Null or
            // empty input gives null.
            return phone.replaceAll(" ", "");
        }
    }

    public static int getCeilNum(int p1, int p2) {
        // Ceiling division, e.g. 7 and 3 give 3, 6 and 3 give 2; dividing by p2 as a double means
        // a p2 of 0 does not throw but yields Infinity or NaN before the int cast.
        int ceil = (int) Math.ceil(p1 / (double) (p2));
        return ceil;
    }

    /**
     * 切换当前用户,包含主动切换以及被动切换
     */
    public static void changeCurrMaster(String masterId) {

        // An empty or null id does nothing; only an id AccountUtil accepts is stored as current
        // and followed by the change broadcast.
        if (TextUtils.isEmpty(masterId) == false) {
            // 判断是不是有这个master
            if (AccountUtil.isHaveMasterID(masterId)) {
                // update current masterId
                AccountUtil.setCurrentMasterId(masterId);
                // need update UI
                IntentUtil.sendReceiverChangeCurrentMaster();
            }
        }
    }

    /**
     * 安装apk文件
     */
    public static void installFile(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package-archive MIME type makes the system installer handle the file.
            intent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void openSms(String number, int msgResId, Activity activity) {
        try {
            // Resolves the string resource and delegates; unlike the String overload, any failure,
            // including no app to handle the intent, is caught and printed here.
            openSms(number, activity.getString(msgResId), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开短信
     * 
     * @param number
     * @param message
     * @param activity
     */
    public static final void openSms(String number, String message, Activity activity) {

        Intent intent = null;
        if (Build.VERSION.SDK_INT >= 19) { // 针对KitKat系统
            String myPackageName = Telephony.Sms.getDefaultSmsPackage(activity);
            // Uri.encode escapes the number so characters such as '#' or '+' survive inside the
            // smsto URI.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number)));
            intent.putExtra("sms_body", message);
            if (null != myPackageName) { // 不为空时，intent调用是在MMS中
                intent.setPackage(myPackageName);
            }
        } else { // 以前的版本
            intent = new Intent(Intent.ACTION_VIEW);
            // Older systems open the messaging app by this MIME type and read the recipient from
            // the address extra.
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address", number);
            intent.putExtra("sms_body", message);
        }
        // No try here, so if no app handles the intent the exception reaches the caller.
        activity.startActivity(intent);

    }

    public static final boolean isCurrentTimeSection(String current, String time1, String time2) {
        boolean isInTime = true;
        // Any of the three strings being null or empty returns false at once.
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
            MLog.loge("time can not null");
            return false;
        }

        try {
            // DateUtil extracts hour and minute strings; if any part is not a number,
            // Integer.valueOf throws and the catch below returns false.
            String currDate = DateUtil.getHour(current);
            String startDate = DateUtil.getHour(time1);
            String endDate = DateUtil.getHour(time2);

            int currHourDate = Integer.valueOf(currDate);
            int startHourDate = Integer.valueOf(startDate);
            int endHourDate = Integer.valueOf(endDate);

            // 分钟
            String currMins = DateUtil.getMin(current);
            String startMins = DateUtil.getMin(time1);
            String endMins = DateUtil.getMin(time2);

            int currMinDate = Integer.valueOf(currMins);
            int startMinDate = Integer.valueOf(startMins);
            int endMinDate = Integer.valueOf(endMins);

            // When the start hour is earlier than the end hour, the range is open at both ends. A
            // time exactly at the start minute or the end minute does not count as inside.
            if (endHourDate > startHourDate) {
                // Example for 08:30 to 17:00: 12:10 and 08:45 are inside, 16:59 is inside by its
                // hour, while 08:30 and 17:00 sit on an excluded boundary and 18:00 is outside.
                if (!((endHourDate > currHourDate && currHourDate > startHourDate) || (endHourDate > currHourDate
                        && currHourDate == startHourDate && currMinDate > startMinDate)
                        || (currHourDate == endHourDate && currMinDate < endMinDate))) {
                    return false;
                } else {
                    return true;
                }
            } else {
                if (endHourDate < startHourDate) {
                    // 分到两天
                    if (((currHourDate > endHourDate || currMinDate >= endMinDate) && currHourDate >= endHourDate
                            && currHourDate < startHourDate)
                            || (currHourDate == startHourDate && currMinDate <= startMinDate)) {
                        isInTime = false;
                    } else {
                        isInTime = true;
                    }

                    return isInTime;
                } else if (endHourDate == startHourDate) {
                    // 比较分钟
                    if (currHourDate == startHourDate) {

                        if (startMinDate < endMinDate) {
                            // 当前分钟
                            if (startMinDate < currMinDate && endMinDate > currMinDate) {
                                return true;
                            } else {
                                return false;
                            }
                        } else if (startMinDate == endMinDate) {
                            // Identical start and end times make an empty window.
                            return false;
                        } else if (currMinDate >= endMinDate && currMinDate <= startMinDate) {
                            // 当前分钟
                            return false;
                        }
                    } else {
                        // Outside the shared hour, only a window whose start minute is after its
                        // end minute, like 10:50 to 10:10, wraps round the day and so covers the
                        // current time; 12:00 against 10:10 to 10:50 gives false.
                        return startMinDate > endMinDate;
                    }

                }
            }
        } catch (Exception e) {
            isInTime = false;
            MLog.loge("argument error," + e);
        }

        // Reached with true when a same-hour wrapped window is checked inside that hour and the
        // minute lies outside the excluded span, e.g. 10:55 for 10:50 to 10:10; after an exception
        // it is false.
        return isInTime;
    }

    /**
     * 插入相册,需要传入全路径
     * 
     * @param path
     *            文件或文件夹路径
     * @param context
     * @return 是否成给功
     */
    public static boolean updateGallery(String path, Context context) {
        boolean isSuccess = true;
        try {
            File file = new File(path);
            // On API 19 and later, the path given is scanned.
            // On older systems, a directory triggers a full media-mounted rescan, and a single
            // file triggers a one-file scan.
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                // android 4.4以及之后系统
                MediaScannerConnection.scanFile(context,
                        new String[] {
                            file.getAbsolutePath()
                        }, null, null);
                // scanFile runs asynchronously with no callback, so true here means the request
                // was made, not that the scan finished.
                MLog.logd(path + ":scanFile success");
            } else {
                Intent intent;
                if (file.isDirectory()) {
                    intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                    // Sends a mounted event for the storage root straight to the media provider's
                    // scanner receiver, which rescans all external storage rather than only the
                    // given directory.
                    intent.setClassName("com.android.providers.media",
                            "com.android.providers.media.MediaScannerReceiver");
                    intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                    MLog.logd(path + "directory changed, send broadcast:" + intent.toString());
                } else {
                    intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    MLog.logd(path + "file changed, send broadcast:" + intent.toString());
                }
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request make this false.
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    public static boolean isEmpty(CharSequence str) {
        // Same rule as TextUtils.isEmpty: null or zero length is empty; whitespace is not.
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest, e.g. density 2.0 and 10.3dp give 20.6 +
        // 0.5 = 21.1 and then 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 检查当前Activity是否位于栈顶部
     * 
     * @param activityClassName
     *            Activity完整类名
     */
    public static boolean isTopActivity(Context context, String activityClassName) {
        ComponentName cn = getTopComponentName(context);
        if (cn == null) {
            return false;
        }
        if (activityClassName != null
                && activityClassName.equalsIgnoreCase(cn.getClassName())) {
            return true;
        }
        return false;
    }

    /**
     * 获取栈顶的Activity组件名
     */
    public static ComponentName getTopComponentName(Context context) {
        ComponentName cn = null;
        List<ActivityManager.RunningTaskInfo> taskList = null;
        ActivityManager activityManager = getActivityManager(context);
        if (activityManager != null) {
            try {
                // Failures are swallowed and leave cn null, which isTopActivity reads as not on
                // top.
                taskList = activityManager.getRunningTasks(1);
            } catch (Exception e) {
            }
            if (taskList != null && taskList.size() > 0) {
                cn = taskList.get(0).topActivity;
            }
        }
        return cn;
    }

    /**
     * 获取ActivityManager
     */
    public static ActivityManager getActivityManager(Context context) {
        // 只获取一次。
        if (activityManager == null) {
            // Uses the application context whatever the argument, so the cached manager is tied to
            // no activity; if none is obtained the field stays null and the next call tries again.
            Object tmp = BaseApplication.mApp.getSystemService(Context.ACTIVITY_SERVICE);
            if (tmp != null && tmp instanceof ActivityManager) {
                activityManager = (ActivityManager) tmp;
            }
        }
        return activityManager;
    }

    public static void setInputFilters(EditText editText, int maxSize) {
        if (editText != null) {
            // Replaces any filters already on the field, such as a maxLength set in XML, with just
            // this one.
            editText.setFilters(new InputFilter[] {
                new AdnNameLengthFilter(maxSize)
            });
        }
    }

    /**
     * get status bar height
     */
    public static final int getStatusBarHeight(Context context) {
        int sbar = 0;
        // Looks the platform dimen up by name; getIdentifier returns 0 when it is absent, which
        // leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            sbar = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("TAG", "status bar height is:" + sbar);
        return sbar;
    }

    public static void disableBtn(View btn) {
        // Uses the app's default disabled background; setClickable(false) stops clicks but leaves
        // the view enabled.
        btn.setBackgroundResource(R.drawable.bg_radius_solid_btn_disable);
        btn.setClickable(false);
    }

    public static void disableBtn(View btn, int resId) {
        btn.setBackgroundResource(resId);
        btn.setClickable(false);
    }

    public static void enableBtn(View btn, int resId) {
        btn.setBackgroundResource(resId);
        btn.setClickable(true);
    }

    public static void closeCursor(Cursor c) {
        try {
            // Checking isClosed first lets this be called more than once on the same cursor.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            // ignore it
        }
    }

    /**
     * get current process name
     * 
     * @return process name
     */
    public static String getCurrentProcessName() {
        FileInputStream mCmdLineFile = null;
        try {
            final String CMDLINE_FILE_PATH = "/proc/self/cmdline";
            String procName = null;

            mCmdLineFile = new FileInputStream(CMDLINE_FILE_PATH);
            // Only the first 32 bytes are kept, so a longer process name comes back cut at 32
            // bytes.
            byte[] buffer = new byte[32];
            int length = 0, i = 0;
            // read() returns 0 at the NUL that ends the first argument and -1 at end of file; both
            // stop the loop because only positive bytes continue it.
            while ((i = mCmdLineFile.read()) > 0) {
                if (length >= buffer.length) {
                    break;
                }
                buffer[length++] = (byte) i;
            }

            if (length > 0) {
                procName = new String(buffer, 0, length, "UTF-8");
            }

            // Null when the file is empty or cannot be read.
            return procName;
        } catch (Exception e) {
            Log.e("Util", "", e);
            return null;
        } finally {
            if (mCmdLineFile != null) {
                try {
                    mCmdLineFile.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean copyFile(String oldPath, String newPath) {
        boolean isSuccess = false;
        try {
            File oldF = new File(oldPath);
            File newF = new File(newPath);
            // A missing source or a directory returns false before anything is touched.
            if (!(oldF.exists() && oldF.isFile())) {
                // 源文件不存在或者不是文件
                return false;
            }

            if (newF.exists() && newF.isFile()) {
                // 新文件，有可能本来为老文件的友件名
                newF.delete();
            }
            FileInputStream inStream = null;
            FileOutputStream outStream = null;
            try {
                inStream = new FileInputStream(oldF);
                // Opening the output creates the target file or truncates it.
                outStream = new FileOutputStream(newF);

                byte[] buffer = new byte[1024 * 4];
                int r = 0;
                while ((r = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, r);
                }

                // Set only after the loop completes, so any read or write error leaves false,
                // possibly with a partly written target on disk.
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed even after a failure, each on its own, so an error
                // closing one does not skip the other.
                closeQuietly(inStream);
                closeQuietly(outStream);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * 关闭对象，如果关闭异常，则直接捕获。不抛出去。
     * 
     * @param closeable
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 将周几的sum值转换成对应的数字值 例如:周一、周五对应
     * 二进制[00001|00010|00100|01000|10000]十进制[17] 通过位移运算 应当返回[1,5]对应周几
     * 
     * @param sum
     * @return
     */
    public static List<Integer> getWeekArrayFromInteger(int sum) {
        List<Integer> weekList = new ArrayList<Integer>();
        // 17 becomes "10001"; scanning from the last character, positions 1 and 5 hold '1', giving
        // [1, 5]; 0 becomes "0" and gives an empty list.
        char[] weekBinarys = Integer.toBinaryString(sum).toCharArray();
        int weekNum = 1;
        for (int i = weekBinarys.length - 1; i >= 0; i--) {
            char iChar = weekBinarys[i];
            if (iChar == '1') {
                weekList.add(weekNum);
            }
            weekNum++;
        }
        return weekList;
    }

    public static String getOnceId() {
        String md5Id = null;
        String userId = AccountUtil.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = Util.genUUID(BaseApplication.mApp);
        }
        // Appending the current time in milliseconds makes successive calls hash different input;
        // without a user id the device UUID from genUUID is used instead.
        md5Id = MD5Util.md5(userId + System.currentTimeMillis());
        // Keeps the first 16 characters; a hash of 16 characters or fewer gives null.
        if (md5Id.length() > 16) {
            md5Id = md5Id.substring(0, 16);
        } else {
            md5Id = null;
        }
        return md5Id;
    }

    public static boolean activity(Activity obj) {
        // Same rule as isActivityFinishing.
        boolean isFinish = false;
        if (obj == null || obj.isFinishing()) {
            isFinish = true;
        }
        return isFinish;
    }

    /**
     * 从Assets中读取文本文件
     */
    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try {
            InputStream in = context.getResources().getAssets().open(fileName);
            // 获取文件的字节数
            int lenght = in.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            in.read(buffer);
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static BabyAdvice getBabyAdviveBean(Context context) {
        String advieveFile = getFromAssets(context, "json/baby.json");
        // Reads and parses json/baby.json afresh on every call, with no caching.
        return JsonUtil.getObject(advieveFile, BabyAdvice.class);
    }

    /**
     * 判断 age 和 mouth 是否和意见映射。
     */
    public static String getBabyAdvice(Context context, int month) {
        BabyAdvice baby = getBabyAdviveBean(context);
        if (null != baby) {
            // Months above 73 all use the entry for 73, e.g. month 80 looks up key "73".
            month = Math.min(month, 73);
            Map age = baby.getAge();
            // Two lookups: the age map turns the month, as a decimal string key, into an advice
            // id, and the advice map turns that id into text; a miss at either step gives "".
            if (age != null && age.containsKey("" + month)) {
                String advieveId = (String) age.get("" + month);
                Map<String, String> advice = baby.getAdvice();
                if (advice != null && advice.containsKey(advieveId)) {
                    return advice.get(advieveId);
                }
            }
        }
        return "";
    }
    
    public static void getFocus(View view) {
    	// The view is made focusable, also in touch mode, so that requestFocus can succeed on a
    	// touch screen.
    	view.setFocusable(true);
    	view.setFocusableInTouchMode(true);
    	view.requestFocus();
    }
    
    /**
     * 检测Service是否已经启动
     * @param context
     * @param className
     * @return
     */
    public static boolean isServiceWork(Context context, String className) {
    	boolean result = false;
    	ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	// Only the first 100 running services are checked.
    	List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
    	if (runningService.size() > 0) {
    		for (int i = 0;i < runningService.size(); i++) {
    			String serviceName = runningService.get(i).service.getClassName().toString();
    			Log.d("서비스 : ", serviceName);
    			// Exact, case-sensitive match on the service's full class name.
    			if (serviceName.equals(className)) {
    				result = true;
    				break;
    			}
    		}
    	} else {
    		return false;
    	}
    	return result;
    }
}
