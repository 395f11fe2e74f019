/*
 * getCmd returns null when the body is missing or of another type, so callers get null instead of
 * a cast failure.
 */
package com.minonix.video.internal.live.model;

/**
 * "command": a server command.
 */
public class CommandMessage extends Message {

    public CommandMessage() {
        setType("command");
    }

    public String getCmd() {
        return getBody() instanceof CommandBody ? ((CommandBody) getBody()).getCmd() : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
