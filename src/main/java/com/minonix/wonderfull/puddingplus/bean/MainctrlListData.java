/*
 * Wraps the list of MasterDetail entries.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.pudding.model.data.MasterDetail;

import java.io.Serializable;
import java.util.ArrayList;

public class MainctrlListData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Gson fills this from the JSON key mcids, so a response without that key leaves masters null.
     */
    @SerializedName("mcids")
    private ArrayList<MasterDetail> masters;

    public ArrayList<MasterDetail> getMasters() {
        return masters;
    }

    public void setMasters(ArrayList<MasterDetail> masters) {
        this.masters = masters;
    }
}
