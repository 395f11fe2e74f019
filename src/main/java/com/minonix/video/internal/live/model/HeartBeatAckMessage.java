/*
 * Unpacks the heartbeat answer. A missing or mistyped body reads as offline and closed, the same
 * as an explicit false, so the two cases cannot be told apart here.
 */
package com.minonix.video.internal.live.model;

/**
 * "hb_ack": the server's answer to a heartbeat.
 */
public class HeartBeatAckMessage extends Message {

    public HeartBeatAckMessage() {
        setType("hb_ack");
    }

    public boolean isOnline() {
        return getBody() instanceof HeartBeatAckBody && ((HeartBeatAckBody) getBody()).isOnline();
    }

    public boolean isOpen() {
        return getBody() instanceof HeartBeatAckBody && ((HeartBeatAckBody) getBody()).isOpen();
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
