/*
 * Plain holder of one medicine entry's eleven string values, all set through a single constructor
 * and exposed by matching getters and setters with no checks or conversions.
 */
package com.minonix.wonderfull.puddingplus.home.model;

public class MedicineInfo {
    /**
     * Fields are package-private, so classes in the same package can read and write them without
     * the accessors.
     */
    String num;
    String time;
    String name;
    String detail;
    String repeat;
    String repeatNum;
    String repeatPeriod;
    String confirm;
    String seniorNum;
    String img;
    String use;

    /**
     * Argument order is repeat, repeatNum, repeatPeriod, unlike ModelAlarmInfo's repeat,
     * repeatPeriod, repeatNum; every argument is a String, so a swapped call still compiles.
     */
    public MedicineInfo(String num, String time, String name, String detail, String repeat, String repeatNum, String repeatPeriod, String confirm, String seniorNum, String img, String use) {
        this.num = num;
        this.time = time;
        this.name = name;
        this.detail = detail;
        this.repeat = repeat;
        this.repeatNum = repeatNum;
        this.repeatPeriod = repeatPeriod;
        this.confirm = confirm;
        this.seniorNum = seniorNum;
        this.img = img;
        this.use = use;
    }

    /**
     * Values are neither parsed nor validated, so null or empty strings come back exactly as
     * stored.
     */
    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRepeatNum() {
        return repeatNum;
    }

    public void setRepeatNum(String repeatNum) {
        this.repeatNum = repeatNum;
    }

    public String getRepeatPeriod() {
        return repeatPeriod;
    }

    public void setRepeatPeriod(String repeatPeriod) {
        this.repeatPeriod = repeatPeriod;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getSeniorNum() {
        return seniorNum;
    }

    public void setSeniorNum(String seniorNum) {
        this.seniorNum = seniorNum;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
