/*
 * cmd has no setter or constructor parameter, so a CommandBody built in code returns null from
 * getCmd.
 */
package com.minonix.video.internal.live.model;

/**
 * A command from the server to the engine ("reset", "udpbroken", "udpchanged", "suicide").
 */
public class CommandBody extends MessageBody {
    private String cmd;

    public CommandBody() {
        super("command");
    }

    public String getCmd() {
        return cmd;
    }
}
