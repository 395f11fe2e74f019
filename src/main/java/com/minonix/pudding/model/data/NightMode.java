/*
 * Holds whether night mode is on for a master and its time periods.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Night mode setting of a master. state "1" means on.
 */
public class NightMode implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a string, so compare it to "1" instead of testing a boolean.
     */
    private String state;

    /**
     * Null when no periods were given; callers must check before iterating.
     */
    private ArrayList<NightModeTime> nightModeTimes;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ArrayList<NightModeTime> getNightModeTimes() {
        return nightModeTimes;
    }

    public void setNightModeTimes(ArrayList<NightModeTime> nightModeTimes) {
        this.nightModeTimes = nightModeTimes;
    }
}
