/*
 * Static helpers for the statistics module. mapToString builds a delimited text from a map.
 * isFirstInstall and isNeedUpload decide from values that SPUtil persists, and getVideoLogFilePath
 * forwards to StatisticsFile. The class keeps no state of its own.
 */
package com.minonix.appstatistics.utils;

import com.minonix.appstatistics.StatisticsConstant;

import java.util.Map;

/**
 * Decisions and formats of the statistics module.
 */
public class StatisticsUtil {

    /**
     * Serializes a map as "key=value,key=value"; null or empty gives "".
     */
    public static String mapToString(Map<String, ?> data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                // The separator goes before every entry except the first, so the text never starts
                // or ends with one.
                if (sb.length() > 0) {
                    sb.append(StatisticsConstant.SPLTER_TWO);
                }
                // Entries follow the map's own iteration order, and a null key or value is
                // appended as the text null.
                sb.append(entry.getKey()).append(StatisticsConstant.SPLTER_THREE).append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * True until the first-install flag has been cleared.
     */
    public static boolean isFirstInstall() {
        return SPUtil.getBooleanValue(StatisticsConstant.SP_KEY_APP_FIRST_INSTALL, true);
    }

    /**
     * True when the last upload is older than UPLOAD_STATISTICS_DURATION (or never happened).
     */
    public static boolean isNeedUpload() {
        long last = SPUtil.getLongValue(StatisticsConstant.SP_KEY_LAST_UPLOAD_STATISTICS, 0L);
        // With no stored time, last is 0 and the difference is the whole current epoch time, so a
        // first call uploads unless the duration is longer than that.
        return System.currentTimeMillis() - last > StatisticsConstant.UPLOAD_STATISTICS_DURATION;
    }

    /**
     * File that the video call log is written to.
     */
    public static String getVideoLogFilePath() {
        return StatisticsFile.getVideoLogPath();
    }
}
