/*
 * Has only a private constructor and no members, so it can never be instantiated; code uses it
 * only by loading the class.
 */
package com.minonix.roobocamera;

/**
 * Marker for the robot's own camera capture path. LiveClient only checks that this class can be
 * loaded before it asks MinonixLive for the robot capture path; when that call fails it falls back
 * to a camera picked by facing, so on a phone the fallback is what runs.
 */
public final class CameraManager {

    private CameraManager() {
    }
}
