/*
 * Connects a bitmap to a CropImageView for cropping. crop must run first: it builds the centred
 * starting frame and keeps it in mCropHighlight. It also hands the same HighlightView to the view,
 * which moves and resizes the frame's rectangle in place as the user drags. cropAndSave then reads
 * that rectangle in bitmap pixels, so it must get the bitmap crop got, or one of the same size.
 */
package com.minonix.wonderfull.puddingplus.common.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.minonix.wonderfull.puddingplus.common.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture shown in a CropImageView: crop() puts a frame of lineSize pixels (or the
 * picture's shorter side, if smaller) in the middle of the picture, square when the aspect is
 * locked; the user adjusts it; cropAndSave() cuts the framed part out (round in circle mode) and
 * saveToLocal() writes it as a JPEG to the photo folder.
 */
public class CropImage {
    private static final int JPEG_QUALITY = 90;

    /**
     * The crop frame, set by crop().
     */
    public CropImageView.HighlightView mCropHighlight;

    private final CropImageView cropView;
    /**
     * Starting frame side in bitmap pixels, not view pixels.
     */
    private final int lineSize;
    private final boolean aspectLocked;
    private final boolean circleMode;

    public CropImage(Context context, CropImageView cropView, int lineSize, boolean aspectLocked,
            boolean circleMode) {
        this.cropView = cropView;
        this.lineSize = lineSize;
        this.aspectLocked = aspectLocked;
        this.circleMode = circleMode;
    }

    public void crop(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: an 800 x 600 bitmap with lineSize 1000 gives 800 x 600, which a locked aspect
        // makes 600 x 600 at left 100, top 0; lineSize 500 gives 500 x 500 at left 150, top 50.
        float cropWidth = Math.min(lineSize, width);
        float cropHeight = Math.min(lineSize, height);
        if (aspectLocked || circleMode) {
            cropWidth = cropHeight = Math.min(cropWidth, cropHeight);
        }
        float left = (width - cropWidth) / 2f;
        float top = (height - cropHeight) / 2f;
        RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
        mCropHighlight = new CropImageView.HighlightView(cropRect, new RectF(0, 0, width, height),
                aspectLocked || circleMode, circleMode, 100);
        cropView.setHighlight(mCropHighlight);
    }

    /**
     * The framed part of bitmap as a new bitmap.
     */
    public Bitmap cropAndSave(Bitmap bitmap) {
        Rect rect = mCropHighlight.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        if (!circleMode) {
            return cropped;
        }
        // ARGB_8888 keeps alpha, so everything outside the oval stays transparent; the clamped
        // shader paints the cropped pixels at the same coordinates, and only inside the oval.
        Bitmap round = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(new RectF(0, 0, rect.width(), rect.height()), paint);
        return round;
    }

    /**
     * Writes bitmap to a new file in the photo folder and returns its path, or null on failure.
     */
    public String saveToLocal(Bitmap bitmap) {
        File file = FileUtil.getNewPhotoFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            // The path is returned only after compress has written through the stream, and the
            // finally block closes the stream before the caller receives it.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
