/*
 * Stand-in for Genius blur (net.qiujuer.genius.blur), not the library itself: written for this
 * project from its callers. The library blurs in native code; this does the same in Java.
 */
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

/**
 * Stack blur: every pixel becomes the average of its neighbours within the radius, weighted by
 * (radius + 1 - distance), done as a horizontal then a vertical pass over all four channels.
 */
public class StackBlur {

    /**
     * Blurs the bitmap. With canReuseInBitmap and a mutable bitmap the pixels are blurred in
     * place; otherwise a blurred copy is returned.
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && original.isMutable()
                ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] line = new int[Math.max(w, h)];
        int[] out = new int[line.length];
        for (int y = 0; y < h; y++) {
            System.arraycopy(pixels, y * w, line, 0, w);
            blurLine(line, out, w, radius);
            System.arraycopy(out, 0, pixels, y * w, w);
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                line[y] = pixels[y * w + x];
            }
            blurLine(line, out, h, radius);
            for (int y = 0; y < h; y++) {
                pixels[y * w + x] = out[y];
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs n packed ARGB values of src into dst, clamping at both ends. The weighted sum is kept
     * running: moving one step drops the left half (centre included) and adds the right half.
     */
    private static void blurLine(int[] src, int[] dst, int n, int r) {
        int div = (r + 1) * (r + 1);
        for (int shift = 0; shift < 32; shift += 8) {
            long sum = 0;
            long left = 0;
            long right = 0;
            for (int i = -r; i <= r; i++) {
                int v = channel(src, i, n, shift);
                sum += (long) (r + 1 - Math.abs(i)) * v;
                if (i <= 0) {
                    left += v;
                }
            }
            for (int i = 1; i <= r + 1; i++) {
                right += channel(src, i, n, shift);
            }
            for (int x = 0; x < n; x++) {
                int v = (int) (sum / div);
                dst[x] = shift == 0 ? v : dst[x] | (v << shift);
                sum += right - left;
                left += channel(src, x + 1, n, shift) - channel(src, x - r, n, shift);
                right += channel(src, x + r + 2, n, shift) - channel(src, x + 1, n, shift);
            }
        }
    }

    private static int channel(int[] src, int i, int n, int shift) {
        int clamped = i < 0 ? 0 : (i >= n ? n - 1 : i);
        return (src[clamped] >>> shift) & 0xff;
    }
}
