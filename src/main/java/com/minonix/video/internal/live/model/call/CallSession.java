/*
 * Mutable record of one call: peer id and call id are given at construction, while sid and client
 * type start null and are filled in later, as CallMessage.getCallSession does from a call body.
 */
package com.minonix.video.internal.live.model.call;

public class CallSession {

    private String peerId;
    private String callId;
    private String sid;
    private String clientType;

    public CallSession(String peerId, String callId) {
        this.peerId = peerId;
        this.callId = callId;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientType() {
        return clientType;
    }
}
