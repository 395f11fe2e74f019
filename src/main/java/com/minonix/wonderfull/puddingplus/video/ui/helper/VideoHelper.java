/*
 * Shows a video loading state: an animated frame drawable plus a percentage label, which a handler
 * task raises one point every 20 ms until it sits just below the next progress point the observer
 * reports. A second handler task fires after 10 s unless it is cancelled; it then sets a flag and
 * tells the observer that the activity stayed paused. The constructor also registers a receiver
 * that shows a toast on the rotate action. onDestroy removes both tasks and the receiver.
 */
package com.minonix.wonderfull.puddingplus.video.ui.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;

public class VideoHelper
{
    private Context context;
    private boolean pauseHangOff;
    private ImageView loadingImage;
    private Handler handler;
    private VideoReceiver videoReceiver;
    private int progress;
    private VideoHeplerObserver observer;
    private TextView loadingText;
    /**
     * The owner implements this. getNextProgressPoint returns -1 to stop the climb at once, or the
     * next point so the climb stops just below it. Any other value, such as 0, lets the label run
     * to 100.
     */
    public interface VideoHeplerObserver
    {
        int getNextProgressPoint(int current);
        void onRotateMax();
        void onPauseHangOff();
    }

    public VideoHelper(Context context, ImageView loadingImage, TextView loadingText, VideoHeplerObserver observer)
    {
        super();
        this.loadingImage = loadingImage;
        this.observer = observer;
        this.loadingText = loadingText;
        this.context = context;
        // Tasks run on the looper of the thread that builds this helper, so label updates and
        // observer callbacks stay on that thread.
        this.handler = new Handler(Looper.myLooper());
        registerVideoReceiver();
        loadingImage.setImageResource(R.drawable.video_loading_frame);
    }

    public boolean isPauseHangOffVideo()
    {
        return pauseHangOff;
    }

    /**
     * Cancelling first clears the flag and any earlier post, so repeated calls restart the 10 s
     * wait instead of stacking tasks.
     */
    public void initActivityPauseTimer()
    {
        cancelActivityPauseTimer();
        handler.postDelayed(pauseHangOffTask, 10000);
    }

    public void cancelActivityPauseTimer()
    {
        pauseHangOff = false;
        handler.removeCallbacks(pauseHangOffTask);
    }

    
    /**
     * Any exception from unregisterReceiver is swallowed, and the field is cleared only when that
     * call succeeds.
     */
    private void unregisterVideoReceiver()
    {
        try
        {
            if (videoReceiver != null)
            {
                context.unregisterReceiver(videoReceiver);
                videoReceiver = null;
            }
        }
        catch (Exception e)
        {
        }
    }

    private void registerVideoReceiver()
    {
        // Any earlier receiver is unregistered first, so each helper holds at most one
        // registration.
        unregisterVideoReceiver();
        videoReceiver = new VideoReceiver();
        IntentFilter filter  = new IntentFilter();
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.rotatePlus");
        context.registerReceiver(videoReceiver, filter);
    }
    
    class VideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("com.minonix.wonderfull.puddingplus.action.receiver.rotatePlus", intent.getAction()))
            {
                Toaster.show(R.string.rotate_nonplus);
            }
        }
    }
    
    /**
     * Removes the progress and pause tasks so neither touches views or the observer after the
     * screen is gone.
     */
    public void onDestroy()
    {
        handler.removeCallbacks(progressTask);
        cancelActivityPauseTimer();
        unregisterVideoReceiver();
    }

    Runnable pauseHangOffTask = new Runnable()
    {
        @Override
        public void run()
        {
            pauseHangOff = true;
            observer.onPauseHangOff();
        }
    };
    
    // Advances the shown progress one step at a time until the next progress point is reached
    private Runnable progressTask = new Runnable()
    {

        @Override
        public void run()
        {
            if (progress < 100)
            {
                int point = observer.getNextProgressPoint(progress);
                // Example: at progress 28 with point 30, the progress moves to 29 and the task
                // reposts. At 29 the point equals progress + 1 and the chain stops, so the label
                // rests one below the point.
                if (point == -1 || point == progress + 1)
                {
                    return;
                }
                progress++;
                loadingText.setText(context.getString(R.string.loading_video_progress, progress));
                handler.postDelayed(progressTask, 20);
            }
        }
    };

    public void startVideoLoadingAnim(String info)
    {
        MLog.logi("VideoHelper", "*********startVideoLoadingAnim************");
        // Progress restarts from 0 on every start. The task's first step overwrites this text
        // unless the observer stops it at once.
        progress = 0;
        if(info != null)
        {
            loadingText.setText(info);
        }
        loadingImage.setImageResource(R.drawable.video_loading_frame2);
        // The cast relies on the frame resource set just above being an animation list, which is
        // then played in a loop.
        AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
        anim.setOneShot(false);
        anim.setDither(true);
        anim.start();
        handler.post(progressTask);
    }

    public void updateLoadingProgress(int progress)
    {
        MLog.logi("VideoHelper", "*********updateLoadingProgress************" + progress);
        // Only a value equal to or above the current one is taken, so the label never goes
        // backwards. Removing the pending post before reposting keeps a single task chain running.
        if(progress >= this.progress)
        {
            this.progress = progress;
            handler.removeCallbacks(progressTask);
            handler.postDelayed(progressTask, 20);
        }
    }

}
