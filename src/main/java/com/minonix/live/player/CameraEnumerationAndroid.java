/*
 * Builds readable camera names from the platform camera list. getDeviceName formats one camera by
 * its index. The front and back lookups scan all cameras for the first one with the wanted facing
 * and then name it through getDeviceName. Any RuntimeException from the camera service becomes a
 * null result instead of escaping.
 */
package com.minonix.live.player;

import android.hardware.Camera;

/**
 * Names the device cameras for {@link VideoCapturerAndroid}, from android.hardware.Camera.
 * A name looks like "Camera 1, Facing front, Orientation 270".
 */
@SuppressWarnings("deprecation")
class CameraEnumerationAndroid {

    private CameraEnumerationAndroid() {
    }

    /**
     * @return the camera's name, or null when there is no camera with that index
     */
    static String getDeviceName(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // The bounds check runs first, so an index out of range, negative ones included,
            // returns null without calling getCameraInfo.
            if (index < 0 || index >= Camera.getNumberOfCameras()) {
                return null;
            }
            Camera.getCameraInfo(index, info);
        } catch (RuntimeException e) {
            return null;
        }
        // Any facing value other than the front constant is named back.
        String facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
        return "Camera " + index + ", Facing " + facing + ", Orientation " + info.orientation;
    }

    static String getNameOfFrontFacingDevice() {
        return getNameOfDevice(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    static String getNameOfBackFacingDevice() {
        return getNameOfDevice(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static String getNameOfDevice(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                // The lowest matching index wins: with front cameras at 1 and 2, the name of
                // camera 1 is returned.
                if (info.facing == facing) {
                    return getDeviceName(i);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        // No camera with that facing, or no cameras at all, gives null.
        return null;
    }
}
