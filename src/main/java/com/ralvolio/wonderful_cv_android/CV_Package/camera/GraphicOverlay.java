/*
 * Overlay view that keeps a set of graphics, guarded by one lock; any thread may change the set,
 * and onDraw paints it on the UI thread. Each change happens under the lock and then asks for a
 * redraw through postInvalidate, which, unlike invalidate, may be called off the UI thread.
 */
package com.ralvolio.wonderful_cv_android.CV_Package.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Transparent view laid over the camera preview that draws a set of graphics, for example one per
 * tracked face. Graphics may be added, removed or changed from the detector's thread.
 */
public class GraphicOverlay extends View {

    private final Object lock = new Object();
    /**
     * A HashSet gives no draw order, and adding the same graphic twice keeps one entry.
     */
    private final Set<Graphic> graphics = new HashSet<>();

    /**
     * Something drawn on the overlay. Call postInvalidate after changing what it shows.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lock is held for the whole draw, so a detector thread cannot change the set
        // mid-iteration.
        synchronized (lock) {
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
