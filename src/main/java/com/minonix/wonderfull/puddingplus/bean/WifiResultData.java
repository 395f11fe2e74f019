/*
 * Serializable holder for the server's answer after a sound Wi-Fi setup: a result string, the
 * master id, whether the master is bound and the bound phone number. Nothing is derived here, so a
 * caller that decides success must compare result with "success" itself. binded reads false
 * whenever it was never set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * Result of a sound Wi-Fi setup, read back from the server after the robot has joined the network.
 */
public class WifiResultData implements Serializable {
    private static final long serialVersionUID = 1L;

    // "success" when the robot reached the server
    private String result;
    // id of the master that was set up
    private String mainctl;
    // whether the master is now bound to this user
    private boolean binded;
    // phone number of the user the master is bound to
    private String bindtel;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMainctl() {
        return mainctl;
    }

    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public String getBindtel() {
        return bindtel;
    }

    public void setBindtel(String bindtel) {
        this.bindtel = bindtel;
    }
}
