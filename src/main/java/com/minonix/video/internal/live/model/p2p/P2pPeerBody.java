package com.minonix.video.internal.live.model.p2p;

import com.minonix.video.internal.live.model.MessageBody;

/**
 * A peer's direct (p2p) media address: its native client id and UDP endpoint.
 */
public class P2pPeerBody extends MessageBody {
    private long clientId;
    private String ip;
    private int port;

    public P2pPeerBody() {
        super("peer");
    }

    public long getClientId() {
        return clientId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
