package com.minonix.video.internal.live.model.notice;

import com.minonix.video.internal.live.model.MessageBody;

/**
 * Body of "hangup" and of the server's hang-up notice: the user who hung up (clientId), its
 * native media id, and the peer the hang-up is for (destId).
 */
public class HangUpBody extends MessageBody {
    private String destId;
    private String clientId;
    private String nativeId;

    public HangUpBody() {
        super("hangup");
    }

    public HangUpBody(String destId, String clientId, String nativeId) {
        super("hangup");
        this.destId = destId;
        this.clientId = clientId;
        this.nativeId = nativeId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getNativeId() {
        return nativeId;
    }
}
