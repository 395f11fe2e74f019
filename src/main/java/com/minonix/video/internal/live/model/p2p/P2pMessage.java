package com.minonix.video.internal.live.model.p2p;

import com.minonix.video.internal.live.model.MessageBody;
import com.minonix.video.internal.live.model.MessageHandler;
import com.minonix.video.internal.live.model.UserMessage;

/**
 * "p2p": a peer's direct address from the server (P2pPeerBody), or this client's route report
 * (P2pReportBody).
 */
public class P2pMessage extends UserMessage {

    public P2pMessage() {
        setType("p2p");
    }

    public P2pMessage(String fromId, String fromType, MessageBody body) {
        super("p2p", fromId, fromType, body);
    }

    public boolean isPeerMessage() {
        return getBody() instanceof P2pPeerBody;
    }

    public P2pPeerBody getPeer() {
        return isPeerMessage() ? (P2pPeerBody) getBody() : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
