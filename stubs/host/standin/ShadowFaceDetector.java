package standin;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the platform's face detection engine behind android.media.FaceDetector's native
 * methods (libFFTEm, which the host lacks), not a real detector: faces are not looked for. It
 * keeps the face server's rule ({@link BindRoutes}): a picture of at least 100 x 100 pixels that
 * shows something (not one even colour) holds one face, in its middle, its eyes a quarter of the
 * picture's shorter side apart; any other picture holds none.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    private static final int MIN_SIDE = 100;

    private int found;
    private float midX;
    private float midY;
    private float eyes;

    /** The engine's library is there: the detector is initialised. */
    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(FaceDetector.class, "sInitialized", true);
    }

    @Implementation
    protected int fft_initialize(int width, int height, int maxFaces) {
        return 0;
    }

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        found = width >= MIN_SIDE && height >= MIN_SIDE && showsSomething(bitmap) ? 1 : 0;
        midX = width / 2f;
        midY = height / 2f;
        eyes = Math.min(width, height) / 4f;
        return found;
    }

    /**
     * Every face asked for, whatever i is, gets the same midpoint and eye distance from the last
     * fft_detect, with confidence 1, in this stub, whereas the platform's engine fills each face
     * from its own detection with its own confidence.
     */
    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
        ReflectionHelpers.setField(face, "mConfidence", 1f);
        ReflectionHelpers.setField(face, "mMidPointX", midX);
        ReflectionHelpers.setField(face, "mMidPointY", midY);
        ReflectionHelpers.setField(face, "mEyesDist", eyes);
    }

    @Implementation
    protected void fft_destroy() {
    }

    private static boolean showsSomething(Bitmap bitmap) {
        int[] row = new int[bitmap.getWidth()];
        int first = bitmap.getPixel(0, 0);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            bitmap.getPixels(row, 0, row.length, 0, y, row.length, 1);
            for (int pixel : row) {
                if (pixel != first) {
                    return true;
                }
            }
        }
        return false;
    }
}
