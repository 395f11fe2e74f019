/*
 * Keeps a capture configuration for one camera. create takes a device name and an optional
 * handler, and the setters record the preview holder and a fixed orientation. No camera is opened
 * by any of these calls.
 */
package com.minonix.live.player;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * Stand-in for the native engine's camera capturer: it keeps the chosen camera, the preview
 * holder and the forced orientation, but opens no camera and produces no frames.
 */
public class VideoCapturerAndroid {
    private final String deviceName;
    private final Handler cameraHandler;
    private SurfaceHolder surfaceHolder;
    /**
     * -1 means no orientation is forced, so the device orientation is followed until
     * setForceOrientation is called.
     */
    private int forceOrientation = -1;

    private VideoCapturerAndroid(String deviceName, Handler cameraHandler) {
        this.deviceName = deviceName;
        this.cameraHandler = cameraHandler;
    }

    /**
     * @param deviceName a name from CameraEnumerationAndroid
     * @param cameraHandler thread for camera work, or null for the capturer's own
     */
    public static VideoCapturerAndroid create(Context context, String deviceName, Handler cameraHandler) {
        // The context argument is not stored. Only the device name and the handler are kept.
        return new VideoCapturerAndroid(deviceName, cameraHandler);
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    /**
     * @param orientation 0, 90, 180 or 270; -1 follows the device
     */
    public void setForceOrientation(int orientation) {
        this.forceOrientation = orientation;
    }
}
