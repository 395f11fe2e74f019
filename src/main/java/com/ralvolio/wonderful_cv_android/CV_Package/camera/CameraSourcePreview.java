/*
 * Custom view that starts a CameraSource on its own full-size SurfaceView once two things hold: a
 * start was requested and the surface exists. start sets the request and surfaceCreated sets the
 * availability, and each then calls startIfReady, so whichever comes second actually starts the
 * camera and clears the overlay. The request is spent on a successful start, so a recreated
 * surface does not restart the camera unless start is called again.
 */
package com.ralvolio.wonderful_cv_android.CV_Package.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Shows a CameraSource's preview in a surface that fills this view. start() may be called before
 * the surface exists; the camera then starts as soon as the surface is ready.
 */
public class CameraSourcePreview extends ViewGroup {

    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * Starts the camera on this preview and clears the overlay's old graphics. Throws when the
     * camera cannot be started on an existing surface.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        // A null source stops the current one while the field still holds it; only then is the
        // field cleared.
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    /**
     * Stops the camera preview; the camera source itself stays usable for a later start.
     */
    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
        startRequested = false;
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                overlay.clear();
            }
            // This is reset only after start succeeds; if start throws, the request stays open and
            // the next surfaceCreated tries again.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout bounds are relative to the parent, so right - left and bottom - top are this
        // view's size; for example, left 0 and right 1080 give a width of 1080.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                // Surface callbacks cannot throw IOException, so a failed start is only logged
                // here.
                Log.e(TAG, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
