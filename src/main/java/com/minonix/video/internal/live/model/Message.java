/*
 * Messages use double dispatch. Every subclass overrides deal with an identical body, because the
 * static type of this selects which dealMessage overload runs. A subclass without that override
 * lands in dealMessage(Message).
 */
package com.minonix.video.internal.live.model;

/**
 * A signaling message: {"type": ..., "body": {"bodyType": ..., ...}}. The "type" names the
 * subclass (see ModelFactory); each subclass hands itself to the matching
 * {@link MessageHandler} method in {@link #deal}.
 */
public class Message {
    private String type;
    private MessageBody body;

    public Message() {
    }

    public Message(String type, MessageBody body) {
        this.type = type;
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }

    /**
     * Here this is typed as Message, so the generic overload is chosen.
     */
    public void deal(MessageHandler handler) {
        handler.dealMessage(this);
    }
}
