/*
 * Master command data carrying a single integer actid, which is zero until set.
 */
package com.minonix.wonderfull.puddingplus.bean;

public class SendHomePageCommand extends JuanReqMasterCmdData {
    private static final long serialVersionUID = 1L;

    private int actid;

    public int getActid() {
        return actid;
    }

    public void setActid(int actid) {
        this.actid = actid;
    }

}
