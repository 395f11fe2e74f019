/*
 * Stores one label and value pair of robot information as two strings, with no formatting or
 * checks.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One row of the robot information: label and value.
 */
public class InfoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    /**
     * The value is text even when it shows a number.
     */
    private String val;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
