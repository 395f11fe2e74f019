/*
 * Nothing here has a setter, so a body built in code reports failure with a null status and a null
 * registration.
 */
package com.minonix.video.internal.live.model;

/**
 * Answer to login: success, a status ("ok", or why it failed) and the media registration.
 */
public class LoginAckBody extends MessageBody {
    private boolean success;
    private String status;
    /**
     * This is null when absent, and LoginAckMessage passes that null on.
     */
    private UdpConfig registration;

    public LoginAckBody() {
        super("login_ack_body");
    }

    public boolean isSuccess() {
        return success;
    }

    public String getStatus() {
        return status;
    }

    public UdpConfig getRegistration() {
        return registration;
    }
}
