package com.minonix.video.internal.model;

/**
 * What a parsed server message means, told by the parser to its connection.
 */
public interface CometEvent {
    /**
     * A call or media event (codes 102 to 120, see ModelFactory).
     *
     * @param session the call it belongs to, or null
     */
    void onEvent(int code, Object session, Object data1, Object data2);

    void onLoginResult(boolean success, String status);

    /**
     * @param online whether this connection is still logged in
     * @param open   whether this user's room is open
     */
    void onHeartBeat(boolean online, boolean open);
}
