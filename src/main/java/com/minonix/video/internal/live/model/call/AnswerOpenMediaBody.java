/*
 * Like AnswerBody, but for open_media: a room id takes the place of the session id, and a refusal
 * carries no reason, only accept false.
 */
package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.MessageBody;
import com.minonix.video.media.CallResponse;

/**
 * Answer to open_media: accepted or not, and the answering client's native id and stream
 * encryption.
 */
public class AnswerOpenMediaBody extends MessageBody {
    /**
     * roomId and destId have no getters, so on a received body they cannot be read through this
     * class.
     */
    private String roomId;
    private String destId;
    private boolean accept;
    private String algorithm;
    private String key;
    private long nativeId;

    public AnswerOpenMediaBody() {
        super("open_media_ack");
    }

    public AnswerOpenMediaBody(CallResponse response, String roomId, String destId, String algorithm,
                               String key, long nativeId) {
        super("open_media_ack");
        this.roomId = roomId;
        this.destId = destId;
        // Any response other than ACCEPT gives false, and unlike in AnswerBody its name is not
        // kept.
        this.accept = response == CallResponse.ACCEPT;
        this.algorithm = algorithm;
        this.key = key;
        this.nativeId = nativeId;
    }

    public boolean isAccept() {
        return accept;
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
