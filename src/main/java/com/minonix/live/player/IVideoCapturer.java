/*
 * The engine calls startCapture with the requested frame width, height and rate, then stopCapture
 * to end it.
 */
package com.minonix.live.player;

/**
 * A video source supplied by the app in place of the camera (see
 * LiveClient.setExternalVideoCapture); the media engine starts and stops it.
 */
public interface IVideoCapturer {
    void startCapture(int width, int height, int fps);

    void stopCapture();
}
