package com.minonix.video.internal.listener;

/**
 * The public SDK classes' name for {@link com.minonix.video.internal.video.VideoStateListener}.
 */
public interface VideoStateListener extends com.minonix.video.internal.video.VideoStateListener {
}
