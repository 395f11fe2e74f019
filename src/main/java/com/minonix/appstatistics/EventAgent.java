/*
 * Forwards statistics calls to StatisticsService by starting it with an Intent whose action names
 * the operation and whose extras carry the data. init must run first, because it stores the
 * context that the other Intent-sending methods check; before that, onEvent, commit and
 * commitVideoLog return without doing anything. setMasterID instead writes into
 * StatisticsConstant.mInitData, and only when that field is non-null.
 */
package com.minonix.appstatistics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.minonix.appstatistics.bean.Event;
import com.minonix.appstatistics.bean.InitData;
import com.minonix.appstatistics.utils.StatisticsUtil;

import java.util.Map;

public class EventAgent {
    /**
     * Set only by init and never cleared; every Intent is built from and started through it.
     */
    private static Context appContext;

    public static void init(Context context, InitData initData) {
        appContext = context;
        Intent intent = new Intent();
        intent.setClass(appContext, StatisticsService.class);
        intent.setAction(StatisticsConstant.ACTION_STATISTICS_INIT);
        intent.putExtra(StatisticsConstant.EXTRA_STATISTICS_INITDATA, initData);
        appContext.startService(intent);
    }

    public static void setMasterID(String masterID) {
        if (StatisticsConstant.mInitData != null) {
            StatisticsConstant.mInitData.setMasterID(masterID);
        }
    }

    public static void onEvent(String eventId) {
        if (appContext != null) {
            Intent intent = new Intent();
            intent.setClass(appContext, StatisticsService.class);
            intent.setAction(StatisticsConstant.ACTION_STATISTICS_RECORD);
            // Plain events are built with 0 as the first Event argument, and the overload with
            // data uses 1 plus the map's text form.
            intent.putExtra(StatisticsConstant.EXTRA_STATISTICS_EVENT, new Event(0, eventId));
            appContext.startService(intent);
        }
    }

    public static void onEvent(String eventId, Map<String, ?> data) {
        if (appContext != null) {
            // Logs the converted map under the tag CrashHandler; mapToString runs again below to
            // build the Event.
            Log.d("CrashHandler", "onEvent: "+ StatisticsUtil.mapToString(data));
            Intent intent = new Intent();
            intent.setClass(appContext, StatisticsService.class);
            intent.setAction(StatisticsConstant.ACTION_STATISTICS_RECORD);
            intent.putExtra(StatisticsConstant.EXTRA_STATISTICS_EVENT, new Event(1, eventId, StatisticsUtil.mapToString(data)));
            appContext.startService(intent);
        }
    }

    public static void commit() {
        if (appContext != null) {
            Intent intent = new Intent();
            intent.setClass(appContext, StatisticsService.class);
            intent.setAction(StatisticsConstant.ACTION_STATISTICS_COMMIT);
            appContext.startService(intent);
        }
    }

    public static void commitVideoLog(String filePath){
        if (appContext != null) {
            Intent intent = new Intent();
            intent.setClass(appContext, StatisticsService.class);
            intent.setAction(StatisticsConstant.ACTION_STATISTICS_VIDEO_COMMIT);
            // The path goes under the same extra key that RECORD uses for an Event, so the
            // receiver must read that key by action: a String here, an Event there.
            intent.putExtra(StatisticsConstant.EXTRA_STATISTICS_EVENT, filePath);
            appContext.startService(intent);
        }
    }
}
