/*
 * Carries a push id string on top of the common request fields from JuanReqData, with a fixed
 * serial version.
 */
package com.minonix.wonderfull.puddingplus.push.bean;

import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

public class BindPushIdReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String pushid;

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

}
