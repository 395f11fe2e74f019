/*
 * Holds one morning-radio alarm: its id, source type, repeat days, trigger time, on/off state, and
 * the media and bell lists it plays. An instance can be filled from a ChildrenSettingAlarmReq
 * through copySettingAlarmReq, built by Gson with alarm_id mapped to alarmId, or passed between
 * Android components as a Parcelable. For the Parcelable path, writeToParcel and the Parcel
 * constructor must use the same field order. Repeat days live in two places, the week int and the
 * weekArray list, and getWeekArray derives the list from week only when no list is set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.minonix.wonderfull.puddingplus.common.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 晨间电台警报
 */
public class MorningCall implements Parcelable, Serializable {
    @SerializedName("alarm_id")
    private int alarmId;

    // 0-云平台 1-http资源(pudding媒体库:id指的是srcid字段,category默认为1) 2-August自定义
    private int type;

    // 星期 (0:周日1:一2:周二3:周三4:周四5:周五6:周六)
    private int week;

    /**
     * Stays null until set or read. getWeekArray then fills it from week on first call and keeps
     * that result.
     */
    private List<Integer> weekArray;

    // 定时时间，单位毫秒
    private long timer;

    private int state;

    private List<MorningCallData> resources;
    private List<MorningCallBells> bells;

    /**
     * Does nothing when req is null. Days are copied into weekArray only, so week keeps its old
     * value and getWeek can differ from getWeekArray afterwards.
     */
    public void copySettingAlarmReq(ChildrenSettingAlarmReq req) {
        if (req != null) {
            setAlarmId(req.getId());
            setWeekArray(req.getWeek());
            setTimer(req.getTimer());
            setType(req.getType());
            setState(req.getState());
        }
    }

    public List<MorningCallBells> getBells() {
        return bells;
    }

    public void setBells(List<MorningCallBells> bells) {
        this.bells = bells;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * getList and setList read and write the resources field.
     */
    public List<MorningCallData> getList() {
        return resources;
    }

    public void setList(List<MorningCallData> resources) {
        this.resources = resources;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    /**
     * Derives the list from week only while weekArray is null, then stores it. A later setWeek is
     * not reflected until setWeekArray(null) clears the cached list.
     */
    public List<Integer> getWeekArray() {
        if (weekArray == null) {
            weekArray = Util.getWeekArrayFromInteger(week);
        }
        return weekArray;
    }

    public void setWeekArray(List<Integer> weekArray) {
        this.weekArray = weekArray;
    }

    public MorningCall() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is resources, alarmId, week, weekArray, timer, bells, type, state, and
        // it must match the constructor's read order exactly. A new field must be added at the
        // same position in both.
        dest.writeTypedList(resources);
        dest.writeInt(this.alarmId);
        dest.writeInt(this.week);
        dest.writeList(this.weekArray);
        dest.writeLong(this.timer);
        dest.writeList(this.bells);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
    }

    protected MorningCall(Parcel in) {
        // createTypedArrayList pairs with writeTypedList above and rebuilds each MorningCallData
        // through its CREATOR.
        this.resources = in.createTypedArrayList(MorningCallData.CREATOR);
        this.alarmId = in.readInt();
        this.week = in.readInt();
        // readArrayList returns null for a list written as null, so getWeekArray can still derive it.
        this.weekArray = in.readArrayList(Integer.class.getClassLoader());
        this.timer = in.readLong();
        // bells was written with writeList, so it is read back untyped through readArrayList with
        // the MorningCallBells class loader.
        this.bells = in.readArrayList(MorningCallBells.class.getClassLoader());
        this.type = in.readInt();
        this.state = in.readInt();
    }

    /**
     * Parcel uses this to rebuild single MorningCall objects and arrays of them.
     */
    public static final Creator<MorningCall> CREATOR = new Creator<MorningCall>() {
        @Override
        public MorningCall createFromParcel(Parcel source) {
            return new MorningCall(source);
        }

        @Override
        public MorningCall[] newArray(int size) {
            return new MorningCall[size];
        }
    };
}
