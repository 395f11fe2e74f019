/*
 * Request data that adds one int on top of JuanReqData; a new request holds type 0 until setType
 * is called.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request for the morning call or bedtime alarm of the current master.
 */
public class MorningCallReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    // type
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
