/*
 * Carries eleven string fields that are set once through the public constructor or rebuilt from a
 * Parcel; the class has no setters. writeToParcel and the protected Parcel constructor must list
 * the fields in the same order, because Parcel strings are read back by position, not by name.
 * Android uses CREATOR to rebuild single objects and arrays when they pass through an Intent or
 * Bundle. A null field survives the round trip, because writeString and readString carry null.
 */
package com.minonix.wonderfull.puddingplus.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A senior looked after by the robot, as registered by a guardian.
 */
public class SeniorInfo implements Parcelable {

    // number of the senior on the server (ELDERLY_NO)
    private String seniorNum;
    private String name;
    private String birth;
    // "1" male, "2" female
    private String gender;
    // photo address
    private String img;
    private String address1;
    private String address2;
    private String religion;
    // face-recognition id
    private String cvid;
    // blood type
    private String blood;
    // phone of the guardian who registered the senior
    private String tel;

    /**
     * Stores the arguments as given, with no checks, so null or empty values are kept; the
     * parameter order follows the field order.
     */
    public SeniorInfo(String seniorNum, String name, String birth, String gender, String img,
                      String address1, String address2, String religion, String cvid, String blood,
                      String tel) {
        this.seniorNum = seniorNum;
        this.name = name;
        this.birth = birth;
        this.gender = gender;
        this.img = img;
        this.address1 = address1;
        this.address2 = address2;
        this.religion = religion;
        this.cvid = cvid;
        this.blood = blood;
        this.tel = tel;
    }

    public String getSeniorNum() {
        return seniorNum;
    }

    public String getName() {
        return name;
    }

    public String getBirth() {
        return birth;
    }

    public String getGender() {
        return gender;
    }

    public String getImg() {
        return img;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getReligion() {
        return religion;
    }

    public String getCvid() {
        return cvid;
    }

    public String getBlood() {
        return blood;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Always 0, because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(seniorNum);
        dest.writeString(name);
        dest.writeString(birth);
        dest.writeString(gender);
        dest.writeString(img);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(religion);
        dest.writeString(cvid);
        dest.writeString(blood);
        dest.writeString(tel);
    }

    /**
     * Each field must be read at the same position it was written; a missing or extra read shifts
     * every later field by one, e.g. dropping the birth read would put the gender value into
     * birth.
     */
    protected SeniorInfo(Parcel in) {
        seniorNum = in.readString();
        name = in.readString();
        birth = in.readString();
        gender = in.readString();
        img = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        religion = in.readString();
        cvid = in.readString();
        blood = in.readString();
        tel = in.readString();
    }

    /**
     * The Parcelable mechanism finds this field by its exact name, so it must stay public static
     * final and be called CREATOR; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<SeniorInfo> CREATOR = new Creator<SeniorInfo>() {
        @Override
        public SeniorInfo createFromParcel(Parcel source) {
            return new SeniorInfo(source);
        }

        @Override
        public SeniorInfo[] newArray(int size) {
            return new SeniorInfo[size];
        }
    };
}
