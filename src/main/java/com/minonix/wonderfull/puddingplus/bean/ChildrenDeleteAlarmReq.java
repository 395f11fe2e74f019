/*
 * Request to delete one alarm, adding an int alarm id to JuanReqData.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

public class ChildrenDeleteAlarmReq extends JuanReqData {
    /**
     * Gson reads and writes this under the JSON key id.
     */
    @SerializedName("id")
    private int alarmId;

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }
}
