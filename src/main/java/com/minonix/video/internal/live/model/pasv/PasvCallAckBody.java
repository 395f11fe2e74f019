package com.minonix.video.internal.live.model.pasv;

/**
 * The callee's answer to a passive call; status is accept, busy, reject, offline, not_bind or timeout.
 */
public class PasvCallAckBody extends PasvBody {

    public PasvCallAckBody() {
        super("mc_call_ack");
    }

    public PasvCallAckBody(String destId, String status) {
        super("mc_call_ack", destId, status);
    }
}
