package standin;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.Collections;

/**
 * Stand-in for the phone's camera (a device): instead of a sensor it films a "scene", a QR code
 * holding the text put in front of it with {@link #show(String)}, or a person's face put in front
 * of it with {@link #showPerson()} (a grey oval with dark eyes and mouth, half the frame high, in
 * its middle), or a blank white frame when nothing is shown. Each preview callback gets one NV21
 * frame of the preview size, about 30 frames a second, on the looper of the thread that set the
 * callback, as the camera does. The QR code is encoded with zxing; reading it back, or finding the
 * face, is left to the app.
 */
@Implements(Camera.class)
public class ShadowSceneCamera extends ShadowCamera {
    private static final long FRAME_MS = 33;
    private static volatile String scene;
    private static volatile boolean person;

    @RealObject
    private Camera camera;
    private Camera.PreviewCallback callback;
    private boolean oneShot;
    private Handler handler;

    /** Puts a QR code holding this text in front of the camera (null: nothing to see). */
    public static void show(String text) {
        scene = text;
        person = false;
    }

    /** Puts a person in front of the camera, facing it. */
    public static void showPerson() {
        scene = null;
        person = true;
    }

    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        super.setPreviewCallback(cb);
        schedule(cb, false);
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        super.setOneShotPreviewCallback(cb);
        schedule(cb, true);
    }

    @Implementation
    @Override
    protected void stopPreview() {
        callback = null;
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        callback = null;
        super.release();
    }

    private void schedule(Camera.PreviewCallback cb, boolean once) {
        callback = cb;
        oneShot = once;
        if (cb == null) {
            return;
        }
        // Unlike Android's Camera, which calls back on the looper of the thread that opened it,
        // frames here go to the looper of the thread that first set a callback, or the main looper
        // if it has none.
        if (handler == null) {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }
        handler.postDelayed(this::deliver, FRAME_MS);
    }

    private void deliver() {
        Camera.PreviewCallback cb = callback;
        // Unlike Android's Camera, which starts calling back once startPreview runs, a callback
        // set more than one frame before the preview starts gets no frames here, since this
        // returns without posting again.
        if (cb == null || !isPreviewing()) {
            return;
        }
        if (oneShot) {
            callback = null;
            super.setOneShotPreviewCallback(null);
        }
        Camera.Size size = getParameters().getPreviewSize();
        // Always NV21, whatever setPreviewFormat asked for, unlike Android, which sends frames in
        // the preview format set.
        byte[] frame = person ? person(size.width, size.height) : frame(scene, size.width, size.height);
        cb.onPreviewFrame(frame, camera);
        if (!oneShot && callback == cb) {
            handler.postDelayed(this::deliver, FRAME_MS);
        }
    }

    /** An NV21 frame of a face: a grey oval with two dark eyes and a dark mouth, on white. */
    static byte[] person(int width, int height) {
        byte[] yuv = frame(null, width, height);
        float cx = width / 2f;
        float cy = height / 2f;
        float rx = height * 0.2f;
        float ry = height * 0.26f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x - cx) / rx;
                float dy = (y - cy) / ry;
                if (dx * dx + dy * dy > 1) {
                    continue;
                }
                boolean eye = Math.hypot(Math.abs(dx) - 0.4, dy + 0.25) < 0.12;
                boolean mouth = Math.abs(dx) < 0.35 && Math.abs(dy - 0.5) < 0.06;
                yuv[y * width + x] = (byte) (eye || mouth ? 0x20 : 0xA0);
            }
        }
        return yuv;
    }

    /** An NV21 frame: the luminance plane shows the scene, the chroma plane is neutral. */
    static byte[] frame(String text, int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        Arrays.fill(yuv, (byte) 0xFF);
        Arrays.fill(yuv, width * height, yuv.length, (byte) 0x80);
        if (text == null) {
            return yuv;
        }
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            throw new IllegalArgumentException("no QR code holds this text", e);
        }
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    yuv[(top + y) * width + left + x] = 0;
                }
            }
        }
        return yuv;
    }
}
