/*
 * Request bean for one alarm that extends JuanReqData with numeric fields and a list of weekdays.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

/**
 * Creates or changes a children morning/night alarm. id 0 creates a new one; week holds the
 * weekdays (0 Sunday .. 6 Saturday), timer the time of day in milliseconds.
 */
public class ChildrenSettingAlarmReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private int type;
    /**
     * For example, [1,2,3,4,5] means Monday to Friday under the 0-Sunday numbering.
     */
    private List<Integer> week;
    /**
     * Held in a long; for example, 7:30 is 7*3600000 + 30*60000 = 27000000.
     */
    private long timer;
    /**
     * Leave it at the default 0 to create a new alarm, or set it to an existing alarm's id to
     * change that alarm.
     */
    private int id;
    private int state;
    private int bell_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBell_id() {
        return bell_id;
    }

    public void setBell_id(int bell_id) {
        this.bell_id = bell_id;
    }
}
