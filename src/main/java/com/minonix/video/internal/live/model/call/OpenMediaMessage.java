/*
 * A user message of type open_media wrapping an OpenMediaBody; it exposes the requested audio,
 * video and codec choice as a CallAcceptInfo and hands itself to a MessageHandler.
 */
package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.CallAcceptInfo;
import com.minonix.video.internal.live.model.UserMessage;
import com.minonix.video.internal.live.model.MessageBody;
import com.minonix.video.internal.live.model.MessageHandler;

public class OpenMediaMessage extends UserMessage {

    /**
     * Cache for getMediaOpt; being transient, it is not serialized with the message and is rebuilt
     * from the body on first use.
     */
    private transient CallAcceptInfo mMediaOpt = null;

    public OpenMediaMessage() {
        setType("open_media");
    }

    public OpenMediaMessage(String roomid, String fromId, String fromType, String peerId, boolean audio,
            boolean video) {
        super("open_media", fromId, fromType, new OpenMediaBody(roomid, peerId, audio, video));
    }

    public CallAcceptInfo getMediaOpt() {
        // Built once from the body; when the body is not an OpenMediaBody nothing is cached, so
        // every call checks again and returns null.
        if (mMediaOpt == null) {
            MessageBody body = getBody();
            if (body instanceof OpenMediaBody) {
                OpenMediaBody asb = (OpenMediaBody) body;
                mMediaOpt = new CallAcceptInfo(asb.isAudio(), asb.isVideo(), asb.getAcodec());
            }
        }
        return mMediaOpt;
    }

    @Override
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
