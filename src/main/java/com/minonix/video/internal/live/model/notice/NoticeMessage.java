package com.minonix.video.internal.live.model.notice;

import com.minonix.video.internal.live.model.Message;
import com.minonix.video.internal.live.model.MessageHandler;

/**
 * "notice": the server tells what happened to another user, e.g. that it hung up.
 */
public class NoticeMessage extends Message {

    public NoticeMessage() {
        setType("notice");
    }

    /**
     * @return the body when it is a hang-up notice, else null
     */
    public HangUpBody getHangUpBody() {
        return getBody() instanceof HangUpBody ? (HangUpBody) getBody() : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
