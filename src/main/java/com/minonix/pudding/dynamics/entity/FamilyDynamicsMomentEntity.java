/*
 * Serializable holder for a single int, maxid, with a getter and a setter.
 */
package com.minonix.pudding.dynamics.entity;

import java.io.Serializable;

public class FamilyDynamicsMomentEntity implements Serializable{
    private int maxid;

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }
}
