/*
 * Serves both directions: the no-argument constructor is for a received answer, and the full one
 * builds this client's reply. accept is derived from the CallResponse, and reason holds the
 * response's enum name only when the call is not accepted.
 */
package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.MessageBody;
import com.minonix.video.media.CallResponse;

/**
 * Answer to a call: accepted or not (then the reason, a CallResponse name or a server reason
 * such as "callee_offline"), and for an accepted call the answering client's native id and the
 * encryption of its stream.
 */
public class AnswerBody extends MessageBody {
    private String destId;
    private String sid;
    private boolean accept;
    private String reason;
    private String algorithm;
    private String key;
    /**
     * A long field, so a received body without a native id reads as 0.
     */
    private long nativeId;

    public AnswerBody() {
        super("call_ack");
    }

    public AnswerBody(CallResponse response, String destId, String algorithm, String key, String sid,
                      long nativeId) {
        super("call_ack");
        this.destId = destId;
        this.sid = sid;
        this.accept = response == CallResponse.ACCEPT;
        // Example: ACCEPT gives accept true and reason null. Any other response gives accept false
        // and sends its enum constant name as the reason, so renaming a constant changes what the
        // peer receives.
        this.reason = accept ? null : response.name();
        this.algorithm = algorithm;
        this.key = key;
        this.nativeId = nativeId;
    }

    public String getSid() {
        return sid;
    }

    public boolean isAccept() {
        return accept;
    }

    public String getReason() {
        return reason;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getKey() {
        return key;
    }

    public long getNativeId() {
        return nativeId;
    }
}
