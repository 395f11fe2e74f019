/*
 * Reads the callee's answer. Every getter checks for an AnswerBody first, so a missing body reads
 * as a rejection with no reason and no stream. getCallSession extends the base session with the
 * body's sid, so the session carries the id of the call being answered.
 */
package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.MessageHandler;
import com.minonix.video.internal.live.model.UserMessage;
import com.minonix.video.internal.live.model.VideoStreamInfo;

/**
 * "call_ack": the callee's answer to a call.
 */
public class AnswerMessage extends UserMessage {

    public AnswerMessage() {
        setType("call_ack");
    }

    public AnswerMessage(String fromId, String fromType, AnswerBody body) {
        super("call_ack", fromId, fromType, body);
    }

    private AnswerBody answer() {
        return getBody() instanceof AnswerBody ? (AnswerBody) getBody() : null;
    }

    public boolean isCallAccepted() {
        AnswerBody body = answer();
        return body != null && body.isAccept();
    }

    public String getRejectReason() {
        AnswerBody body = answer();
        return body != null ? body.getReason() : null;
    }

    /**
     * @return the callee's stream, or null without a body
     */
    public VideoStreamInfo getEncryption() {
        AnswerBody body = answer();
        // A new VideoStreamInfo is built on every call, even for a rejected answer; only a missing
        // body yields null.
        return body != null ? new VideoStreamInfo(body.getNativeId(), body.getAlgorithm(), body.getKey()) : null;
    }

    @Override
    public CallSession getCallSession() {
        CallSession session = super.getCallSession();
        AnswerBody body = answer();
        if (body != null) {
            // Without a body the session keeps no sid.
            session.setSid(body.getSid());
        }
        return session;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
