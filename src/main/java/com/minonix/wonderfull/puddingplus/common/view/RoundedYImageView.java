/*
 * Shows a bitmap clipped to rounded corners. The image comes either from a src attribute decoded
 * at construction or from setBitmap. Each onDraw builds a fresh view-sized mask with 8dp corners
 * and composes the bitmap into it. The size captured in onSizeChanged sets both the mask and the
 * scaled image bounds, so drawing depends on a layout pass having run first.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
 * 圆角自定义控件
 */
public class RoundedYImageView extends View {

  private final Logger logger = Logger.getLogger(RoundedYImageView.class.getSimpleName());

  /**
   * Drawable resource read from the RoundedImageView_src attribute. It stays 0 unless the
   * two-argument constructor found one, and 0 means no image is decoded.
   */
  private int resourceId;

  private Paint paint;

  private Bitmap bitmap;

  private int width;
  private int height;

  public RoundedYImageView(Context context) {
    super(context);

    initPaint();
  }

  public RoundedYImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The attributes are read before initPaint so that resourceId is already set when initPaint
    // decides whether to decode a bitmap. The array is recycled once it has been read.
    TypedArray tta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);

    resourceId = tta.getResourceId(R.styleable.RoundedImageView_src, 0);
    logger.info("mResourceId: " + resourceId);

    tta.recycle();

    initPaint();
  }

  /**
   * Unlike the two-argument constructor, this one does not read the src attribute, so the view
   * starts with no bitmap until setBitmap is called.
   */
  public RoundedYImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initPaint();
  }

  private void initPaint() {
    setWillNotDraw(false);

    if (resourceId != 0) {
      bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
    }

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setDither(true);
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(1.0f);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Stored so toRoundedBitmap can size its output and mask to the current view.
    this.width = w;
    this.height = h;
  }

  private float dipToPx(int dpValue) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;

    invalidate();
  }

  /**
   * Builds a new ARGB bitmap of the view size and paints an opaque rounded-rect mask with an 8dp
   * corner radius (16px at density 2). It then draws the source with SRC_IN so only pixels inside
   * the mask survive. The source is stretched to the full view bounds whatever its own aspect
   * ratio.
   */
  private Bitmap toRoundedBitmap(Bitmap bitmap) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(output);
    final RectF rectF = new RectF(0, 0, width, height);

    canvas.drawRoundRect(rectF, dipToPx(8), dipToPx(8), paint);
    // This inset rectangle lies inside the first one, so it adds no area to the mask.
    canvas.drawRoundRect(new RectF(4.0f, 4.0f, width - 4, height - 4), dipToPx(8), dipToPx(8), paint);

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, null, rectF, paint);

    return output;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (bitmap != null) {
      canvas.drawBitmap(toRoundedBitmap(bitmap), 0, 0, paint);
    }
  }
}
