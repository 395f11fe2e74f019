package com.minonix.video.internal.live.model.p2p;

import com.minonix.video.internal.live.model.MessageBody;

/**
 * Body of the "report_p2p" report: the media route to a remote client is now direct (p2p) or
 * through the relay server.
 */
public class P2pReportBody extends MessageBody {
    private final boolean p2p;
    private final long clientId;

    public P2pReportBody(boolean p2p, long clientId) {
        super("report_p2p");
        this.p2p = p2p;
        this.clientId = clientId;
    }
}
