/*
 * Reads the current display metrics for a dp-to-pixel conversion and for the screen dimensions.
 */
package com.minonix.appcommon.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between dp and pixels, and the screen size in pixels.
 */
public class DensityUtil {

    /**
     * Converts dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds: 10dp at density 1.5 gives 15.5, so 15; 3dp gives
        // 4.5 plus 0.5, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static float getWidthInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Returned as float although the metric holds whole pixels.
        return metrics.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static float getHeightInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
