/*
 * Paints a translucent white track over the whole view and a white bar running from the horizontal
 * centre toward one side. The bar's length is proportional to the last angle passed to
 * moveCloudEngryBar.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows how hard the pan control is pushed: a bar growing from the centre towards the side of the
 * turn, full length at 90 degrees.
 */
public class CloudEngryBar extends View {
    private static final int MAX_ANGLE = 90;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int angle;

    public CloudEngryBar(Context context) {
        this(context, null);
    }

    public CloudEngryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.argb(0x55, 0xff, 0xff, 0xff));
        barPaint.setColor(Color.WHITE);
    }

    /**
     * Follows the control: a negative angle fills to the left, a positive one to the right.
     */
    public void moveCloudEngryBar(float distance, int angle) {
        // Angles beyond the range are clamped, so 120 draws the same full half-bar as 90.
        this.angle = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angle));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float centre = width / 2f;
        canvas.drawRect(0, 0, width, height, trackPaint);
        // Example: width 200 and angle 45 give centre 100 and length 50, a bar from 100 to 150;
        // angle -45 fills 50 to 100, and 0 draws no bar.
        float length = centre * Math.abs(angle) / MAX_ANGLE;
        if (angle < 0) {
            canvas.drawRect(centre - length, 0, centre, height, barPaint);
        } else {
            canvas.drawRect(centre, 0, centre + length, height, barPaint);
        }
    }
}
