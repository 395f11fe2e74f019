/*
 * Wraps another detector. Each detect call renders the frame's image data, treated as NV21, into a
 * JPEG at quality 100 and decodes it into currentBitmap. It then hands the same frame to the
 * wrapped detector and returns that detector's results. isOperational and setFocus pass straight
 * through.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;

public class WonderfulDetector extends Detector {

    private Detector delegate;
    public Bitmap currentBitmap;

    public WonderfulDetector(Detector delegate, int w, int h)
    {
        this.delegate = delegate;
    }


    @Override
    public SparseArray detect(Frame frame) {
            YuvImage yuvImage = new YuvImage(frame.getGrayscaleImageData().array(),ImageFormat.NV21, frame.getMetadata().getWidth(), frame.getMetadata().getHeight(), null);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, frame.getMetadata().getWidth(), frame.getMetadata().getHeight()), 100, byteArrayOutputStream);
            byte[] jpegArray = byteArrayOutputStream.toByteArray();
            Bitmap bitmapPicture = BitmapFactory.decodeByteArray(jpegArray,0,jpegArray.length);
            // Only a successfully decoded bitmap replaces the old one, which is recycled first. A
            // failed decode therefore keeps the previous image, and code holding the old bitmap
            // must not use it after the next frame.
            if(bitmapPicture!=null)
            {
                if(currentBitmap != null)
                    currentBitmap.recycle();
                currentBitmap = bitmapPicture;
            }

        return this.delegate.detect(frame);
    }

    @Override
    public boolean isOperational() {
        return this.delegate.isOperational();
    }

    @Override
    public boolean setFocus(int id) {
        return this.delegate.setFocus(id);
    }
}
