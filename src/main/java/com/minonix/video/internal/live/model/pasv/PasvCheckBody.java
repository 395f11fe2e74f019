package com.minonix.video.internal.live.model.pasv;

/**
 * Asks a user whether its passive call to the asker is still ringing.
 */
public class PasvCheckBody extends PasvBody {

    public PasvCheckBody() {
        super("mc_check");
    }

    public PasvCheckBody(String destId) {
        super("mc_check", destId, null);
    }
}
