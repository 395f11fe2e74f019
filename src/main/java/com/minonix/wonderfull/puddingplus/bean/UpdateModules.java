/*
 * Serializable holder of one feature text. The value is returned exactly as it was stored and
 * reads as null when never set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One firmware module that can be updated, with the text describing what is new.
 */
public class UpdateModules implements Serializable {
    private static final long serialVersionUID = 1L;

    // what the update brings
    private String feature;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
