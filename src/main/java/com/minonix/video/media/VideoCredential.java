/*
 * Immutable value holding the four login fields. The constructor stores them exactly as given,
 * with no checks, and each getter returns its field unchanged.
 */
package com.minonix.video.media;

/**
 * Who logs in to the video server: user id, login token, kind of client and business type.
 */
public class VideoCredential {
    private final String userId;
    private final String token;
    private final UserType userType;
    private final String bizType;

    public VideoCredential(String userId, String token, UserType userType, String bizType) {
        this.userId = userId;
        this.token = token;
        this.userType = userType;
        this.bizType = bizType;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public UserType getUserType() {
        return userType;
    }

    public String getBizType() {
        return bizType;
    }
}
