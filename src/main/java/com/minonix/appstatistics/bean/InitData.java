/*
 * A Serializable identity that the INIT intent hands to StatisticsService. The service keeps it in
 * a static field and sends it as the data of every upload. masterID is not set by the constructor
 * and stays null until setMasterID is called.
 */
package com.minonix.appstatistics.bean;

import java.io.Serializable;

/**
 * Identity of the app and user that every statistics upload carries.
 */
public class InitData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appId;
    private String userId;
    private String token;
    private int versionCode;
    private String channel;
    private String masterID;

    /**
     * @param appId       application id
     * @param userId      logged-in user, may be null
     * @param token       client version name
     * @param versionCode client version code
     * @param channel     distribution channel
     */
    public InitData(String appId, String userId, String token, int versionCode, int channel) {
        this.appId = appId;
        this.userId = userId;
        this.token = token;
        this.versionCode = versionCode;
        // The int channel is stored as text, so 3 becomes "3".
        this.channel = String.valueOf(channel);
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getMasterID() {
        return masterID;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }
}
