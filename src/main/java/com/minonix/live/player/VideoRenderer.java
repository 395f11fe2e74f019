package com.minonix.live.player;

/**
 * Receives the decoded frames of a remote stream (see LiveClient.setRemoteVideoRenderer).
 */
public interface VideoRenderer {
    /**
     * @param data one frame in I420
     */
    void renderFrame(byte[] data, int width, int height);
}
