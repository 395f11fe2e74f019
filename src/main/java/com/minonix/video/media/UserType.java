/*
 * Two kinds of client; the kind is chosen per login through VideoCredential.
 */
package com.minonix.video.media;

/**
 * Kind of client that logs in to the video server.
 */
public enum UserType {
    APP,
    ROBOT
}
