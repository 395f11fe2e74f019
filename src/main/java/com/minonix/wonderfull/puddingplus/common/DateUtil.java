package com.minonix.wonderfull.puddingplus.common;

import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.NightMode;
import com.minonix.pudding.model.data.NightModeTime;
import com.minonix.wonderfull.puddingplus.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间处理类
 */
public class DateUtil {
    public static String DEFAULT_DATETIME_FORMAT_FILE = "yyyy-MM-dd_HH.mm.ss.SSS";
    public static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static String DEFAULT_SIMPLE_TIME_FORMAT = "HH:mm";
    /**
     * Read once when the class loads. It is put in front of end times that fall on the following
     * day, and stripped again when end times are parsed.
     */
    private static final String nextDayText = BaseApplication.mApp.getString(R.string.next_day);


    public static String getSimpleDateFile() {
        // Produces a timestamp suitable for file names, made only of digits, dashes, an underscore
        // and dots, down to milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT_FILE);
        return sdf.format(new Date());
    }

    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        return sdf.format(new Date());
    }

    /**
     * Get the simple time string with time format
     */
    public static String getSimpleTime(long time) {
        // Zero or negative times return an empty string instead of formatting the epoch.
        if (time <= 0) {
            return "";
        }

        Date dateTime = new Date();
        dateTime.setTime(time);
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_TIME_FORMAT);
        String mTime = sdf.format(dateTime);
        return mTime;
    }

    /**
     * 解析时间 long to string
     */
    public static String parseDate(long time, String formatter) {
        if (time <= 0) {
            return "";
        }

        Date dateTime = new Date();
        dateTime.setTime(time);
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        return sdf.format(dateTime);
    }

    /**
     * 解析时间 string to date
     *
     * @param date 时间字符串
     * @return 时间
     */
    public static Date parseDate(String date) {
        // Returns null for an empty string or text that does not parse as yyyy-MM-dd.
        Date mDate = null;
        try {
            if (!TextUtils.isEmpty(date)) {
                SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
                mDate = sdf.parse(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate;
    }

    /**
     * Returns null if anything throws, for example when date is null, because Calendar.setTime
     * dereferences it.
     */
    public static Date add(Date date, int field, int num) {
        Date newDate = null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(field, num);
            newDate = new Date(calendar.getTime().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newDate;
    }

    /**
     * strDate must already be in the DATE_TYPE_MON resource pattern; it is compared as text with
     * today and with the instant exactly 24 hours ago. Other strings are returned unchanged.
     */
    public static String formatDate(String strDate) {

        String date = "";
        if (TextUtils.isEmpty(strDate)) {
            return date;
        }
        DateFormat sdf = getDateFormat(DATE_TYPE_MON);
        String now = sdf.format(new Date(System.currentTimeMillis()));
        String yestoday = sdf.format(new Date(System.currentTimeMillis() - 24
                * 60 * 60 * 1000));
        date = strDate;
        if (date.equals(now)) {
            // 当天
            date = BaseApplication.mApp.getString(R.string.today);
        } else if (yestoday.equals(date)) {
            date = BaseApplication.mApp.getString(R.string.yesterday);
        }
        return date;
    }

    public static String formatDate2(long date) {

        DateFormat sdf = getDateFormat(DATE_TYPE_MON);
        // DateFormat.format accepts the long as a Number. Only today gets a label here; yesterday
        // is shown as a plain date.
        String td = sdf.format(date);
        String value;
        if (TextUtils.isEmpty(td)) {
            value = "";
        } else {
            String now = sdf.format(new Date(System.currentTimeMillis()));
            MLog.logi("DateUtil", "formatDate2 date:" + td + "    timestamp:" + date);
            if (td.equals(now)) {
                // 当天
                td = BaseApplication.mApp.getString(R.string.today);
            }
            value = td;
        }
        return value;
    }


    public static String formatDate3(long timesstamp) {
        // 两分钟内的，显示刚刚，否则显示时间
        long now = System.currentTimeMillis();
        MLog.logi("DateUtil", "formatDate3 currentTime:" + now + "    timestamp:" + timesstamp + "  Math.abs(currentTime - timestamp):" + Math.abs(now - timesstamp));
        MLog.logi("DateUtil", "formatDate3 nowStr:" + getTime(now) + "    timeStr:" + getTime(timesstamp));
        // Timestamps within two minutes either way of now, for example 90,000 ms apart, show the
        // just-now label. Anything else shows as HH:mm.
        return Math.abs(now - timesstamp) < 2 * 60 * 1000 ? BaseApplication.mApp.getString(R.string.just)
                : getTime(timesstamp);
    }

    /**
     * 秒不显示
     */
    public static final int DATE_TYPE_YEAR_1 = 1;
    /**
     * 显示到分钟
     */
    public static final int DATE_TYPE_YEAR_2 = 2;
    /**
     * 全日期
     */
    public static final int DATE_TYPE_YEAR_3 = 6;
    /**
     * 年
     */
    public static final int DATE_TYPE_YEAR_4 = 7;
    /**
     * 月 日
     */
    public static final int DATE_TYPE_MON = 3;

    public static final int DATE_TYPE_MON_1 = 8;
    /**
     * 时分
     */
    public static final int DATE_TYPE_TIME = 5;

    /**
     * Returns a new instance on every call, so callers never share a SimpleDateFormat, which is
     * not thread-safe. Type 1 uses the system medium date format, and any type not listed, such as
     * 4, falls through to HH:mm:ss.
     */
    public static DateFormat getDateFormat(int type) {
        DateFormat df = null;
        if (DATE_TYPE_YEAR_1 == type) {
            // DateFormat.DEFAULT，带秒钟显示
            // DateFormat.SHORT，不带秒钟显示
            df = android.text.format.DateFormat.getMediumDateFormat(BaseApplication.mApp);
        } else if (DATE_TYPE_YEAR_2 == type) {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (DATE_TYPE_YEAR_3 == type) {
            df = new SimpleDateFormat("yyyy/MM/dd");
        } else if (DATE_TYPE_YEAR_4 == type) {
            df = new SimpleDateFormat("yyyy");
        } else if (DATE_TYPE_MON == type) {
            df = new SimpleDateFormat(BaseApplication.mApp.getString(R.string.date_format_mm_dd));
        } else if (DATE_TYPE_MON_1 == type) {
            df = new SimpleDateFormat("/MM/dd");
        } else if (DATE_TYPE_TIME == type) {
            df = new SimpleDateFormat("HH:mm");
        } else {// default, 带秒钟显示
            df = new SimpleDateFormat("HH:mm:ss");
        }
        return df;
    }

    private static SimpleDateFormat createSimpleDateFormat(String formatStr) {
        return new SimpleDateFormat(formatStr);
    }


    /**
     * 获取月日格式的时间
     */
    public static String getDate(long time) {
        // Non-positive times give an empty string; otherwise the month-day resource pattern is
        // used.
        return time <= 0 ? "" : getDateFormat(DATE_TYPE_MON).format(new Date(time));
    }

    /**
     * 获取年月日格式的时间
     */
    public static String getDate2(long time) {
        // Uses the device's medium date format, which includes the year.
        return time <= 0 ? "" : getDateFormat(DATE_TYPE_YEAR_1).format(new Date(time));
    }

    public static String getTime(long time) {
        return time <= 0 ? "" : getDateFormat(DATE_TYPE_TIME).format(new Date(time));
    }

    public static String getTime(long time, String format) {
        return time <= 0 ? "" : createSimpleDateFormat(format).format(new Date(time));
    }

    /**
     * Builds "start~end" text from the start of one string and the end of another. The next-day
     * label goes before the end when the end hour is earlier but not 0, or the hours are equal and
     * the end minute is the same or earlier. For example, 22:00 and 06:30 give "22:00~" + label +
     * "06:30", while 22:00 and 00:30 get no label. Each number passes through
     * Util.processTimeNumer.
     */
    public static String getSecTime(String firstornight, String lastornight) {
        int startH = getStartHour(firstornight);
        int startMin = getStartMin(firstornight);
        int endH = getEndHour(lastornight);
        int endMin = getEndMin(lastornight);

        String showText = "";
        if (endH < startH && endH == 0) {
            showText += Util.processTimeNumer(startH) + ":" + Util.processTimeNumer(startMin) + "~" + Util.processTimeNumer(endH) + ":"
                    + Util.processTimeNumer(endMin);
        } else if (endH < startH && endH != 0) {
            showText += Util.processTimeNumer(startH) + ":" + Util.processTimeNumer(startMin) + "~" + nextDayText
                    + Util.processTimeNumer(endH) + ":" + Util.processTimeNumer(endMin);
        } else if (startH < endH) {
            showText += Util.processTimeNumer(startH) + ":" + Util.processTimeNumer(startMin) + "~" + Util.processTimeNumer(endH) + ":"
                    + Util.processTimeNumer(endMin);
        } else if (startH == endH) {
            if (startMin > endMin) {
                showText += Util.processTimeNumer(startH) + ":" + Util.processTimeNumer(startMin) + "~" + nextDayText
                        + Util.processTimeNumer(endH) + ":" + Util.processTimeNumer(endMin);
            } else if (startMin < endMin) {
                showText += Util.processTimeNumer(startH) + ":" + Util.processTimeNumer(startMin) + "~" + Util.processTimeNumer(endH) + ":"
                        + Util.processTimeNumer(endMin);
            } else {
                showText += Util.processTimeNumer(startH) + ":" + Util.processTimeNumer(startMin) + "~" + nextDayText
                        + Util.processTimeNumer(endH) + ":" + Util.processTimeNumer(endMin);
            }
        } else {
            showText += Util.processTimeNumer(startH) + ":" + Util.processTimeNumer(startMin) + "~" + Util.processTimeNumer(endH) + ":"
                    + Util.processTimeNumer(endMin);
        }
        return showText;
    }

    public static String getStartTime(String time) {

        // A range returns its raw text before "~"; a single time is rebuilt from its parsed hour
        // and minute.
        return time.contains("~") ? time.split("~")[0]
                : Util.processTimeNumer(getStartHour(time)) + ":"
                + Util.processMinNumer(getStartMin(time));
    }

    public static String getDefEndTime(String time) {

        // A range returns everything after "~" with the next-day label removed; a single time is
        // rebuilt from getEndHour and getEndMin.
        if (time.contains("~")) {
            String endtime = time.split("~")[1];
            if (endtime.contains(nextDayText)) {
                endtime = endtime.replace(nextDayText, "");
            }
            return endtime;
        } else {
            String endtime = Util.processTimeNumer(getEndHour(time)) + ":"
                    + Util.processMinNumer(getEndMin(time));
            if (endtime.contains(nextDayText)) {
                endtime = endtime.replace(nextDayText, "");
            }
            return endtime;
        }
    }

    /**
     * Accepts "HH:mm" or "HH:mm~HH:mm" and returns -1 when the text is empty, has neither
     * separator, or does not parse. For "22:00~06:30", the part before "~" is "22:00", which
     * yields 22.
     */
    public static int getStartHour(String time) {
        int defvalue = -1;
        try {
            if (!TextUtils.isEmpty(time)
                    && (time.contains("~") || time.contains(":"))) {
                defvalue = (!time.contains("~") && time.contains(":")) ? Integer
                        .parseInt(time.split(":")[0]) : Integer.parseInt(time
                        .split("~")[0].split(":")[0]);

            }
        } catch (Exception e) {
        }

        return defvalue;
    }

    /**
     * Same rules as getStartHour, taking the part after the first ":" of the start time; for
     * "22:00~06:30" this gives 0.
     */
    public static int getStartMin(String time) {
        int defvalue = -1;
        try {
            if (!TextUtils.isEmpty(time)
                    && (time.contains("~") || time.contains(":"))) {
                defvalue = (!time.contains("~") && time.contains(":")) ? Integer
                        .parseInt(time.split(":")[1]) : Integer.parseInt(time
                        .split("~")[0].split(":")[1]);
            }
        } catch (Exception e) {
        }
        return defvalue;
    }

    /**
     * Removes the next-day label from the end-hour text before parsing. For example, "22:00~" +
     * label + "06:30" yields 6, and a single "06:30" yields 6.
     */
    public static int getEndHour(String time) {
        int defvalue = -1;
        try {
            if (!TextUtils.isEmpty(time)
                    && (time.contains("~") || time.contains(":"))) {
                if (!time.contains("~") && time.contains(":")) {
                    if (time.contains(nextDayText)) {
                        time = time.replace(nextDayText, "");
                    }
                    defvalue = Integer.parseInt(time.split(":")[0]);
                } else {
                    if (time.split("~")[1].split(":")[0].contains(nextDayText)) {
                        defvalue = Integer.parseInt(time.split("~")[1]
                                .split(":")[0].replace(nextDayText, ""));
                    } else {
                        defvalue = Integer.parseInt(time.split("~")[1]
                                .split(":")[0]);
                    }

                }
            }
        } catch (Exception e) {
        }

        return defvalue;
    }

    /**
     * Parses the minute after ":" in the end part; for "22:00~06:30" this gives 30. It returns -1
     * on the same failures as the other parsers.
     */
    public static int getEndMin(String time) {
        int defvalue = -1;
        try {
            if (!TextUtils.isEmpty(time)
                    && (time.contains("~") || time.contains(":"))) {
                defvalue = (!time.contains("~") && time.contains(":")) ? Integer
                        .parseInt(time.split(":")[1]) : Integer.parseInt(time
                        .split("~")[1].split(":")[1]);
            }
        } catch (Exception e) {
        }

        return defvalue;
    }

    public static String getCurrentTime() {
        DateFormat df = getDateFormat(DATE_TYPE_TIME);
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Throws on empty input. It returns the text before the first ":", or the whole string if
     * there is no ":".
     */
    public static String getHour(String time) {
        if (TextUtils.isEmpty(time)) {
            throw new IllegalArgumentException("argument error, time is null");
        }
        String value = "";
        if (time.contains(":")) {
            String[] timevales = time.split(":");
            value = timevales[0];
        } else {
            value = time;
        }
        return value;
    }

    /**
     * Throws on empty input. It returns the text after the first ":", or the whole string if there
     * is no ":".
     */
    public static String getMin(String time) {
        if (TextUtils.isEmpty(time)) {
            throw new IllegalArgumentException("argument error, time is null");
        }
        String value = "";
        if (time.contains(":")) {
            String[] timevales = time.split(":");
            value = timevales[1];
        } else {
            value = time;
        }
        return value;
    }

    /*
     * 将毫秒转化为： 02:30:33的格式
     */
    public static String getDurationStr(long duration) {
        // Milliseconds are truncated to whole seconds. For example, 9,033,000 ms is 9033 s, which
        // becomes 33 s and 150 min, then 2 h 30 min, shown as "02:30:33". Under an hour, 75,000 ms
        // shows as "01:15", with no hour field.
        long seconds = duration / 1000;

        long minute = 0l;
        long hour = 0l;
        long second = 0l;

        if (seconds >= 60) {
            second = seconds % 60;
            minute += seconds / 60;
        } else {
            second = seconds % 60;
        }

        if (minute >= 60) {
            hour += minute / 60;
            minute = minute % 60;
        }

        String hStr = "";
        String mStr = "";
        String sStr = "";

        if (hour < 10) {
            hStr = "0" + String.valueOf(hour);
        } else {
            hStr = String.valueOf(hour);
        }

        if (minute < 10) {
            mStr = "0" + String.valueOf(minute);
        } else {
            mStr = String.valueOf(minute);
        }

        if (second < 10) {
            sStr = "0" + String.valueOf(second);
        } else {
            sStr = String.valueOf(second);
        }

        // 数字不足两位，左边添零
        // 如果小时的值为“00”，不显示
        return "00".equals(hStr) ? mStr + ":" + sStr : hStr + ":" + mStr + ":"
                + sStr;

    }

    public static boolean isInNightMode() {
        boolean isInNight = false;
        try {
            // Only the first NightModeTime of the current master is checked, and only when the
            // night-mode state is "1".
            MasterDetail cuurentMaster = AccountUtil.getCurrentMaster();
            if (cuurentMaster != null) {
                NightMode nightMode = cuurentMaster.getNightMode();
                if (nightMode != null && "1".equals(nightMode.getState())) {
                    ArrayList<NightModeTime> nightModeTimes = nightMode
                            .getNightModeTimes();
                    if (nightModeTimes != null && nightModeTimes.size() > 0) {
                        NightModeTime nightModeTime = nightModeTimes.get(0);

                        String currenttime = DateUtil.getCurrentTime();
                        String strart = nightModeTime.getStart();
                        String end = nightModeTime.getEnd();
                        DateFormat df = DateUtil.getDateFormat(DateUtil.DATE_TYPE_TIME);

                        // All three times are parsed from HH:mm text, so they share the same base
                        // day and compare by time of day alone.
                        Date curdate = df.parse(currenttime);
                        Date s = df.parse(strart);
                        Date e = df.parse(end);

                        // If start and end are equal, or the current minute equals either bound,
                        // the result is true.
                        if (!s.equals(e) && !s.equals(curdate)
                                && !e.equals(curdate)) {
                            // When start is later than end, the range wraps past midnight. For
                            // example, with 22:00 to 06:00, 23:00 is inside because start is not
                            // after it, while 12:00 is outside. Without wrapping, the current time
                            // must lie strictly between the bounds.
                            if (s.after(e)) {
                                // 跨天的时间段
                                isInNight = !s.after(curdate)
                                        || !e.before(curdate);
                            } else {
                                isInNight = s.before(curdate)
                                        && e.after(curdate);
                            }
                        } else {
                            isInNight = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null or unparsable start or end, leaves the result false.
            e.printStackTrace();
        }

        return isInNight;
    }

    public static String formatPlayTotalTime(long totalTimeInSeconds) {
        String time = "";
        // Zero returns an empty string. Otherwise minutes are not capped at 60, so 125 gives
        // "2:05" and 3725 gives "62:05".
        if (totalTimeInSeconds == 0) {
            return time;
        }

        StringBuilder sb = new StringBuilder();
        int totalMinutes = (int) (totalTimeInSeconds / 60);
        int totalSeconds = (int) (totalTimeInSeconds % 60);

        sb.append(totalMinutes).append(":");
        if (totalSeconds < 10) {
            sb.append("0").append(totalSeconds);
        } else {
            sb.append(totalSeconds);
        }

        return sb.toString();
    }


    /**
     * Seven localized labels are loaded from resources when the class loads, in resource order
     * from week_1 to week_7.
     */
    public static final String[] WEEK = {
            BaseApplication.mApp.getString(R.string.week_1),
            BaseApplication.mApp.getString(R.string.week_2),
            BaseApplication.mApp.getString(R.string.week_3),
            BaseApplication.mApp.getString(R.string.week_4),
            BaseApplication.mApp.getString(R.string.week_5),
            BaseApplication.mApp.getString(R.string.week_6),
            BaseApplication.mApp.getString(R.string.week_7) };

    public static final String[] WEEK_SIMPLE = {
            BaseApplication.mApp.getString(R.string.chinese_1),
            BaseApplication.mApp.getString(R.string.chinese_2),
            BaseApplication.mApp.getString(R.string.chinese_3),
            BaseApplication.mApp.getString(R.string.chinese_4),
            BaseApplication.mApp.getString(R.string.chinese_5),
            BaseApplication.mApp.getString(R.string.chinese_6),
            BaseApplication.mApp.getString(R.string.week_7_short) };


    /**
     * Returns the epoch milliseconds of the fixed date literal at midnight in the default time
     * zone, or 0 if parsing fails.
     */
    public static long parse2016DatetimeToTime() {
        long seconds = 0l;
        try {
            Date date;
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
            date = parser.parse("2016-01-01");
            seconds = date.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }

    public static String formatDateLocalAlbum(long timesstamp) {
        String value = getDate2(timesstamp);
        // Labels use elapsed time, not calendar days. Less than 86,400 s ago counts as today, and
        // less than 172,800 s as yesterday. Older times show month-day in the current year, or the
        // full date otherwise. Future timestamps keep the full date.
        long diffSeconds = (System.currentTimeMillis() - timesstamp) / 1000;

        if (diffSeconds > 0) {
            if (diffSeconds < 1 * 24 * 60 * 60) {
                value = BaseApplication.mApp.getString(R.string.today);
            } else if (diffSeconds < 2 * 24 * 60 * 60) {
                value = BaseApplication.mApp.getString(R.string.yesterday);
            } else {
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);

                Calendar activityTime = Calendar.getInstance();
                activityTime.setTimeInMillis(timesstamp);
                int activityTimeYear = activityTime.get(Calendar.YEAR);

                if (year == activityTimeYear) {
                    value = getDateFormat(DATE_TYPE_MON).format(timesstamp);
                } else {
                    value = getDate2(timesstamp);
                }
            }
        }

        return value;
    }

    // 秒转小时
    public static int getHourBySecond(int seconds) {
        return seconds / (60 * 60);
    }

    // 秒转分钟数
    public static int getMinBySecond(int seconds) {
        return seconds / 60;
    }

    public static String getListenStr(int seconds) {
        int hour = getHourBySecond(seconds);
        // The hours are removed before counting minutes, and the leftover is seconds. For example,
        // 3725 s gives 1 h, 2 min and 5 s, which uses the hour-minute string, so the seconds are
        // not shown.
        int min = getMinBySecond(seconds - hour * 60 * 60);
        int second = seconds - hour * 60 * 60 - min * 60;
        MLog.logi("DateUtil", "hour:" + hour + "   min:" + min + "   second:" + second);
        if (hour != 0) {
            return BaseApplication.mApp.getString(R.string.time_hour_minute, hour, min);
        } else {
            if (min != 0) {
                return BaseApplication.mApp.getString(R.string.time_minute_second, min, second);
            } else {
                return BaseApplication.mApp.getString(R.string.time_second, second);
            }
        }
    }
}
