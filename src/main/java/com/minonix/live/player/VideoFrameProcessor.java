/*
 * A processor receives its receiver through setFrameReceiver, then takes raw frames in
 * processFrame and hands each result, with its size, to that receiver.
 */
package com.minonix.live.player;

/**
 * Processes captured frames before they are encoded; results go to the receiver set here.
 */
public interface VideoFrameProcessor {
    void setFrameReceiver(FrameReceiver receiver);

    void processFrame(byte[] data, int width, int height);

    interface FrameReceiver {
        void onFrameProcessed(byte[] data, int width, int height);
    }
}
