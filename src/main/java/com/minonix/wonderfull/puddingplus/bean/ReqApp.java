/*
 * Serializable client description whose constructor is its only logic; the setters can overwrite
 * any value afterwards.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.os.Build;

import com.minonix.wonderfull.puddingplus.AppConfig;

import java.io.Serializable;

/**
 * Client information sent with every request; the constructor fills it from the app and the
 * phone.
 */
public class ReqApp implements Serializable {
    private static final long serialVersionUID = 1L;

    // client version code
    private String cver;
    // channel the app came from
    private String via;
    // Android version
    private String osver;

    /**
     * Reads all three values at construction time, so each new ReqApp takes the current app config
     * and OS release. String.valueOf turns the version code into text for the String field.
     */
    public ReqApp() {
        cver = String.valueOf(AppConfig.CLIENT_VERSION_CODE);
        via = AppConfig.APP_CHANNEL_NAME;
        osver = Build.VERSION.RELEASE;
    }

    public String getCver() {
        return cver;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public String getOsver() {
        return osver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }
}
