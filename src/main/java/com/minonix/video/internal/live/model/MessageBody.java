/*
 * The base class carries only bodyType. Subclasses fix it through the constructor, and the
 * no-argument form leaves it null.
 */
package com.minonix.video.internal.live.model;

/**
 * The "body" of a signaling message. Its "bodyType" names the subclass (see ModelFactory).
 */
public class MessageBody {
    private String bodyType;

    public MessageBody() {
    }

    public MessageBody(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getBodyType() {
        return bodyType;
    }
}
