/*
 * Keeps one process-wide flag that initMinonixCapture sets and unInitMinonixCapture clears. The
 * field is volatile, so a change made on one thread is seen by the others.
 */
package com.minonix.live.player;

/**
 * Stand-in for the native capture path that feeds the media engine from the robot's camera
 * service (com.minonix.roobocamera). It only records whether the path is set up; no frames are
 * produced.
 */
class MinonixLive {
    private static volatile boolean captureReady = false;

    private MinonixLive() {
    }

    static void initMinonixCapture() {
        captureReady = true;
    }

    static void unInitMinonixCapture() {
        captureReady = false;
    }
}
