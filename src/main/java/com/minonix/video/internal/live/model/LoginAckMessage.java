/*
 * ackBody does the type check once for all three getters. Without a LoginAckBody, isSuccess is
 * false and status and registration are null, which reads like a failed login with no reason.
 */
package com.minonix.video.internal.live.model;

/**
 * "login_ack": the server's answer to login.
 */
public class LoginAckMessage extends Message {

    public LoginAckMessage() {
        setType("login_ack");
    }

    private LoginAckBody ackBody() {
        return getBody() instanceof LoginAckBody ? (LoginAckBody) getBody() : null;
    }

    public boolean isSuccess() {
        LoginAckBody body = ackBody();
        return body != null && body.isSuccess();
    }

    public String getStatus() {
        LoginAckBody body = ackBody();
        return body != null ? body.getStatus() : null;
    }

    /**
     * The UdpConfig is returned as is, so calling setServerAddress or setServerPort on it changes
     * the object this message holds.
     */
    public UdpConfig getRegistration() {
        LoginAckBody body = ackBody();
        return body != null ? body.getRegistration() : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
