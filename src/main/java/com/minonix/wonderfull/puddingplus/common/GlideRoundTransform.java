/*
 * A Glide bitmap transformation that redraws the source onto a bitmap of the same size with
 * rounded corners, using ARGB_8888 for transparent corners. It reuses a bitmap from Glide's pool
 * when one of that size is free, and creates one otherwise. The corner radius is fixed at
 * construction from a dp value. It also goes into getId, which keys Glide's cache, so transforms
 * with different radii do not share cached results.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, held per instance.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        // The default corner radius is 5 dp.
        this(context, 5);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The dp value is scaled by the system display density, not the context's: 5 dp at a
        // density of 2.0 gives 10 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and the result keeps the source's size.
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) { return null; }
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader paints the source's pixels inside the rounded rectangle, which matches the
        // source's bounds, so the corners outside it stay transparent.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    @Override public String getId() {
        // The rounded radius in the id keeps cache entries for different radii apart: 7.5 px gives
        // the class name followed by "8".
        return getClass().getName() + Math.round(radius);
    }
}
