/*
 * Serializable holder of a single int alarm id, named alarm_id in both the field and its
 * accessors.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

public class ChildrenSettingAlarm implements Serializable {
    private int alarm_id;

    public int getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }
}
