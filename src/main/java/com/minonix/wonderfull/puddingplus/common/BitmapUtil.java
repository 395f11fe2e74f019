/*
 * Bitmap helpers built on BitmapFactory, Matrix and JPEG or PNG compression. Sampled decoding goes
 * through sampleSize, which reads only the image bounds and picks a power-of-two inSampleSize,
 * then decodes once with it. getRecursiveBitmapSample adds retries on OutOfMemoryError. The save
 * methods compress into memory first and hand the bytes to writeFile, which creates the parent
 * folder and reports success as a boolean. Scaling and cropping return new bitmaps and leave the
 * source for the caller to recycle; rotate is the one method that can recycle it.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;

import com.minonix.appcommon.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, scaling, rotating and saving of bitmaps. Decoding is sampled down so large photos
 * never need a full-size bitmap in memory.
 */
public class BitmapUtil {

    /**
     * Photos are compressed until they fit this size, or down to MIN_QUALITY.
     */
    private static final int MAX_PHOTO_BYTES = 200 * 1024;
    /**
     * Lowest JPEG quality compressQuanlity goes to; stepping by 10 from 90 it tries 90, 80, … 30,
     * at most seven encodings.
     */
    private static final int MIN_QUALITY = 30;

    /**
     * Decodes a drawable resource of the app.
     */
    public static Bitmap decodeResource(int resId) {
        // Uses the application object's resources, so no Context argument is needed;
        // BaseApplication.mApp must already be set when this is called.
        return BitmapFactory.decodeResource(BaseApplication.mApp.getResources(), resId);
    }

    /**
     * Reads only the size of an image file (outWidth and outHeight); no bitmap is decoded.
     */
    public static BitmapFactory.Options decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }

    /**
     * Decodes an image file in full; null when the path is null or not an image.
     */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes an image file sampled down by powers of two while both sides stay at least
     * minSide pixels (or the image is smaller than that already).
     */
    public static Bitmap decodeFile(File file, int minSide) {
        return decodeSampled(file.getAbsolutePath(), minSide);
    }

    /**
     * Decodes an image sampled down to about the given size, as for thumbnails.
     */
    public static Bitmap getBitmapSample(String path, int size) {
        if (path == null) {
            return null;
        }
        return decodeSampled(path, size);
    }

    /**
     * Like getBitmapSample, but halves the image again each time memory runs out.
     */
    public static Bitmap getRecursiveBitmapSample(String path, int size) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(path, size);
        while (true) {
            try {
                // Each retry decodes the whole file again with a doubled inSampleSize; for
                // example, starting at 2 it tries 2, 4, 8, 16, 32 and 64, and then gives up with
                // null.
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                if (options.inSampleSize >= 64) {
                    return null;
                }
                options.inSampleSize *= 2;
            }
        }
    }

    private static Bitmap decodeSampled(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(path, size);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Largest power of two that keeps the smaller side of the image at least size pixels.
     */
    private static int sampleSize(String path, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The sample is chosen on the smaller side, so the shorter edge is still at least size
        // after decoding.
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Doubles while the next halving keeps the smaller side at or above size. For example, a
        // 4000×3000 photo with size 500 gives 3000/2 = 1500, then /4 = 750, then /8 = 375 < 500,
        // so the sample is 4 and the result is 1000×750. A size of 0 or less keeps 1, which is
        // full size.
        while (size > 0 && side / (sample * 2) >= size) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Rotation in degrees (0, 90, 180 or 270) that the photo's EXIF orientation asks for.
     */
    public static int getBitmapRotation(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // Files without an orientation tag count as normal and get 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Rotates by the given degrees and recycles the source when a new bitmap was made.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return rotate(bitmap, degrees, true);
    }

    /**
     * Rotates by the given degrees; the source is recycled only if recycleSource is true and a
     * new bitmap was made. Returns the source itself for a rotation of 0, null for a null source
     * or when memory runs out.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean recycleSource) {
        if (bitmap == null) {
            return null;
        }
        // Multiples of 360, negative ones included, change nothing; the source is returned as it
        // is and never recycled.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            // createBitmap may return the source itself, so the source is recycled only when a
            // different bitmap came back.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (recycleSource && rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the bitmap as JPEG in the file, lowering the quality until it fits about 200 KB.
     */
    public static boolean compressQuanlity(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // For example, a photo that is 350 KB at quality 90 and 180 KB at 80 is written at 80; if
        // even quality 30 is too big, that last result is written anyway.
        while (bytes.size() > MAX_PHOTO_BYTES && quality > MIN_QUALITY) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        return writeFile(bytes.toByteArray(), file);
    }

    /**
     * Saves the bitmap as JPEG at the path, creating its folder.
     */
    public static boolean saveImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return writeFile(bytes.toByteArray(), new File(path));
    }

    /**
     * Saves the bitmap as PNG in the "savePic" folder of the external storage and returns its
     * path, or null on failure.
     */
    public static String savePic(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The folder is created by writeFile if missing; PNG is lossless, so the quality argument
        // 100 does not change the output.
        File file = new File(Environment.getExternalStorageDirectory(), "savePic/" + System.currentTimeMillis() + ".png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return writeFile(bytes.toByteArray(), file) ? file.getAbsolutePath() : null;
    }

    private static boolean writeFile(byte[] data, File file) {
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the folder is still missing, the
        // FileOutputStream below throws and false is returned.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A copy scaled down to fit maxSize on its longer side (the bitmap itself when it fits).
     */
    public static Bitmap getCompressedBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        // For example, a 2000×1000 bitmap with maxSize 500 gives scale 0.25 and a 500×250 copy;
        // Math.max keeps each side at least 1 pixel for very thin images.
        float scale = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Background of the play page: the cover scaled to fit maxSize, ready to be blurred.
     */
    public static Bitmap getPlayBgBitmap(Bitmap bitmap, int maxSize) {
        return getCompressedBitmap(bitmap, maxSize);
    }

    /**
     * Background of the play list's title bar: the cover scaled to the given width, cut to its
     * top height pixels.
     */
    public static Bitmap getPlayTitleBgBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // Height follows the width's scale to keep the aspect ratio; for example, a 600×800 cover
        // at width 300 becomes 300×400, and a height of 100 then keeps its top 300×100.
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, scaledHeight, true);
        // When height exceeds the scaled height, the whole scaled image is returned uncut.
        return Bitmap.createBitmap(scaled, 0, 0, width, Math.min(height, scaledHeight));
    }

    /**
     * Draws the whole content of a scroll view, also the part scrolled out of sight, on a white
     * background.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // A ScrollView's content height is that of its children, not its own visible height, which
        // is why the children are summed.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View child = scrollView.getChildAt(i);
            height += child.getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) {
            return null;
        }
        // RGB_565 has no alpha and uses half the memory of ARGB_8888; parts the view leaves
        // transparent show the white drawn first.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
