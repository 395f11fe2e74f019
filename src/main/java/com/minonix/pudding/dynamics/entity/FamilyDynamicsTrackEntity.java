/*
 * Serializable bean with two string settings, each with a plain getter and setter. The values are
 * never checked or converted, so any text, including null, is stored as given.
 */
package com.minonix.pudding.dynamics.entity;

import java.io.Serializable;

/**
 * Family moments settings of a master. faceTrack: "0" off, "1" pictures, "2" videos; userPush:
 * "1" on, anything else off.
 */
public class FamilyDynamicsTrackEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String faceTrack;
    private String userPush;

    public String getFaceTrack() {
        return faceTrack;
    }

    public void setFaceTrack(String faceTrack) {
        this.faceTrack = faceTrack;
    }

    public String getUserPush() {
        return userPush;
    }

    public void setUserPush(String userPush) {
        this.userPush = userPush;
    }
}
