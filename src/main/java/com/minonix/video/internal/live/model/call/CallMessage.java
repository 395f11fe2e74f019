/*
 * A user message of type call that wraps a CallBody, turns it into a CallSession on request and
 * hands itself to MessageHandler.dealMessage.
 */
package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.UserMessage;
import com.minonix.video.internal.live.model.MessageBody;
import com.minonix.video.internal.live.model.MessageHandler;

public class CallMessage extends UserMessage {

    public CallMessage() {
        setType("call");
    }

    public CallMessage(String fromId, String fromType, String peerId, String sid) {
        super("call", fromId, fromType, new CallBody(peerId, sid));
    }

    @Override
    public CallSession getCallSession() {
        // Starts from the session the parent builds and adds sid and client type only when the
        // body really is a CallBody; otherwise the parent's session comes back unchanged.
        CallSession r = super.getCallSession();
        if (getBody() instanceof CallBody) {
            r.setSid(((CallBody) getBody()).getSid());
            r.setClientType(((CallBody) getBody()).getClientType());
        }
        return r;
    }

    public String getACodec() {
        MessageBody body = getBody();
        // Null when the body is missing or of another type.
        return body instanceof CallBody ? ((CallBody) body).getAcodec() : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
