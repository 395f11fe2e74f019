/*
 * Frame hook: processFrame takes a raw frame with its size, and the result comes back through the
 * FrameReceiver's onFrameProcessed with its own width and height.
 */
package com.minonix.video.media;

public interface VideoFrameProcessor {
    void setFrameReceiver(FrameReceiver receiver);

    void processFrame(byte[] data, int width, int height);

    interface FrameReceiver {
        void onFrameProcessed(byte[] data, int width, int height);
    }
}
