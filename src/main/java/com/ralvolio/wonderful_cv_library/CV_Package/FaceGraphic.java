/*
 * Overlay graphic that draws a face's id in green text near the top-left corner, and is redrawn
 * whenever setId changes the id.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralvolio.wonderful_cv_android.CV_Package.camera.GraphicOverlay;

/**
 * Overlay graphic for one tracked face: draws the face's tracking id.
 */
public class FaceGraphic extends GraphicOverlay.Graphic {

    private static final float TEXT_SIZE = 40.0f;
    private static final float MARGIN = 20.0f;

    private final Paint paint = new Paint();
    /**
     * This is volatile because setId may run on a detector thread while draw runs on the UI
     * thread.
     */
    private volatile int faceId;

    public FaceGraphic(GraphicOverlay overlay) {
        super(overlay);
        paint.setColor(Color.GREEN);
        paint.setTextSize(TEXT_SIZE);
    }

    public void setId(int id) {
        faceId = id;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // y is the baseline, so 20 + 40 = 60 keeps the text's top near the 20 px margin.
        canvas.drawText("id: " + faceId, MARGIN, MARGIN + TEXT_SIZE, paint);
    }
}
