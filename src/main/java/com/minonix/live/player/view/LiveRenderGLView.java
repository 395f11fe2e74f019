package com.minonix.live.player.view;

import android.content.Context;

/**
 * Stand-in for the engine's GL view of the local camera preview: a plain surface view (see
 * {@link LiveRenderView}) that the preview renderer sizes; nothing is drawn on it.
 */
public class LiveRenderGLView extends LiveRenderView {

    public LiveRenderGLView(Context context) {
        super(context);
    }
}
