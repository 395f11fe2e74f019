/*
 * Request bean extending JuanReqData with a single String field and no other state.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Asks for the result of the sound wifi configuration; from tells which screen asks.
 */
public class GetConfigWifiResultReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Free text; this class fixes no set of allowed values.
     */
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
