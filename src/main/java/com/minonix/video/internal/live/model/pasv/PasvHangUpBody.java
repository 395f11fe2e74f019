package com.minonix.video.internal.live.model.pasv;

/**
 * The caller withdraws its passive call.
 */
public class PasvHangUpBody extends PasvBody {

    public PasvHangUpBody() {
        super("mc_hangup");
    }

    public PasvHangUpBody(String destId) {
        super("mc_hangup", destId, null);
    }
}
