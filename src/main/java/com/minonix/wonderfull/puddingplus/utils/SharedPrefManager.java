/*
 * Wraps one private SharedPreferences file in a singleton whose handle is static and opened
 * lazily. getInstance opens it through a Context the first time, and every accessor goes through
 * prefs(), which opens it through the application if it is still closed. Per-robot values append
 * the robot's master id to a key prefix, so each robot keeps its own senior list, token and daily
 * alarm. All writes use apply(): they return at once and reach disk in the background, while reads
 * see the new value immediately.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.minonix.appcommon.BaseApplication;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Care-server state kept on the phone: the seniors and face-server token of each robot, the
 * user's phone number, the id of the current video call, the push switch and the daily check-in
 * time. One preferences file shared by the whole app.
 */
public class SharedPrefManager {

    private static final String PREF_NAME = "pudding_care";

    /**
     * Prefix only; the master id is appended, so robot "m1" is stored under SENIOR_LIST_m1.
     */
    private static final String KEY_SENIOR_LIST = "SENIOR_LIST_";
    /**
     * Used bare for the fallback token, and with "_" plus a master id for each robot, as in
     * CV_TOKEN_m1.
     */
    private static final String KEY_CV_TOKEN = "CV_TOKEN";
    private static final String KEY_PHONE_NUM = "PHONE_NUM";
    private static final String KEY_IDX = "IDX";
    private static final String KEY_PUSH_ON_OFF = "PUSH_ON_OFF";
    private static final String KEY_DAILY_ALARM_USE = "DAILY_ALARM_USE_";
    private static final String KEY_DAILY_ALARM = "DAILY_ALARM_";

    /**
     * Value of getPhoneNum when no number is stored.
     */
    private static final String NO_PHONE = "none";

    private static final SharedPrefManager instance = new SharedPrefManager();
    /**
     * Static, so every caller shares one handle; it stays null until getInstance or an accessor
     * opens it.
     */
    private static SharedPreferences prefs;
    private final Gson gson = new Gson();

    private SharedPrefManager() {
    }

    /**
     * The shared manager; the first call opens the preferences with the given Context, or with
     * the application when it is null.
     */
    public static SharedPrefManager getInstance(Context context) {
        if (prefs == null) {
            // The file is opened only while the handle is null; a later call with a different
            // Context keeps the handle already open.
            instance.initialize(context);
        }
        return instance;
    }

    /**
     * (Re)opens the preferences file through the application (the given Context's, when the app
     * has none yet; a screen may ask before it is attached).
     */
    public void initialize(Context context) {
        // Preferring the application context keeps the static handle from holding on to a screen.
        Context app = BaseApplication.mApp != null ? BaseApplication.mApp : context.getApplicationContext();
        prefs = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            // Passes null, so this path relies on BaseApplication.mApp already being set.
            instance.initialize(null);
        }
        return prefs;
    }

    /**
     * Stores a string under a raw key.
     */
    public static void set(String key, String value) {
        // Writes any key as given, including the keys the getters below read.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Seniors registered on a robot; an empty list when none is stored.
     */
    public List<SeniorInfo> getSeniorList(String masterId) {
        String json = prefs().getString(KEY_SENIOR_LIST + masterId, null);
        List<SeniorInfo> list = null;
        if (json != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // SeniorInfo elements rather than maps.
                list = gson.fromJson(json, new TypeToken<List<SeniorInfo>>() {
                }.getType());
            } catch (RuntimeException e) {
                // Corrupt JSON is logged and treated as if no list were stored.
                e.printStackTrace();
            }
        }
        // Also covers a stored "null", which setSeniorList(id, null) writes and Gson reads back as
        // null; callers always get a list they can add to.
        return list != null ? list : new ArrayList<SeniorInfo>();
    }

    public void setSeniorList(String masterId, List<SeniorInfo> list) {
        prefs().edit().putString(KEY_SENIOR_LIST + masterId, gson.toJson(list)).apply();
    }

    /**
     * Forgets the seniors of a robot.
     */
    public void removeSeniorInfo(String masterId) {
        prefs().edit().remove(KEY_SENIOR_LIST + masterId).apply();
    }

    /**
     * Face-server token of a robot; falls back to the last token stored with set("CV_TOKEN").
     */
    public String getCVToken(String masterId) {
        String token = prefs().getString(KEY_CV_TOKEN + "_" + masterId, null);
        // A robot's own token always wins. With only CV_TOKEN stored, every robot gets that one
        // token, and when neither key exists the result is null.
        return token != null ? token : prefs().getString(KEY_CV_TOKEN, null);
    }

    public void setCVToken(String masterId, String token) {
        prefs().edit().putString(KEY_CV_TOKEN + "_" + masterId, token).apply();
    }

    /**
     * The user's phone number, "none" when not known.
     */
    public String getPhoneNum() {
        // Callers compare with "none" rather than with null; deletePhoneNum makes this default
        // come back.
        return prefs().getString(KEY_PHONE_NUM, NO_PHONE);
    }

    public void setPhoneNum(String phoneNum) {
        prefs().edit().putString(KEY_PHONE_NUM, phoneNum).apply();
    }

    public void deletePhoneNum() {
        prefs().edit().remove(KEY_PHONE_NUM).apply();
    }

    /**
     * Key of the current video call, sent back with its answer or cancel.
     */
    public String getIdx() {
        // An empty string, not null, when no call id is stored.
        return prefs().getString(KEY_IDX, "");
    }

    public void setIdx(String idx) {
        prefs().edit().putString(KEY_IDX, idx).apply();
    }

    /**
     * Whether push alerts are wanted (on after login, off after logout).
     */
    public void setPushOnOff(boolean on) {
        prefs().edit().putBoolean(KEY_PUSH_ON_OFF, on).apply();
    }

    /**
     * Daily check-in alarm of a robot: whether it is used ("Y"/"N") and its time.
     */
    public void setDateMode(String masterId, String use, String time) {
        // Both values go through one editor, so they are applied together and a reader does not
        // see a new flag paired with an old time.
        prefs().edit()
                .putString(KEY_DAILY_ALARM_USE + masterId, use)
                .putString(KEY_DAILY_ALARM + masterId, time)
                .apply();
    }
}
