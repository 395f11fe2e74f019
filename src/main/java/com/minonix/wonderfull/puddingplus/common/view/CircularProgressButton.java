/*
 * Draws a normal Button, then an arc over it while progress is strictly between 0 and 100;
 * setProgress clamps the value and redraws.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that can show progress: 0 is idle, 1 to 99 draws a ring around its centre filled to
 * that percentage, 100 is complete. The ring is drawn over the button's own content.
 */
public class CircularProgressButton extends Button {
    private static final int MAX_PROGRESS = 100;

    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringPaint.setStyle(Paint.Style.STROKE);
        // 4 dp in pixels, for example 8 px at density 2. The ring colour is the text colour at
        // construction time.
        ringPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        ringPaint.setColor(getCurrentTextColor());
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values are kept within 0 to 100.
     */
    public void setProgress(int progress) {
        // Example: -5 becomes 0 and 150 becomes 100, and neither of these draws a ring.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < MAX_PROGRESS) {
            float inset = ringPaint.getStrokeWidth();
            // The square is inset by the stroke width on each side: a 200 by 100 button with an 8
            // px stroke gets an 84 px square at (58, 8).
            float size = Math.min(getWidth(), getHeight()) - 2 * inset;
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            ringBounds.set(left, top, left + size, top + size);
            // The arc starts at the top (-90 degrees) and sweeps clockwise; progress 25 sweeps 90
            // degrees.
            canvas.drawArc(ringBounds, -90, 360f * progress / MAX_PROGRESS, false, ringPaint);
        }
    }
}
