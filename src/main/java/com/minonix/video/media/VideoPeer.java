/*
 * Immutable wrapper of one user id; a null id is stored as given.
 */
package com.minonix.video.media;

/**
 * The other side of a call, named by its user id.
 */
public class VideoPeer {
    private final String userId;

    public VideoPeer(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
