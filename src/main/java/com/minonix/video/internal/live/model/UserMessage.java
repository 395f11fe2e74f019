/*
 * Adds the sender's identity to Message. getCallSession builds a new CallInfo on every call, so
 * each caller gets its own session object and changes to it are not kept in the message.
 */
package com.minonix.video.internal.live.model;

import com.minonix.video.internal.live.model.call.CallInfo;
import com.minonix.video.internal.live.model.call.CallSession;

/**
 * A message sent by a user: "from" is its user id, "fromType" its kind of client ("app" or
 * "robot").
 */
public class UserMessage extends Message {
    private String from;
    private String fromType;

    public UserMessage() {
    }

    public UserMessage(String type, String from, String fromType, MessageBody body) {
        super(type, body);
        this.from = from;
        this.fromType = fromType;
    }

    public String getFrom() {
        return from;
    }

    public String getFromType() {
        return fromType;
    }

    /**
     * The call this message belongs to, with the sender as peer; subclasses add what their body
     * knows (session id, client type).
     */
    public CallSession getCallSession() {
        // Subclasses call this and then add fields to the returned session, as AnswerMessage does
        // with the sid.
        return new CallInfo(from, null);
    }
}
