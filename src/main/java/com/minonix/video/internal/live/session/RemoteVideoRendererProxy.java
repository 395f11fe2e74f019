package com.minonix.video.internal.live.session;

import com.minonix.live.player.VideoRenderer;

/**
 * The renderer the engine is given for remote video; it passes frames to the app's renderer,
 * which can be swapped or removed at any time.
 */
public class RemoteVideoRendererProxy implements VideoRenderer {
    private volatile com.minonix.video.media.VideoRenderer renderer;

    public void setRenderer(com.minonix.video.media.VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void renderFrame(byte[] data, int width, int height) {
        com.minonix.video.media.VideoRenderer r = renderer;
        if (r != null) {
            r.renderFrame(data, width, height);
        }
    }
}
