/*
 * Adds one resource id to the inherited request fields. The SerializedName keeps its JSON key as
 * "id" whatever the Java field is called.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Request to stop playing a resource on the master.
 */
public class StopResourceReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    // resource id
    @SerializedName("id")
    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
