/*
 * Routes the engine's permission requests to a single listener that the app registers. Each
 * request reads the current listener and returns its answer. The listener is process-wide: a later
 * setPermissionListener replaces the earlier one, and null removes it.
 */
package com.minonix.live.player;

/**
 * Asks the app for a device permission when the media engine finds it missing.
 */
public class PermissionManager {

    /**
     * Implemented by the SDK user; each method returns whether the permission is now granted.
     */
    public interface PermissionListener {
        boolean onRequestCameraPermission();

        boolean onRequestAudioRecordPermission();
    }

    private static volatile PermissionListener sListener;

    private PermissionManager() {
    }

    public static void setPermissionListener(PermissionListener listener) {
        sListener = listener;
    }

    /**
     * @return false when no listener is set
     */
    public static boolean requestCameraPermission() {
        // The listener is copied once, so the null check and the call use the same listener.
        PermissionListener listener = sListener;
        return listener != null && listener.onRequestCameraPermission();
    }

    /**
     * @return false when no listener is set
     */
    public static boolean requestAudioRecordPermission() {
        PermissionListener listener = sListener;
        return listener != null && listener.onRequestAudioRecordPermission();
    }
}
