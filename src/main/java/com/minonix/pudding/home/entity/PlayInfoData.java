/*
 * Serializable wrapper for the play report. type and status are kept as free text, never checked
 * against the listed values, and extras leads to the content through PlayInfoExtras. Readers must
 * allow for extras, or its content, being null.
 */
package com.minonix.pudding.home.entity;

import java.io.Serializable;

/**
 * What the robot is playing, as reported in the master status (key playinfo).
 */
public class PlayInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Play type; "voice" means the play was started by voice on the robot.
     */
    private String type;

    /**
     * Play status: start, stop, pause, ready or readying.
     */
    private String status;

    private PlayInfoExtras extras;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PlayInfoExtras getExtras() {
        return extras;
    }

    public void setExtras(PlayInfoExtras extras) {
        this.extras = extras;
    }
}
