/*
 * Stand-in for Play services vision (com.google.android.gms.vision), not the library itself:
 * written for this project from its callers.
 */
package com.google.android.gms.vision;

/**
 * Follows one detected item over the frames: it appears, is updated each frame it is seen, is
 * missing for a frame or two, and is finally done.
 */
public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
