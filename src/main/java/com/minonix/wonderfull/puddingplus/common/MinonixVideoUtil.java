/*
 * Helpers for the video call screen. createRecordDir makes sure the snapshot and recording folders
 * named in AppConfig exist. createVideoThumbnail grabs a frame from a recording and stores it
 * through BitmapUtil.saveImage. For the snapshot effect, getSnapshotAnimationSetParams measures
 * on-screen geometry and getSnapshotAnimationSet turns those four numbers into a scale-and-move
 * animation; getLandSnapshotAnimationSet is a fixed shrink with no measuring.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.minonix.wonderfull.puddingplus.AppConfig;

import java.io.File;

/**
 * Files and animations of the video call screen: the snapshot and recording folders, recording
 * thumbnails, and the animation of a snapshot flying into its thumbnail.
 */
public class MinonixVideoUtil {

    private static final long SNAPSHOT_ANIM_DURATION = 600L;

    /**
     * Creates the snapshot and recording folders if missing.
     */
    public static void createRecordDir() {
        // mkdirs returns false when the folder already exists, and the result is ignored, so
        // repeated calls are harmless.
        new File(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR).mkdirs();
        new File(AppConfig.VIDEO_RECORD_CACHE_DIR).mkdirs();
    }

    /**
     * Saves a thumbnail of the recording beside it (same name, ".jpg") and returns its path, or
     * null when no frame could be read.
     */
    public static String createVideoThumbnail(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        // MINI_KIND asks for a small frame; null comes back when no video frame can be decoded
        // from the file.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null) {
            return null;
        }
        int dot = videoPath.lastIndexOf('.');
        // A dot counts as an extension only after the last slash; for example, "/rec/v1.mp4"
        // becomes "/rec/v1.jpg" and "/rec.d/v1" becomes "/rec.d/v1.jpg".
        String path = (dot > videoPath.lastIndexOf('/') ? videoPath.substring(0, dot) : videoPath) + ".jpg";
        boolean saved = BitmapUtil.saveImage(thumbnail, path);
        // The bitmap is only needed for the save, so it is recycled right away whatever the
        // outcome.
        thumbnail.recycle();
        return saved ? path : null;
    }

    /**
     * Where the snapshot, shown over the video view, has to fly to reach the thumbnail:
     * {x offset, y offset, x scale in thousandths, y scale in thousandths}, from the centre of
     * the video view to the centre of the thumbnail.
     */
    public static int[] getSnapshotAnimationSetParams(View videoView, View thumbnail, boolean landscape) {
        int[] from = new int[2];
        int[] to = new int[2];
        videoView.getLocationOnScreen(from);
        thumbnail.getLocationOnScreen(to);
        // Offsets are measured between centres because getSnapshotAnimationSet scales about the
        // view's centre. For example, a video at (0,100) sized 1080×600 and a thumbnail at
        // (900,1500) sized 120×90 give dx = 960 − 540 = 420 and dy = 1545 − 400 = 1145.
        int dx = (to[0] + thumbnail.getWidth() / 2) - (from[0] + videoView.getWidth() / 2);
        int dy = (to[1] + thumbnail.getHeight() / 2) - (from[1] + videoView.getHeight() / 2);
        // Integer thousandths keep the result in an int array; for example, 120 × 1000 / 1080
        // gives 111, that is 0.111. A zero-size video view gives 1000, meaning no scaling, instead
        // of dividing by zero.
        int scaleX = videoView.getWidth() > 0 ? thumbnail.getWidth() * 1000 / videoView.getWidth() : 1000;
        int scaleY = videoView.getHeight() > 0 ? thumbnail.getHeight() * 1000 / videoView.getHeight() : 1000;
        return new int[]{dx, dy, scaleX, scaleY};
    }

    /**
     * Shrinks the view about its centre to the given scale (in thousandths) while moving it by
     * the given offset, as computed by getSnapshotAnimationSetParams.
     */
    public static AnimationSet getSnapshotAnimationSet(int dx, int dy, int scaleX, int scaleY) {
        AnimationSet set = new AnimationSet(true);
        // A pivot of 0.5 by 0.5 relative to the view keeps its centre in place while it shrinks,
        // so only the translation moves it onto the thumbnail.
        set.addAnimation(new ScaleAnimation(1f, scaleX / 1000f, 1f, scaleY / 1000f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // Passing true to AnimationSet shares one interpolator, so with the common duration both
        // parts end together and speed up towards the end.
        set.addAnimation(new TranslateAnimation(0, dx, 0, dy));
        set.setDuration(SNAPSHOT_ANIM_DURATION);
        set.setInterpolator(new AccelerateInterpolator());
        return set;
    }

    /**
     * In landscape the thumbnail sits at the right edge: the view shrinks to a tenth towards the
     * middle of its right side.
     */
    public static AnimationSet getLandSnapshotAnimationSet() {
        AnimationSet set = new AnimationSet(true);
        // Pivot x of 1 is the right edge and y of 0.5 the middle, so the view collapses onto the
        // middle of its right side with no translation.
        set.addAnimation(new ScaleAnimation(1f, 0.1f, 1f, 0.1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(SNAPSHOT_ANIM_DURATION);
        set.setInterpolator(new AccelerateInterpolator());
        return set;
    }
}
