/*
 * Copies the frames and durations of an AnimationDrawable and adds a listener that fires once when
 * a one-shot play finishes. start posts a Handler callback delayed by the total of all frame
 * durations, and stop removes it and drops the listener.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public class UdAnimationDrawable extends AnimationDrawable {

    private OnAnimationEnd animationEndListener;

    private Handler handler;


    /**
     * Only frames and durations are copied. One-shot must be set on this drawable, or start never
     * schedules the end callback.
     */
    public UdAnimationDrawable(AnimationDrawable animationDrawable) {
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            Drawable frame = animationDrawable.getFrame(i);
            int duration = animationDrawable.getDuration(i);
            this.addFrame(frame, duration);
        }
    }

    public void setOnAnimationEnd(OnAnimationEnd listener) {
        animationEndListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (animationEndListener != null && isOneShot()) {
            // new Handler() binds to the calling thread's Looper, so start must run on a thread
            // that has one.
            handler = new Handler();
            // notify the listener once all frames have played
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener is cleared after firing, so it must be set again before the
                    // next start.
                    if (animationEndListener != null) {
                        animationEndListener.animationEnd();
                        animationEndListener = null;
                        handler = null;
                    }
                }
            }, getTotalFrameDuration());
        }
    }

    @Override
    public void stop() {
        // Removing the posted callback and clearing the listener means stopping
        // early never reports an end.
        super.stop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        animationEndListener = null;
    }

    /**
     * Sums every frame's duration, e.g. frames of 100, 100 and 200 ms give 400. With no frames it
     * is 0 and the callback is posted with no delay.
     */
    public int getTotalFrameDuration() {
        int iDuration = 0;

        for (int i = 0; i < this.getNumberOfFrames(); i++) {
            iDuration += this.getDuration(i);
        }

        return iDuration;
    }

    public interface OnAnimationEnd {
        void animationEnd();
    }
}
