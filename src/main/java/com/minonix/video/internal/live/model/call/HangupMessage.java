package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.MessageHandler;
import com.minonix.video.internal.live.model.UserMessage;
import com.minonix.video.internal.live.model.notice.HangUpBody;

/**
 * "hangup": a user ends a call.
 */
public class HangupMessage extends UserMessage {

    public HangupMessage() {
        setType("hangup");
    }

    public HangupMessage(String fromId, String fromType, HangUpBody body) {
        super("hangup", fromId, fromType, body);
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
