/*
 * Stand-in for Play services vision (com.google.android.gms.vision), not the library itself:
 * written for this project from its callers.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Finds items (such as faces) in frames. receiveFrame runs detect and hands the result, keyed by
 * tracking id, to the processor.
 */
public abstract class Detector<T> {
    private final Object processorLock = new Object();
    private Processor<T> processor;

    /**
     * @return the items found in the frame, keyed by an id that stays the same while an item is
     * followed from frame to frame
     */
    public abstract SparseArray<T> detect(Frame frame);

    /**
     * Whether the detector can run (its engine is present).
     */
    public boolean isOperational() {
        return true;
    }

    /**
     * Asks to follow only the item with this id; this detector does not narrow its results, so
     * it answers false.
     */
    public boolean setFocus(int id) {
        return false;
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (processorLock) {
            if (this.processor != null) {
                this.processor.release();
            }
            this.processor = processor;
        }
    }

    /**
     * Detects items in the frame and passes them on to the processor.
     */
    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        synchronized (processorLock) {
            if (processor != null) {
                processor.receiveDetections(new Detections<>(items));
            }
        }
    }

    /**
     * Releases the processor; no frames are handled afterwards.
     */
    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    /**
     * The result of one frame.
     */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems == null ? new SparseArray<T>() : detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    /**
     * Receives the detections of every frame.
     */
    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }
}
