/*
 * Shows a dialog with a looping progress animation and an mm:ss counter while a voice is recorded,
 * and reports when the counter reaches the maximum length. showRecordingDialog builds the dialog,
 * resets the elapsed time and starts a Timer whose ticks are posted to the text view's thread.
 * dimissDialog stops the timer and animation and closes the dialog. The elapsed time is kept as
 * milliseconds inside a Date and read back by getRecordeDuration.
 */
package com.minonix.wonderfull.puddingplus.video.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class RecordeChangeVoiceDialog {

    /**
     * 60 000 ms; once the counter holds this value, later ticks call the callback instead of
     * counting.
     */
    public static final long MAX_RECORDE_DURATION = 60 * 1000;
    public static final long MIN_RECORDE_DURATION = 1000;

    private Activity activity;
    private AnimationDrawable animation;

    private Dialog dialog;
    private ImageView progressImage;
    private TextView timeText;
    private DateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINESE);
    {
        // The Date holds an elapsed time, not a clock time, so formatting in UTC shows 0 ms as
        // 00:00 in any device time zone; 65 000 ms prints 01:05.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private Date recordedTime = Calendar.getInstance().getTime();
    private Timer timer = null;

    private MaxRecordeDurationCallback durationCallback;

    public RecordeChangeVoiceDialog(Activity activity){
        this.activity = activity;
    }

    public void showRecordingDialog() {
        dialog = new Dialog(activity, R.style.recorde_changevoice_dialog_style);
        View view = LayoutInflater.from(activity).inflate(R.layout.recorde_voicechange_dialog, null);
        dialog.setContentView(view);
        timeText = (TextView) dialog.findViewById(R.id.recorder_time);

        progressImage = (ImageView) dialog.findViewById(R.id.recorder_anim_progress);
        // The cast needs the layout's progress image to hold an AnimationDrawable; it is made to
        // loop before startAnimation runs.
        animation = (AnimationDrawable) progressImage.getDrawable();
        animation.setOneShot(false);
        animation.setDither(true);

        startTiming();

        startAnimation();

        dialog.show();
    }
    public void setMaxRecordeDurationCallback(MaxRecordeDurationCallback callback){
        this.durationCallback = callback;
    }

    public long getRecordeDuration(){
        // Elapsed milliseconds in whole seconds, such as 7000 after seven ticks, and 0 from
        // showRecordingDialog until the first tick.
        return recordedTime.getTime();
    }

    public interface MaxRecordeDurationCallback {
        void onResult();
    }

    private void startAnimation() {
        animation.start();
    }

    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    private void startTiming() {
        recordedTime.setTime(0);

        timer = new Timer("record_timing_timer");
        // The first tick comes after one second and then every second; each tick is posted through
        // timeText, so the counter and the text change only on that view's thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                timeText.post(new Runnable() {

                    @Override
                    public void run() {
                        long recordTime = recordedTime.getTime();
                        // Counting stops at the limit: after 60 ticks the value is 60 000 and
                        // reads 01:00, and each later tick calls onResult again until the timer is
                        // stopped.
                        if (recordTime < MAX_RECORDE_DURATION) {
                            recordedTime.setTime(recordTime + 1000);
                            timeText.setText(timeFormat.format(recordedTime));
                        } else {
                            if (durationCallback != null) {
                                durationCallback.onResult();
                            }
                        }
                    }
                });
            }
        }, 1000, 1000);
        // Shows 00:00 at once, before the first tick arrives.
        timeText.setText(timeFormat.format(recordedTime));
    }

    private void stopTiming() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    public void dimissDialog() {
        try{
            stopTiming();
            stopAnimation();
            // The timer and animation stop in every case, but the dialog is dismissed and cleared
            // only while the activity is not finishing. Exceptions are printed and not rethrown.
            if (!activity.isFinishing()&& dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
