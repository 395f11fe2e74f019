package com.minonix.video.internal.live.model.pasv;

/**
 * Answer to mc_check; status is on or off.
 */
public class PasvCheckAckBody extends PasvBody {

    public PasvCheckAckBody() {
        super("mc_check_ack");
    }

    public PasvCheckAckBody(String destId, String status) {
        super("mc_check_ack", destId, status);
    }
}
