/*
 * message has no setter, so a body built in code returns null from getMessage.
 */
package com.minonix.video.internal.live.model;

/**
 * Text passed unchanged from one user to another through the server.
 */
public class PassthroughBody extends MessageBody {
    private String message;

    public PassthroughBody() {
        super("passthrough");
    }

    public String getMessage() {
        return message;
    }
}
