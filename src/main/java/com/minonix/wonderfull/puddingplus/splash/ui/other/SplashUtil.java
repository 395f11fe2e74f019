/*
 * Maps splash image URLs to local files and picks, from several candidate sizes, the image that
 * best fits the screen. Files sit in one folder on external storage and are named by the MD5 of
 * their URL, so any caller that builds the same path finds an image already downloaded.
 */
package com.minonix.wonderfull.puddingplus.splash.ui.other;

import android.os.Environment;
import android.util.DisplayMetrics;

import com.minonix.appcommon.util.MD5Util;
import com.minonix.wonderfull.puddingplus.bean.SplashScreenImage;
import com.minonix.wonderfull.puddingplus.common.Util;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SplashUtil {

    public static File getSplashImageFile(String url) {
        String md5 = MD5Util.md5(url);
        String absolutePath = getSplashScreenPath() + md5;
        return new File(absolutePath);
    }

    /**
     * Creates the folder on every call where it is absent, and the returned path ends with a
     * separator so a file name can be appended directly.
     */
    public static String getSplashScreenPath() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pudding/splashscreen/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Sorts the caller's list in place, largest width plus height first, so the last image in the
     * loop that covers the screen on both sides is the smallest such image. Example: on a
     * 1080x1920 screen with 1440x2560, 1080x1920 and 720x1280, the first two match and 1080x1920
     * is kept. If no image covers the screen, the largest is used; a null or empty list gives
     * null.
     */
    public static SplashScreenImage getNearSplashScreenImage(List<SplashScreenImage> imageList) {
        SplashScreenImage screenImage = null;
        if (imageList != null && !imageList.isEmpty()) {
            // largest images first
            Collections.sort(imageList, new Comparator<SplashScreenImage>() {
                @Override
                public int compare(SplashScreenImage o1, SplashScreenImage o2) {
                    int num1 = o1.getHeight() + o1.getWidth();
                    int num2 = o2.getHeight() + o2.getWidth();
                    return new Integer(num2).compareTo(new Integer(num1));
                }
            });
            DisplayMetrics displayMetrics = Util.getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // keep the last (smallest) image that still covers the screen
            for (SplashScreenImage screen : imageList) {
                if (width <= screen.getWidth() && height <= screen.getHeight()) {
                    screenImage = screen;
                }
            }
            if (screenImage == null) {
                screenImage = imageList.get(0);
            }
        }

        return screenImage;
    }
}
