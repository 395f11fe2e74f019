/*
 * Draws the crop frame over a picture and turns finger drags into frame changes. onDraw maps the
 * frame from bitmap pixels to view pixels through the image matrix and stores the result in
 * viewRect. onTouchEvent hit-tests against that stored rectangle, converts finger movement back to
 * bitmap pixels and passes it to HighlightView, which clamps it. The HighlightView is shared with
 * CropImage, so the frame changed here is what cropAndSave cuts out.
 */
package com.minonix.wonderfull.puddingplus.common.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the picture to crop, fitted to the view, with the crop frame on top: outside the frame
 * is dimmed. Dragging inside the frame moves it; dragging one of its corners resizes it (keeping
 * it square when the aspect is locked). The frame never leaves the picture.
 */
public class CropImageView extends ImageView {
    private HighlightView highlight;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Frame in view pixels from the last onDraw, so touches are judged against the frame as last
     * drawn.
     */
    private final RectF viewRect = new RectF();
    private final float handleSize;

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;
    private int mode = MODE_NONE;
    private boolean growLeft;
    private boolean growTop;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(Color.argb(0x88, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        handleSize = 24 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Shows bitmap fitted to the view, dropping any crop frame.
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        // The old frame's coordinates belong to the old bitmap, so the frame is dropped, and crop
        // has to run again to show a new one.
        highlight = null;
        setImageBitmap(bitmap);
    }

    void setHighlight(HighlightView highlight) {
        this.highlight = highlight;
        invalidate();
    }

    /**
     * The crop frame in bitmap pixels, kept within the bitmap and at least minSize square.
     */
    public static class HighlightView {
        private final RectF cropRect;
        private final RectF imageRect;
        private final boolean aspectLocked;
        private final boolean circle;
        private final float minSize;

        HighlightView(RectF cropRect, RectF imageRect, boolean aspectLocked, boolean circle, float minSize) {
            this.cropRect = cropRect;
            this.imageRect = imageRect;
            this.aspectLocked = aspectLocked;
            this.circle = circle;
            // Capping the minimum at the image's shorter side keeps growBy's clamps satisfiable: a
            // 60 x 80 bitmap gets a minimum of 60, not 100.
            this.minSize = Math.min(minSize, Math.min(imageRect.width(), imageRect.height()));
        }

        public Rect getCropRect() {
            return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
                    Math.round(cropRect.right), Math.round(cropRect.bottom));
        }

        void moveBy(float dx, float dy) {
            // Movement is limited to the room between frame and image edges: with frame left 10
            // and image left 0, a dx of -30 becomes -10, so the frame stops at the edge without
            // changing size.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
        }

        /**
         * Moves the dragged corner by (dx, dy); the opposite corner stays.
         */
        void growBy(boolean left, boolean top, float dx, float dy) {
            float width = cropRect.width() + (left ? -dx : dx);
            float height = cropRect.height() + (top ? -dy : dy);
            // Taking the larger side first lets a drag in either direction grow the square; the
            // later minimum shrinks it back to what fits both limits.
            if (aspectLocked) {
                width = height = Math.max(width, height);
            }
            float maxWidth = left ? cropRect.right - imageRect.left : imageRect.right - cropRect.left;
            float maxHeight = top ? cropRect.bottom - imageRect.top : imageRect.bottom - cropRect.top;
            // Example: a 200 x 200 frame at 100,100 in a 400 x 400 image, with the bottom-right
            // corner dragged by 150, 20, asks for 350 x 220, is locked to 350 x 350, then clamped
            // to the 300 x 300 that fits, ending at 400,400.
            width = Math.max(minSize, Math.min(maxWidth, width));
            height = Math.max(minSize, Math.min(maxHeight, height));
            if (aspectLocked) {
                width = height = Math.min(width, height);
            }
            if (left) {
                cropRect.left = cropRect.right - width;
            } else {
                cropRect.right = cropRect.left + width;
            }
            if (top) {
                cropRect.top = cropRect.bottom - height;
            } else {
                cropRect.bottom = cropRect.top + height;
            }
        }
    }

    private float getImageScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // FIT_CENTER scales both axes equally, so the X scale serves for both; 0 is replaced by 1
        // to avoid dividing by zero.
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlight == null || getDrawable() == null) {
            return;
        }
        viewRect.set(highlight.cropRect);
        // The image matrix does not include padding, so the padding offset is added afterwards.
        getImageMatrix().mapRect(viewRect);
        viewRect.offset(getPaddingLeft(), getPaddingTop());
        Path outside = new Path();
        // The view rectangle is wound clockwise and the frame the other way, so under the path's
        // default winding fill the frame becomes a hole and only the outside is dimmed.
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (highlight.circle) {
            outside.addOval(viewRect, Path.Direction.CCW);
        } else {
            outside.addRect(viewRect, Path.Direction.CCW);
        }
        canvas.drawPath(outside, dimPaint);
        if (highlight.circle) {
            canvas.drawOval(viewRect, framePaint);
        } else {
            canvas.drawRect(viewRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (highlight == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                boolean nearLeft = Math.abs(x - viewRect.left) < handleSize;
                boolean nearRight = Math.abs(x - viewRect.right) < handleSize;
                boolean nearTop = Math.abs(y - viewRect.top) < handleSize;
                boolean nearBottom = Math.abs(y - viewRect.bottom) < handleSize;
                // A corner counts only when the touch is near both a side edge and the top or
                // bottom edge; on a frame small enough to be near both sides, left and top win.
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    mode = MODE_RESIZE;
                    growLeft = nearLeft;
                    growTop = nearTop;
                } else if (viewRect.contains(x, y)) {
                    mode = MODE_MOVE;
                }
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame means the rest of that gesture is
                // not delivered to this view.
                return mode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                float scale = getImageScale();
                // Finger movement is divided by the image scale to get bitmap pixels: a 1000 px
                // wide picture fitted to 500 px has scale 0.5, so a 10 px move becomes 20 bitmap
                // pixels.
                float dx = (x - lastX) / scale;
                float dy = (y - lastY) / scale;
                if (mode == MODE_MOVE) {
                    highlight.moveBy(dx, dy);
                } else if (mode == MODE_RESIZE) {
                    highlight.growBy(growLeft, growTop, dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                mode = MODE_NONE;
                return true;
        }
    }
}
