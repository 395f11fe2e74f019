/*
 * Wraps a list of MorningCall alarms in one Serializable object; the list is null until set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 晨间电台Bean
 */
public class MorningCallAlarm implements Serializable {
    private List<MorningCall> alarms;

    public List<MorningCall> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<MorningCall> alarms) {
        this.alarms = alarms;
    }
}
