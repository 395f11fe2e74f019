package com.minonix.video.internal.session;

/**
 * The console's name for {@link com.minonix.video.internal.connection.VideoConnection}.
 */
public class VideoConnection extends com.minonix.video.internal.connection.VideoConnection {

    public VideoConnection(String peerId, String sessionId) {
        super(peerId, sessionId);
    }
}
