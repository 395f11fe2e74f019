/*
 * Stand-in for Play services vision (com.google.android.gms.vision), not the library itself:
 * written for this project from its callers.
 */
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

/**
 * Face detector running the platform's android.media.FaceDetector on the grey levels of each
 * frame. Where that engine is missing (e.g. on a host JVM) it finds no faces and reports itself
 * not operational. A face keeps its id while its centre stays within half a face width of where
 * it was in the previous frame. Classifications (smiling, eyes open) are not computed.
 */
public class FaceDetector extends Detector<Face> {
    public static final int ALL_CLASSIFICATIONS = 1;

    private static final int MAX_FACES = 5;
    private static final float MIN_CONFIDENCE = 0.3f;

    private android.media.FaceDetector engine;
    private int engineWidth;
    private int engineHeight;
    private SparseArray<Face> previous = new SparseArray<>();
    private int nextId;
    private volatile boolean operational = true;

    private FaceDetector() {
    }

    @Override
    public boolean isOperational() {
        return operational;
    }

    @Override
    public synchronized SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> found = new SparseArray<>();
        int width = frame.getMetadata().getWidth() & ~1;
        int height = frame.getMetadata().getHeight();
        ByteBuffer data = frame.getGrayscaleImageData();
        if (width <= 0 || height <= 0 || data == null) {
            return found;
        }
        int stride = frame.getMetadata().getWidth();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int g = data.get(y * stride + x) & 0xff;
                pixels[y * width + x] = 0xff000000 | (g << 16) | (g << 8) | g;
            }
        }
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[MAX_FACES];
        int count;
        try {
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
            if (engine == null || engineWidth != width || engineHeight != height) {
                engine = new android.media.FaceDetector(width, height, MAX_FACES);
                engineWidth = width;
                engineHeight = height;
            }
            count = engine.findFaces(bitmap, faces);
        } catch (RuntimeException | LinkageError e) {
            operational = false;
            return found;
        }
        for (int i = 0; i < count; i++) {
            if (faces[i] == null || faces[i].confidence() < MIN_CONFIDENCE) {
                continue;
            }
            PointF mid = new PointF();
            faces[i].getMidPoint(mid);
            float eyes = faces[i].eyesDistance();
            float w = eyes * 2.2f;
            float h = eyes * 2.6f;
            Face face = new Face(new PointF(mid.x - w / 2, mid.y - h * 0.4f), w, h);
            found.put(trackingId(found, mid, w), face);
        }
        previous = found;
        return found;
    }

    private int trackingId(SparseArray<Face> taken, PointF centre, float width) {
        for (int i = 0; i < previous.size(); i++) {
            if (taken.indexOfKey(previous.keyAt(i)) >= 0) {
                continue;
            }
            Face old = previous.valueAt(i);
            float ox = old.getPosition().x + old.getWidth() / 2;
            float oy = old.getPosition().y + old.getHeight() * 0.4f;
            if (Math.hypot(centre.x - ox, centre.y - oy) < width / 2) {
                return previous.keyAt(i);
            }
        }
        return nextId++;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Accepted for compatibility; classifications are not computed by this detector.
         */
        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
