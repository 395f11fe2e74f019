package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.MessageBody;

/**
 * Answer to udp_seek: the media server to use.
 */
public class UdpSeekAckBody extends MessageBody {
    private UdpServerAddress udp;

    public UdpSeekAckBody() {
        super("udp_seek_ack");
    }

    public UdpServerAddress getUdp() {
        return udp;
    }
}
