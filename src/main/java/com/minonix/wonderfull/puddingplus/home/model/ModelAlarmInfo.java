/*
 * Alarm entry used as a schedule list item: the public constructor stores the raw strings, derives
 * display text for the date, the time and the AM/PM marker through CommonUtil, then tags itself
 * with the schedule item view type. It is Parcelable, writing all fifteen strings in one fixed
 * order and reading them back in that same order.
 */
package com.minonix.wonderfull.puddingplus.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.minonix.wonderfull.puddingplus.base.CommonModel;
import com.minonix.wonderfull.puddingplus.utils.CommonUtil;

public class ModelAlarmInfo extends CommonModel implements Parcelable {
    public final String num;
    public final String time;
    public final String name;
    public final String detail;
    public final String repeat;
    public final String repeatPeriod;
    public final String repeatNum;
    /**
     * confirm and the three show fields are the only non-final ones, so these can change after
     * construction.
     */
    public String confirm;
    public final String seniorNum;
    public final String code;
    public final String date;
    public final String isOnce;
    public String showDate;
    public String showTime;
    public String showAMPM;


    public ModelAlarmInfo(String num, String time, String name, String detail, String repeat, String repeatPeriod, String repeatNum, String confirm, String seniorNum, String code, String date, String isOnce) {
        this.num = num;
        this.time = time;
        this.name = name;
        this.detail = detail;
        this.repeat = repeat;
        this.repeatPeriod = repeatPeriod;
        this.repeatNum = repeatNum;
        this.confirm = confirm;
        this.seniorNum = seniorNum;
        this.code = code;
        this.date = date;
        this.isOnce = isOnce;
        // showDate always begins with ", " before the converted day.
        this.showDate = ", " + CommonUtil.with().covertDay(date);
        try {
            String formatTime = CommonUtil.with().convertTime(time);
            // Example: a converted "08:30 PM" gives showTime "08:30" and showAMPM "PM"; a
            // five-character "08:30" sets showTime but throws at the next substring, leaving
            // showAMPM null.
            this.showTime = formatTime.substring(0, 5);
            this.showAMPM = formatTime.substring(6, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.viewType = VIEW_TYPE_SCADULE_LIST_ITEM;
    }

    /**
     * Restores the show fields as written instead of recomputing them, and does not set viewType
     * itself.
     */
    protected ModelAlarmInfo(Parcel in) {
        this.num = in.readString();
        this.time = in.readString();
        this.name = in.readString();
        this.detail = in.readString();
        this.repeat = in.readString();
        this.repeatPeriod = in.readString();
        this.repeatNum = in.readString();
        this.confirm = in.readString();
        this.seniorNum = in.readString();
        this.code = in.readString();
        this.date = in.readString();
        this.isOnce = in.readString();
        this.showDate = in.readString();
        this.showTime = in.readString();
        this.showAMPM = in.readString();
    }

    public static final Creator<ModelAlarmInfo> CREATOR = new Creator<ModelAlarmInfo>() {
        @Override
        public ModelAlarmInfo createFromParcel(Parcel in) {
            return new ModelAlarmInfo(in);
        }

        @Override
        public ModelAlarmInfo[] newArray(int size) {
            return new ModelAlarmInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.num);
        dest.writeString(this.time);
        dest.writeString(this.name);
        dest.writeString(this.detail);
        dest.writeString(this.repeat);
        dest.writeString(this.repeatPeriod);
        dest.writeString(this.repeatNum);
        dest.writeString(this.confirm);
        dest.writeString(this.seniorNum);
        dest.writeString(this.code);
        dest.writeString(this.date);
        dest.writeString(this.isOnce);
        dest.writeString(this.showDate);
        dest.writeString(this.showTime);
        dest.writeString(this.showAMPM);
    }
}
