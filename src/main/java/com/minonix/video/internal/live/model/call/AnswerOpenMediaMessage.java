package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.MessageHandler;
import com.minonix.video.internal.live.model.UserMessage;
import com.minonix.video.internal.live.model.VideoStreamInfo;

/**
 * "open_media_ack": the peer's answer to open_media.
 */
public class AnswerOpenMediaMessage extends UserMessage {

    public AnswerOpenMediaMessage() {
        setType("open_media_ack");
    }

    public AnswerOpenMediaMessage(String fromId, String fromType, AnswerOpenMediaBody body) {
        super("open_media_ack", fromId, fromType, body);
    }

    private AnswerOpenMediaBody answer() {
        return getBody() instanceof AnswerOpenMediaBody ? (AnswerOpenMediaBody) getBody() : null;
    }

    public boolean isAccepted() {
        AnswerOpenMediaBody body = answer();
        return body != null && body.isAccept();
    }

    /**
     * @return the peer's stream, or null without a body
     */
    public VideoStreamInfo getEncryption() {
        AnswerOpenMediaBody body = answer();
        return body != null ? new VideoStreamInfo(body.getNativeId(), body.getAlgorithm(), body.getKey()) : null;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
