/*
 * status has no setter, so getStatus on a body built in code returns null.
 */
package com.minonix.video.internal.live.model;

/**
 * The server's plain answer to a request (open, checkout): "ok" or an error status.
 */
public class ServerAckBody extends MessageBody {
    private String status;

    public ServerAckBody() {
        super("ack");
    }

    public String getStatus() {
        return status;
    }
}
