/*
 * Adapts a media-side VideoFrameProcessor to the player's interface of the same shape. Frames from
 * the player go straight to the delegate. The player's receiver is wrapped so processed frames
 * come back through the same buffer, length and flags arguments, with no copying in the adapter.
 */
package com.minonix.video.internal.live.session;

import com.minonix.live.player.VideoFrameProcessor;

/**
 * Adapts a media VideoFrameProcessor to the player VideoFrameProcessor interface.
 */

public class FrameProcessorAdapter implements VideoFrameProcessor {
    private final com.minonix.video.media.VideoFrameProcessor delegate;

    public FrameProcessorAdapter(com.minonix.video.media.VideoFrameProcessor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void processFrame(byte[] buffer, int len, int flags) {
        delegate.processFrame(buffer, len, flags);
    }

    @Override
    public void setFrameReceiver(VideoFrameProcessor.FrameReceiver receiver) {
        // A new wrapper is created on each call, and the delegate keeps whichever wrapper it was
        // given last.
        delegate.setFrameReceiver(new FrameReceiverAdapter(receiver));
    }

    class FrameReceiverAdapter implements com.minonix.video.media.VideoFrameProcessor.FrameReceiver {
        private final VideoFrameProcessor.FrameReceiver receiver;

        FrameReceiverAdapter(VideoFrameProcessor.FrameReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onFrameProcessed(byte[] buffer, int len, int flags) {
            // Runs on whatever thread the delegate reports processed frames from.
            receiver.onFrameProcessed(buffer, len, flags);
        }
    }
}
