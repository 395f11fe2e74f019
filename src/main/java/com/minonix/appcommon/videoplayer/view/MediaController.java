/*
 * Builds a horizontal bar in code: a play/pause icon, a time label, a seek bar that takes the
 * leftover width, and a full-screen icon. Clicks and user drags are forwarded to the
 * MediaControlImpl given to setMediaControl; nothing happens until one is set. The owner pushes
 * state back through setPlayState, setPageType and setProgress, all in milliseconds, so seek
 * positions come out in the same unit as the durations put in.
 */
package com.minonix.appcommon.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The control bar of SuperVideoPlayer: play/pause, elapsed and total time, a seek bar and the
 * full-screen switch. It only shows state; what the buttons do is up to its MediaControlImpl.
 */
public class MediaController extends LinearLayout {

    /**
     * EXPAND: the player fills the (landscape) screen; SHRINK: the normal portrait size.
     */
    public enum PageType {
        EXPAND, SHRINK
    }

    /**
     * What the bar's controls ask for.
     */
    public interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        /**
         * positionMs is the seek bar's progress, and setProgress makes the bar count one unit per
         * millisecond of duration.
         */
        void onProgressTurn(int positionMs);
    }

    private final ImageView playButton;
    private final TextView timeView;
    private final SeekBar seekBar;
    private final ImageView pageButton;
    private MediaControlImpl mediaControl;
    /**
     * Holds the last duration passed to setProgress, which gives the total shown in the time
     * label.
     */
    private int durationMs;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Semi-transparent black, so the video stays visible behind the bar.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPlayTurn();
                }
            }
        });
        addView(playButton);

        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        addView(timeView);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user seek. The player's timer calls setProgress, which also
                // fires this listener with fromUser false, and that must not seek the video back.
                if (fromUser && mediaControl != null) {
                    mediaControl.onProgressTurn(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Zero width with weight 1 lets the seek bar take all the width the icons and the label
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        pageButton = new ImageView(context);
        pageButton.setImageResource(android.R.drawable.ic_menu_zoom);
        pageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPageTurn();
                }
            }
        });
        addView(pageButton);
        // Starts the label at 00:00/00:00 with an empty bar before any video is loaded.
        setProgress(0, 0);
    }

    public void setMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setPlayState(boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * The full-screen switch is shown dimmed while the player is expanded.
     */
    public void setPageType(PageType pageType) {
        pageButton.setAlpha(pageType == PageType.EXPAND ? 0.6f : 1f);
    }

    public void setProgress(int positionMs, int durationMs) {
        this.durationMs = durationMs;
        // A negative duration is clamped, so the bar gets a max of 0 rather than a negative one.
        seekBar.setMax(Math.max(0, durationMs));
        seekBar.setProgress(Math.max(0, positionMs));
        timeView.setText(formatTime(positionMs) + "/" + formatTime(this.durationMs));
    }

    private static String formatTime(int ms) {
        // Integer division drops the milliseconds: 125999 ms gives 125 s, shown as 02:05. Minutes
        // are not wrapped into hours, so 6000 s gives 100:00.
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
