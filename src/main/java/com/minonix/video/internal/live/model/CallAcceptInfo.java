/*
 * An immutable record of the media the peer accepted. The codec list stays one semicolon-separated
 * string and is never split here.
 */
package com.minonix.video.internal.live.model;

/**
 * What the peer opens for a call: audio, video and its audio codecs ("opus;aac").
 */
public class CallAcceptInfo {
    private final boolean audio;
    private final boolean video;
    private final String codecs;

    public CallAcceptInfo(boolean audio, boolean video, String codecs) {
        this.audio = audio;
        this.video = video;
        this.codecs = codecs;
    }

    public boolean hasAudio() {
        return audio;
    }

    public boolean hasVideo() {
        return video;
    }

    public String getCodecs() {
        return codecs;
    }
}
