/*
 * Immutable holder of the signaling server URL, stored exactly as given with no checks.
 */
package com.minonix.video.media;

/**
 * Address of the video signaling server (a ws:// or wss:// URL).
 */
public class VideoAddress {
    private final String url;

    public VideoAddress(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
