package com.minonix.video.internal.live.model.call;

/**
 * The call session that signaling hands to the app and the engine with each call event.
 */
public class CallInfo extends CallSession {

    public CallInfo(String peerId, String callId) {
        super(peerId, callId);
    }
}
