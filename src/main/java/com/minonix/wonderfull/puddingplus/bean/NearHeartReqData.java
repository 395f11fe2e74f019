/*
 * Command data that adds one String on top of JuanReqMasterCmdData; uid is null until setUid is
 * called.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Master command that tells the robot which user is near it.
 */
public class NearHeartReqData extends JuanReqMasterCmdData {
    private static final long serialVersionUID = 1L;

    // user id
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
