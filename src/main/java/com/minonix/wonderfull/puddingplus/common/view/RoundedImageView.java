/*
 * Draws a bitmap stretched to the view's size and clipped to a rectangle with 8 dp corners. The
 * bitmap comes from one of two places. One is the custom src attribute, which only the
 * two-argument constructor reads before initPaint decodes it. The other is setBitmap, which also
 * redraws. Each onDraw builds a new view-sized masked bitmap and draws it at the origin.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.minonix.wonderfull.puddingplus.common.R;

import java.util.logging.Logger;

/**
 * 圆角矩形
 */
public class RoundedImageView extends View {
    private Logger logger = Logger.getLogger(RoundedImageView.class.getSimpleName());

    private Bitmap bitmap;
    private int viewWidth;
    private int viewHeight;
    /**
     * Zero means no src attribute; the one- and three-argument constructors leave it zero, so no
     * bitmap is decoded there.
     */
    private int resourceId;
    private Paint paint;

    public RoundedImageView(Context context) {
        super(context);
        initPaint();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        this.resourceId = ta.getResourceId(R.styleable.RoundedImageView_src, 0);
        logger.info("mResourceId: " + resourceId);
        ta.recycle();
        initPaint();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        setWillNotDraw(false);

        if (resourceId != 0)
            bitmap = BitmapFactory.decodeResource(getResources(), resourceId);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored because getRoundedBitmap builds its output at exactly this width and height,
        // which Bitmap.createBitmap requires to be positive.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * Converts dp to pixels with the display density; for example, 8 dp at density 2.0 gives 16
     * px.
     */
    private float dpToPx(int v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, this.getResources().getDisplayMetrics());
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    private Bitmap getRoundedBitmap(Bitmap bitmap) {
        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        Bitmap outBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
        //描边圆角
        canvas.drawRoundRect(rectF, dpToPx(8), dpToPx(8), tempPaint);
        RectF rectS = new RectF(4, 4, this.viewWidth - 4, this.viewHeight - 4);
        //过度圆角
        canvas.drawRoundRect(rectS, dpToPx(8), dpToPx(8), tempPaint);

        // SRC_IN keeps the source pixels only where the rounded rectangles already drew opaque
        // paint, so the corners stay transparent. The null source rect below scales the whole
        // bitmap into the view rect without keeping its aspect ratio.
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //根据rect大小画原图
        canvas.drawBitmap(bitmap, null, rectF, tempPaint);

        return outBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            Bitmap rounded = getRoundedBitmap(bitmap);
            canvas.drawBitmap(rounded, 0, 0, paint);
        }
    }
}
