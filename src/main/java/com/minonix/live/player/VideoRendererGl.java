/*
 * Gives each renderer a distinct handle from a shared counter. The width and height of each frame
 * are passed to the view on the view's own thread, where setVideoSize may request a new layout.
 * After release drops the view, frames do nothing.
 */
package com.minonix.live.player;

import com.minonix.live.player.view.LiveRenderGLView;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native engine's GL renderer of the local preview. It hands the engine a
 * handle for LiveClient.setPreviewNtRender and passes each frame's size to its view, which draws
 * nothing.
 */
public class VideoRendererGl implements VideoRenderer {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /**
     * Handles start at 1 and rise by one per instance, so the first renderer already has a
     * non-zero handle.
     */
    private final long handle = NEXT_HANDLE.getAndIncrement();
    private volatile LiveRenderGLView view;

    public VideoRendererGl(LiveRenderGLView view) {
        this.view = view;
    }

    /**
     * @return the non-zero handle of this renderer (0 tells the engine "no renderer")
     */
    public long nativeRenderer() {
        return handle;
    }

    @Override
    public void renderFrame(byte[] data, final int width, final int height) {
        // The view is read once, so a release on another thread cannot leave the posted task with
        // a null view.
        final LiveRenderGLView v = view;
        if (v != null) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    v.setVideoSize(width, height);
                }
            });
        }
    }

    public void release() {
        view = null;
    }
}
