package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.Message;

/**
 * "checkout_ack": the server's answer to leaving a room (a ServerAckBody); nothing acts on it.
 */
public class LeaveRoomAckMessage extends Message {

    public LeaveRoomAckMessage() {
        setType("checkout_ack");
    }
}
