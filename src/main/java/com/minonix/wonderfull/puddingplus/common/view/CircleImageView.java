/*
 * Draws the library's round image and then, when the shade paint has any alpha, a filled circle
 * with the same centre over it. setShadeColor changes that paint and redraws.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round image (avatars, icons); the round drawing is done by the hdodenhof CircleImageView
 * library. A shade colour can be laid over the circle, e.g. a translucent white to show an item
 * as unavailable; transparent means no shade.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        // A new Paint is opaque black, so without this every image would be covered by a black
        // disc.
        shadePaint.setColor(Color.TRANSPARENT);
    }

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShadeColor(int color) {
        shadePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Color.alpha(shadePaint.getColor()) != 0) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The radius is half the shorter side: an 80 by 60 view gets a circle of radius 30 at
            // (40, 30).
            canvas.drawCircle(cx, cy, Math.min(cx, cy), shadePaint);
        }
    }
}
