package com.minonix.video.media;

/**
 * An app's renderer for remote video (VideoCall.setRemoteRenderer); the same as
 * {@link com.minonix.live.player.VideoRenderer}.
 */
public interface VideoRenderer extends com.minonix.live.player.VideoRenderer {
}
