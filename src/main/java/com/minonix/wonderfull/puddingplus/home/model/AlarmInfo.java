/*
 * Carries one alarm between components as a Parcelable. The constructor hands the twelve shared
 * values to ModelAlarmInfo and keeps useYN itself, and the getters read the inherited fields.
 * writeToParcel and the Parcel constructor must stay in step, with the parent's values first and
 * then useYN, because a Parcel is read back in exactly the order it was written.
 */
package com.minonix.wonderfull.puddingplus.home.model;

import android.os.Parcel;

/**
 * One alarm of a senior as the alarm server sends it (ALARM_NO, ALARM_TIME "HH:mm:ss", ALARM_NAME,
 * ALARM_DTL, ALARM_REPEAT_YN, ALARM_REPEAT_TIME, ALARM_REPEAT_NUM, CONFIRM_YN, ELDERLY_NO,
 * ALARM_CODE, ALARM_DATE, ALARM_PERIOD, ALARM_USE_YN). It is ModelAlarmInfo plus ALARM_USE_YN,
 * with getters.
 */
public class AlarmInfo extends ModelAlarmInfo {
    private final String useYN;

    public AlarmInfo(String num, String time, String name, String detail, String repeat, String repeatPeriod,
                     String repeatNum, String confirm, String seniorNum, String code, String date,
                     String isOnce, String useYN) {
        super(num, time, name, detail, repeat, repeatPeriod, repeatNum, confirm, seniorNum, code, date, isOnce);
        this.useYN = useYN;
    }

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRepeatNum() {
        return repeatNum;
    }

    public String getSeniorNum() {
        return seniorNum;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    /**
     * The ALARM_PERIOD value.
     */
    public String getIsOnce() {
        return isOnce;
    }

    /**
     * "Y" while the alarm is switched on.
     */
    public String getUseYN() {
        return useYN;
    }

    /**
     * useYN follows the fields written by ModelAlarmInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must remain the last value written, to match the read in the Parcel constructor; a new
        // field has to be appended in the same position in both places.
        dest.writeString(useYN);
    }

    protected AlarmInfo(Parcel in) {
        super(in);
        // Read only after super(in) has consumed the parent's values; reading it earlier would
        // pick up one of the parent's strings instead.
        useYN = in.readString();
    }

    /**
     * Lets Android rebuild an AlarmInfo, with its useYN, rather than a plain ModelAlarmInfo when
     * the object comes back out of a Parcel.
     */
    public static final Creator<AlarmInfo> CREATOR = new Creator<AlarmInfo>() {
        @Override
        public AlarmInfo createFromParcel(Parcel in) {
            return new AlarmInfo(in);
        }

        @Override
        public AlarmInfo[] newArray(int size) {
            return new AlarmInfo[size];
        }
    };
}
