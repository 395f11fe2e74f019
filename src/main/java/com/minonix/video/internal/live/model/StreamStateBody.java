/*
 * started is fixed at construction and has no getter.
 */
package com.minonix.video.internal.live.model;

/**
 * Body of "send_video_ack": whether this client's media stream has started or stopped.
 */
public class StreamStateBody extends MessageBody {
    private final boolean started;

    public StreamStateBody(boolean started) {
        super("send_video_ack");
        this.started = started;
    }
}
