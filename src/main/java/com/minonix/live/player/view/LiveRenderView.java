/*
 * A SurfaceView that tells one optional SurfaceCallback when its surface is created and when it is
 * destroyed. setVideoSize and setScaleXY request a new layout only when a value actually changes.
 * onMeasure then starts from the space the parent allows. Unless stretching is on, it shrinks one
 * side so the view matches the video's aspect ratio.
 */
package com.minonix.live.player.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The view a remote stream is drawn on: the engine renders into its surface. It keeps the
 * video's aspect ratio inside the space it is given, unless scaleXY lets it stretch.
 */
public class LiveRenderView extends SurfaceView {

    /**
     * Told when the view's surface can be drawn on and when it goes away.
     */
    public interface SurfaceCallback {
        void onSurfaceCreated(Surface surface);

        void onSurfaceDestroyed(Surface surface);
    }

    private SurfaceCallback surfaceCallback;
    private boolean scaleXY = false;
    private int videoWidth = 0;
    private int videoHeight = 0;

    public LiveRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The callback is copied to a local before the null check. A callback set after
                // the surface already exists is not told about it.
                SurfaceCallback callback = surfaceCallback;
                if (callback != null) {
                    callback.onSurfaceCreated(holder.getSurface());
                }
            }

            // Changes to the surface's size are not passed on to the callback.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                SurfaceCallback callback = surfaceCallback;
                if (callback != null) {
                    callback.onSurfaceDestroyed(holder.getSurface());
                }
            }
        });
    }

    public void setSurfaceCallback(SurfaceCallback callback) {
        this.surfaceCallback = callback;
    }

    /**
     * @param scaleXY true lets the video fill the view whatever its aspect ratio
     */
    public void setScaleXY(boolean scaleXY) {
        if (this.scaleXY != scaleXY) {
            this.scaleXY = scaleXY;
            requestLayout();
        }
    }

    /**
     * Size of the video being drawn, as the decoder reports it.
     */
    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size only for an UNSPECIFIED spec. For AT_MOST or EXACTLY
        // it returns the spec's size, so width and height are usually the space on offer.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Without a known video size, or with zero space, the view keeps that default size
        // unchanged.
        if (!scaleXY && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Shrink one side so the view has the video's aspect ratio.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                // The video is wider than the space, so the width stays and the height drops: a
                // 1280x720 video in 1000x1000 gives 1000x562. The products are computed as long so
                // large sizes cannot overflow int.
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                // Otherwise the height stays: a 640x480 video in 1000x600 gives a width of
                // 600*640/480 = 800.
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
