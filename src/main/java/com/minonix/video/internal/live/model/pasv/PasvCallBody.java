package com.minonix.video.internal.live.model.pasv;

/**
 * A user asks another to take a call (the callee is shown an incoming call).
 */
public class PasvCallBody extends PasvBody {

    public PasvCallBody() {
        super("mc_call");
    }

    public PasvCallBody(String destId) {
        super("mc_call", destId, null);
    }
}
