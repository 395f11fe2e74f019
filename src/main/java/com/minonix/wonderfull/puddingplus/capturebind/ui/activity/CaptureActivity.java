/*
 * Scans a QR code with the back camera and hands the decoded text back through setResult. The
 * camera opens only when three things hold together: a surface exists, the decode thread is
 * running, and camera permission is granted. surfaceCreated, onResume and the permission callback
 * each try startCamera, and whichever of them comes last succeeds. Frames flow one at a time:
 * requestFrame asks for a single preview frame, its bytes are decoded on the worker thread, and
 * the answer is posted back to the main thread. There it is either delivered or followed by a
 * request for the next frame. onPause and surfaceDestroyed release the camera, and onPause also
 * stops the worker.
 */
package com.minonix.wonderfull.puddingplus.capturebind.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the robot's QR code with the back camera. Preview frames are decoded one at a time on a
 * worker thread; the first QR text found is returned to the caller as "EXTRA_RESULT" with
 * RESULT_OK. Back or a refused camera permission returns RESULT_CANCELED.
 */
public class CaptureActivity extends PlusBaseActivity implements SurfaceHolder.Callback {

    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult, so results for other requests are
     * ignored.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x65;

    private final WActionBar actionBar = WActionBar.getInstance();
    /**
     * Hints are set once in onCreate. After that the reader is used only inside decode on the
     * worker thread, one frame at a time, and is reset after each frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SurfaceHolder surfaceHolder;
    /**
     * Set by the surface callbacks. onResume and the permission callback open the camera only
     * while it is true, because the preview needs a created surface.
     */
    private boolean hasSurface;
    private Camera camera;
    private HandlerThread decodeThread;
    /**
     * Created in onResume and cleared in onPause. While it is null, startCamera returns early, and
     * a frame callback asks for another frame instead of decoding.
     */
    private Handler decodeHandler;
    /**
     * Set once the first text is delivered; it stops further frame requests and repeated setResult
     * calls.
     */
    private boolean resultDelivered;

    public static void launch4Result(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_capture;
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void detachPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.title_scan_qr);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        // When permission is missing, only a request is made here. The camera is opened later from
        // onRequestPermissionsResult once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh worker thread is created on each resume, because onPause quits the previous one
        // and a quit HandlerThread cannot be restarted.
        decodeThread = new HandlerThread("qr_decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (hasSurface) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        // Releasing the camera first clears its preview callback, so no new frame arrives after
        // the worker is gone. quit also drops any decode still queued.
        stopCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults, which the platform gives when the request is interrupted, counts
        // as refused and closes the scanner.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (hasSurface) {
                startCamera();
            }
        } else {
            Toaster.show(R.string.camera_permission_denied);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        stopCamera();
    }

    private void startCamera() {
        // Returns when the camera is already open, so the several callers cannot open it twice. It
        // also returns when the worker or the permission is missing.
        if (camera != null || decodeHandler == null || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // the device has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Rotates only the on-screen preview for portrait; the bytes handed to decode keep the
            // sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            Log.e(TAG, "camera open failed", e);
            stopCamera();
            Toaster.show(R.string.camera_open_failed);
            finish();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks the camera for one more preview frame; each frame is decoded before the next is taken.
     */
    private void requestFrame() {
        if (camera == null || resultDelivered) {
            return;
        }
        // A one-shot callback delivers a single frame and then clears itself, so frames never pile
        // up faster than they are decoded.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                if (data == null || decodeHandler == null) {
                    requestFrame();
                    return;
                }
                // The size is read on this thread, where the camera object is used, and passed to
                // the worker as plain numbers.
                Camera.Size size = cam.getParameters().getPreviewSize();
                final int width = size.width;
                final int height = size.height;
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final String text = decode(data, width, height);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (text != null) {
                                    deliverResult(text);
                                } else {
                                    requestFrame();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Decodes a QR code from an NV21 preview frame (its luminance plane); null when none is found.
     */
    private String decode(byte[] yuv, int width, int height) {
        // The first width times height bytes of an NV21 frame are the luminance plane. For
        // example, a 640 by 480 preview needs at least 307200 bytes, and a shorter buffer is
        // skipped.
        if (yuv.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reset after every attempt, success or not, so state from this frame
            // does not carry into the next.
            reader.reset();
        }
    }

    private void deliverResult(String text) {
        // Only the first text is delivered; a later call, or one that arrives while the activity
        // is finishing, does nothing.
        if (resultDelivered || isFinishing()) {
            return;
        }
        resultDelivered = true;
        Log.d(TAG, "qr decoded");
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        // RESULT_OK with the text under EXTRA_RESULT is the only success path; every other exit
        // returns RESULT_CANCELED.
        setResult(RESULT_OK, data);
        finish();
    }
}
