/*
 * Command data that adds one int status on top of JuanReqMasterCmdData; a new instance holds 0,
 * which the field comment maps to off.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Master command that turns a setting switch on (1) or off (0).
 */
public class MasterStatusSwitch extends JuanReqMasterCmdData {
    private static final long serialVersionUID = 1L;

    // 1 on, 0 off
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
