/*
 * Holds one night mode period as two HH:mm strings. Nothing here parses or checks them.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;

/**
 * One night mode period, start and end as HH:mm.
 */
public class NightModeTime implements Serializable {
    private static final long serialVersionUID = 1L;

    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
