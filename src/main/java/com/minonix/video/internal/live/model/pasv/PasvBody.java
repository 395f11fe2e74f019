package com.minonix.video.internal.live.model.pasv;

import com.minonix.video.internal.live.model.MessageBody;

/**
 * Common part of the passive-call ("mc_call") bodies: the user it is for and, in answers, a
 * status.
 */
public class PasvBody extends MessageBody {
    private String destId;
    private String status;

    public PasvBody(String bodyType) {
        super(bodyType);
    }

    public PasvBody(String bodyType, String destId, String status) {
        super(bodyType);
        this.destId = destId;
        this.status = status;
    }

    public String getDestId() {
        return destId;
    }

    public String getStatus() {
        return status;
    }
}
