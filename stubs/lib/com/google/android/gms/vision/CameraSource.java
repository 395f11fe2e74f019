/*
 * Stand-in for Play services vision (com.google.android.gms.vision), not the library itself:
 * written for this project from its callers.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the device camera's preview on a surface and feeds its frames (NV21) to a detector on a
 * worker thread. When the detector is busy, newer frames replace the one waiting, so detection
 * never falls behind the camera.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    private static final String TAG = "CameraSource";

    private final Detector<?> detector;
    private final Object lock = new Object();
    private int facing = CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30f;
    private boolean autoFocus;

    private Camera camera;
    private Thread worker;
    private byte[] pendingFrame;
    private int frameWidth;
    private int frameHeight;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Opens the camera, shows its preview on the holder's surface and starts detection. Does
     * nothing if already started.
     *
     * @throws IOException if there is no camera with the requested facing or it cannot be used
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (lock) {
            if (camera != null) {
                return this;
            }
            Camera opened = openCamera();
            try {
                opened.setPreviewDisplay(holder);
                opened.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera cam) {
                        offerFrame(data);
                    }
                });
                opened.startPreview();
            } catch (IOException | RuntimeException e) {
                opened.release();
                throw e instanceof IOException ? (IOException) e : new IOException("Could not start the preview", e);
            }
            camera = opened;
            worker = new Thread(new FrameProcessor(), "CameraSource-detector");
            worker.start();
        }
        return this;
    }

    /**
     * Stops the preview and detection and closes the camera; start may be called again.
     */
    public void stop() {
        Thread stopping;
        synchronized (lock) {
            stopping = worker;
            worker = null;
            pendingFrame = null;
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            lock.notifyAll();
        }
        if (stopping != null && stopping != Thread.currentThread()) {
            try {
                stopping.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Stops the camera and releases the detector.
     */
    public void release() {
        stop();
        detector.release();
    }

    private Camera openCamera() throws IOException {
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            throw new IOException("No camera with facing " + facing);
        }
        Camera opened;
        try {
            opened = Camera.open(id);
        } catch (RuntimeException e) {
            throw new IOException("Could not open camera " + id, e);
        }
        try {
            Camera.Parameters params = opened.getParameters();
            Camera.Size size = closestSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            int[] fps = closestFpsRange(params.getSupportedPreviewFpsRange());
            if (fps != null) {
                params.setPreviewFpsRange(fps[0], fps[1]);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = params.getSupportedFocusModes();
            if (autoFocus && focusModes != null
                    && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            opened.setParameters(params);
            Camera.Size actual = opened.getParameters().getPreviewSize();
            frameWidth = actual != null ? actual.width : requestedWidth;
            frameHeight = actual != null ? actual.height : requestedHeight;
        } catch (RuntimeException e) {
            opened.release();
            throw new IOException("Could not set up camera " + id, e);
        }
        return opened;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                int diff = Math.abs(s.width - requestedWidth) + Math.abs(s.height - requestedHeight);
                if (diff < bestDiff) {
                    best = s;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private int[] closestFpsRange(List<int[]> ranges) {
        int target = (int) (requestedFps * 1000);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] r : ranges) {
                int diff = Math.abs(target - r[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                        + Math.abs(target - r[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < bestDiff) {
                    best = r;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private void offerFrame(byte[] data) {
        synchronized (lock) {
            if (worker != null && data != null) {
                pendingFrame = data;
                lock.notifyAll();
            }
        }
    }

    /**
     * Takes the newest waiting frame and runs the detector on it, until stopped.
     */
    private class FrameProcessor implements Runnable {
        @Override
        public void run() {
            while (true) {
                byte[] data;
                int width;
                int height;
                synchronized (lock) {
                    while (worker == Thread.currentThread() && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (worker != Thread.currentThread()) {
                        return;
                    }
                    data = pendingFrame;
                    pendingFrame = null;
                    width = frameWidth;
                    height = frameHeight;
                }
                // Frames here carry no rotation, id or timestamp, unlike the library, which sets
                // them from the display orientation and each frame's arrival.
                Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                        .build();
                try {
                    detector.receiveFrame(frame);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Detector failed on a frame", e);
                }
            }
        }
    }

    /**
     * Sets up a camera source for a detector.
     */
    public static class Builder {
        private final CameraSource source;

        /**
         * The context argument is ignored in this stub, and a null detector is not rejected; the
         * library's builder throws IllegalArgumentException when no context or detector is
         * supplied.
         */
        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        /**
         * No range check in this stub; the library throws IllegalArgumentException for a width or
         * height that is not positive.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        /**
         * @param facing CAMERA_FACING_BACK, or 1 for the front camera
         */
        public Builder setFacing(int facing) {
            // Any value is accepted here; the library throws IllegalArgumentException for a facing
            // other than back or front.
            source.facing = facing;
            return this;
        }

        /**
         * A rate of zero or less is accepted here, while the library rejects it with
         * IllegalArgumentException.
         */
        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            source.autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
