/*
 * Pairs a radar chart axis name with its float score; both are stored exactly as set, with no
 * range check.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One radar chart axis: ability name and score.
 */
public class GrowthPlanTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private float val;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }
}
