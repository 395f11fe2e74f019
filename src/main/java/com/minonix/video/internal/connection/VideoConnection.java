/*
 * An immutable pair of peer id and session id with no equals override. VideoConsole builds a new
 * one for every reported event, so the same call can arrive as distinct objects.
 */
package com.minonix.video.internal.connection;

/**
 * One call with a peer, as the SDK reports it to the app: the peer's user id and the call's
 * session id.
 */
public class VideoConnection {
    public final String peerId;
    public final String sessionId;

    public VideoConnection(String peerId, String sessionId) {
        this.peerId = peerId;
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "VideoConnection{peerId=" + peerId + ", sessionId=" + sessionId + "}";
    }
}
