/*
 * Zooms and pans by changing the view's own scaleX/Y and translation, with the default centre
 * pivot, and keeps `scale` in step with them. onTouchEvent feeds every event to the gesture
 * detector. Pinch events go to the scale detector only while zoom is enabled. It then tracks raw
 * pointer positions for one-finger panning. zoomTo and panBy both finish in clampTranslation.
 * canScrollHorizontally reads the same translation limits and tells a pager parent whether the
 * picture can still pan.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An image that zooms: pinch to scale (1x to 4x), double tap to switch between 1x and 2x, drag to
 * pan while zoomed. The view itself is scaled and moved, so any scale type works. While zoomed it
 * reports that it can scroll sideways until its edge is reached, so a ViewPager parent only pages
 * from the edge. A single tap and a long press go to their listeners.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    public interface OnTapClickListener {
        void onTapClick();
    }

    public interface OnTapLongClickListener {
        void onTapLongClick(View v);
    }

    private OnTapClickListener tapClickListener;
    private OnTapLongClickListener tapLongClickListener;
    private boolean zoomEnable = true;
    private boolean doubleClickZoomEnable = true;

    /**
     * Mirrors the scaleX/scaleY set on the view; isZoomed, clamping and canScrollHorizontally all
     * read this field and not the view properties.
     */
    private float scale = 1f;
    /**
     * Raw screen positions are used for panning because the view moves under the finger; local
     * coordinates would shift with each translation change.
     */
    private float lastRawX;
    private float lastRawY;
    private int lastPointerId;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by the step's factor, so successive pinch steps
                // compound before zoomTo clamps the result.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapClickListener != null) {
                    tapClickListener.onTapClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomEnable && doubleClickZoomEnable) {
                    // Double tap goes back to 1x from any zoom above 1x, otherwise to 2x around
                    // the tapped point.
                    zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tapLongClickListener != null) {
                    tapLongClickListener.onTapLongClick(TouchImageView.this);
                }
            }
        });
    }

    public void setOnTapClickListener(OnTapClickListener listener) {
        tapClickListener = listener;
    }

    public void setOnTapLongClickListener(OnTapLongClickListener listener) {
        tapLongClickListener = listener;
    }

    /**
     * False turns pinch and double-tap zoom off and returns to 1x.
     */
    public void setZoomEnablee(boolean enable) {
        zoomEnable = enable;
        if (!enable) {
            resetScale();
        }
    }

    public void setDoubleClickZoomEnable(boolean enable) {
        doubleClickZoomEnable = enable;
    }

    /**
     * Back to 1x, centred.
     */
    public void resetScale() {
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    private boolean isZoomed() {
        return scale > 1f;
    }

    /**
     * Scales about a point given in view coordinates, keeping the content under it in place.
     */
    private void zoomTo(float newScale, float focusX, float focusY) {
        // Scale is always kept between 1x and MAX_SCALE.
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // With the centre pivot, a local point p shows at c + t + s*(p - c); keeping it still from
        // s to s' needs t' = t + (s - s')(p - c). Example: width 200, focus 150, 1x to 2x: t goes
        // from 0 to -50, and 100 - 50 + 2*50 = 150, so the point stays put.
        setTranslationX(getTranslationX() + (scale - newScale) * (focusX - cx));
        setTranslationY(getTranslationY() + (scale - newScale) * (focusY - cy));
        scale = newScale;
        setScaleX(scale);
        setScaleY(scale);
        clampTranslation();
    }

    private void panBy(float dx, float dy) {
        setTranslationX(getTranslationX() + dx);
        setTranslationY(getTranslationY() + dy);
        clampTranslation();
    }

    /**
     * Keeps the scaled view covering its own bounds: at 1x it cannot move at all.
     */
    private void clampTranslation() {
        // At scale s the view overhangs each side by (s - 1) * size / 2, so translation within
        // that range keeps its bounds covered. Example: width 200 at 2x allows ±100; at 1x both
        // limits are 0.
        float maxX = (scale - 1f) * getWidth() / 2f;
        float maxY = (scale - 1f) * getHeight() / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (scale <= 1f) {
            return false;
        }
        // The 0.5 px margin keeps float rounding at the clamped edge from reporting room to pan
        // forever, which would stop the pager from paging.
        float maxX = (scale - 1f) * getWidth() / 2f;
        // Revealing the right part means moving the view left, and the other way round.
        return direction > 0 ? getTranslationX() > -maxX + 0.5f : getTranslationX() < maxX - 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector is always fed, so taps and long presses work even when zoom is off.
        if (zoomEnable) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // The first finger's id is stored so a later move can tell whether the same finger
                // is still leading.
                lastPointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Keep the pager from paging while two fingers zoom.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Pans only with one finger, outside a pinch, and only when that finger led the
                // previous event too. When one of two fingers lifts, the remaining finger's first
                // move only resets the last position, so the picture does not jump.
                if (isZoomed() && !scaleDetector.isInProgress() && event.getPointerCount() == 1
                        && event.getPointerId(0) == lastPointerId) {
                    panBy(rawX - lastRawX, rawY - lastRawY);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                lastPointerId = event.getPointerId(0);
                break;
            default:
                break;
        }
        // Every event is consumed, so this view keeps receiving the whole gesture after
        // ACTION_DOWN.
        return true;
    }
}
