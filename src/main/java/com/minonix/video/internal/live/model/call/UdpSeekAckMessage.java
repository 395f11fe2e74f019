package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.Message;
import com.minonix.video.internal.live.model.MessageHandler;

/**
 * "udp_seek_ack": the server's answer to udp_seek.
 */
public class UdpSeekAckMessage extends Message {

    public UdpSeekAckMessage() {
        setType("udp_seek_ack");
    }

    public UdpServerAddress getUdp() {
        return getBody() instanceof UdpSeekAckBody ? ((UdpSeekAckBody) getBody()).getUdp() : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
