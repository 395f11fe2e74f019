/*
 * Master command data for restart-type actions, with restart, timer and slient all held as
 * strings. Callers must pass the codes as text, for example "3" for restart.
 */
package com.minonix.wonderfull.puddingplus.bean;

public class RestartMasterDataReq extends JuanReqMasterCmdData {

    private static final long serialVersionUID = 1L;

    // 1 wifi 3restart, 4 off, 5 shutdown
    private String restart;
    // 重启时间
    private String timer;
    // 1 slient 0 not slient
    private String slient;

    public String getRestart() {
        return restart;
    }

    public void setRestart(String restart) {
        this.restart = restart;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getSlient() {
        return slient;
    }

    public void setSlient(String slient) {
        this.slient = slient;
    }

}
