/*
 * Plain holder of one reminder's eight string values, set together in the constructor and exposed
 * through getters and setters that store and return them unchanged.
 */
package com.minonix.wonderfull.puddingplus.home.model;

public class ReminderInfo {

    /**
     * Package-private fields let code in the same package bypass the accessors.
     */
    String seniorNum;
    String num;
    String name;
    String detail;
    /**
     * Dates are kept as plain strings; nothing here parses or compares startDate and endDate.
     */
    String startDate;
    String endDate;
    String sort;
    String use;

    /**
     * Unlike MedicineInfo, seniorNum comes first here; every argument is a String, so a mixed-up
     * order compiles without warning.
     */
    public ReminderInfo(String seniorNum, String num, String name, String detail, String startDate, String endDate, String sort, String use) {
        this.seniorNum = seniorNum;
        this.num = num;
        this.name = name;
        this.detail = detail;
        this.startDate = startDate;
        this.endDate = endDate;
        this.sort = sort;
        this.use = use;
    }

    public String getSeniorNum() {
        return seniorNum;
    }

    public void setSeniorNum(String seniorNum) {
        this.seniorNum = seniorNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * sort is only stored and returned; this class never orders anything by it.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }
}
