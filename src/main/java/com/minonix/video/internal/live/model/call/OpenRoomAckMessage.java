package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.Message;

/**
 * "open_ack": the server's answer to opening a room (a ServerAckBody); nothing acts on it.
 */
public class OpenRoomAckMessage extends Message {

    public OpenRoomAckMessage() {
        setType("open_ack");
    }
}
