/*
 * Extends UserMessage, so the sender's id and client type come with the text. getMessage gives
 * null when the body is missing or is not a PassthroughBody.
 */
package com.minonix.video.internal.live.model;

/**
 * "passthrough": a user's text relayed by the server.
 */
public class PassthroughMessage extends UserMessage {

    public PassthroughMessage() {
        setType("passthrough");
    }

    public String getMessage() {
        return getBody() instanceof PassthroughBody ? ((PassthroughBody) getBody()).getMessage() : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
