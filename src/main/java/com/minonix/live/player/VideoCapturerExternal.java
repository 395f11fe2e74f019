/*
 * Wraps one app-supplied IVideoCapturer and passes start and stop calls to it unchanged. The
 * constructor accepts null, but then either call throws NullPointerException.
 */
package com.minonix.live.player;

/**
 * The engine-side holder of an app's {@link IVideoCapturer}; the media engine starts and stops
 * capture through it.
 */
public class VideoCapturerExternal {
    private final IVideoCapturer capturer;

    public VideoCapturerExternal(IVideoCapturer capturer) {
        this.capturer = capturer;
    }

    public void startCapture(int width, int height, int fps) {
        capturer.startCapture(width, height, fps);
    }

    public void stopCapture() {
        capturer.stopCapture();
    }
}
