/*
 * Neither flag has a setter and both default to false, so a body built in code reports offline and
 * closed.
 */
package com.minonix.video.internal.live.model;

/**
 * Answer to a heartbeat: whether this connection is still logged in, and whether its room is open.
 */
public class HeartBeatAckBody extends MessageBody {
    private boolean online;
    private boolean open;

    public HeartBeatAckBody() {
        super("hb_ack");
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOpen() {
        return open;
    }
}
