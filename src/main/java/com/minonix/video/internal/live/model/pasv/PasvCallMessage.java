package com.minonix.video.internal.live.model.pasv;

import com.minonix.video.internal.live.model.MessageHandler;
import com.minonix.video.internal.live.model.UserMessage;

/**
 * "mc_call": passive-call signaling between two users; the body says which step it is.
 */
public class PasvCallMessage extends UserMessage {

    public PasvCallMessage() {
        setType("mc_call");
    }

    public PasvCallMessage(String fromId, String fromType, PasvBody body) {
        super("mc_call", fromId, fromType, body);
    }

    /**
     * @return the user who sent it
     */
    public String getUserId() {
        return getFrom();
    }

    /**
     * @return the answer's status, or null when the body carries none
     */
    public String getStatus() {
        return getBody() instanceof PasvBody ? ((PasvBody) getBody()).getStatus() : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
