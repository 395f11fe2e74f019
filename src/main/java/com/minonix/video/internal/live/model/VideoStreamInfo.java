/*
 * An immutable value with public final fields. streamId holds the peer's native client id, which
 * AnswerMessage takes from its body's nativeId.
 */
package com.minonix.video.internal.live.model;

/**
 * The peer's media stream: its native client id and how it is encrypted.
 */
public class VideoStreamInfo {
    public final long streamId;
    public final String algorithm;
    public final String key;

    public VideoStreamInfo(long streamId, String algorithm, String key) {
        this.streamId = streamId;
        this.algorithm = algorithm;
        this.key = key;
    }
}
