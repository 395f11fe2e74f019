/*
 * Stacks a full-size VideoView, the MediaController bar along the bottom and a close icon at the
 * top right in a black RelativeLayout, and connects the bar's requests to the VideoView. Two
 * runnables share one main-thread Handler: updateProgress refreshes the bar every second while a
 * video plays, and hideControls hides the bar and the close icon. The start points (prepared, play
 * button) begin the refresh chain, and the end points (pause, completion, error, close) remove it.
 * Events from the video reach the callback only after loadAndPlay has installed its listeners.
 */
package com.minonix.appcommon.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * A video player: the video with a MediaController bar at the bottom and a close button at the
 * top right. loadAndPlay starts a video (optionally from a position); the bar plays/pauses,
 * seeks and asks for full screen. The controls hide three seconds after the last touch unless
 * auto-hide is off; a tap shows them again. The callback hears when the video is ready, when it
 * ended, and when the user asks to close or to switch full screen.
 */
public class SuperVideoPlayer extends RelativeLayout {
    private static final int UPDATE_MS = 1000;
    private static final int AUTO_HIDE_MS = 3000;

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onPrepared();
    }

    private final VideoView videoView;
    private final MediaController controller;
    private final ImageView closeButton;
    /**
     * A main-looper handler, so both runnables touch the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayCallbackImpl callback;
    /**
     * Read on every showControls call; when it is false, no hide is scheduled.
     */
    private boolean autoHideController = true;

    /**
     * Reposts itself after each run, so the bar refreshes once a second until stopUpdateTimer
     * removes it.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            controller.setProgress(videoView.getCurrentPosition(), videoView.getDuration());
            handler.postDelayed(this, UPDATE_MS);
        }
    };

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(GONE);
            closeButton.setVisibility(GONE);
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        controller = new MediaController(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controller, barParams);
        controller.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                // Toggles on the VideoView's own state rather than a flag kept here, so the icon
                // follows what the video is actually doing.
                if (videoView.isPlaying()) {
                    pausePlay(true);
                } else {
                    videoView.start();
                    controller.setPlayState(true);
                    startUpdateTimer();
                    showControls();
                }
            }

            @Override
            public void onPageTurn() {
                if (callback != null) {
                    callback.onSwitchPageType();
                }
            }

            @Override
            public void onProgressTurn(int positionMs) {
                // The seek bar counts milliseconds, so its progress goes straight to seekTo.
                videoView.seekTo(positionMs);
                // A drag counts as activity and restarts the hide countdown.
                showControls();
            }
        });

        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeButton, closeParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseVideo();
                }
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    /**
     * False keeps the controls on screen.
     */
    public void setAutoHideController(boolean autoHide) {
        autoHideController = autoHide;
        // Applies the new setting at once: false cancels a pending hide, and true schedules one.
        showControls();
    }

    /**
     * Plays uri, starting at seekTimeMs when it is above 0.
     */
    public void loadAndPlay(Uri uri, final int seekTimeMs) {
        // The listeners are installed before setVideoURI, so this video's prepared event is not
        // missed. Each call replaces the listeners of the previous call.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeks before starting, so playback begins at the requested point; 0 or a
                // negative value starts from the beginning.
                if (seekTimeMs > 0) {
                    videoView.seekTo(seekTimeMs);
                }
                videoView.start();
                controller.setPlayState(true);
                startUpdateTimer();
                showControls();
                if (callback != null) {
                    callback.onPrepared();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopUpdateTimer();
                controller.setPlayState(false);
                // Moves the bar to its end, for example 95000/95000 ms. The refresh has just been
                // stopped and would otherwise leave the position of its last run on screen.
                controller.setProgress(videoView.getDuration(), videoView.getDuration());
                showControls();
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopUpdateTimer();
                controller.setPlayState(false);
                // false lets the VideoView show its standard "cannot play" message.
                return false;
            }
        });
        videoView.setVideoURI(uri);
    }

    /**
     * The playback position in milliseconds.
     */
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Updates the bar once, because the refresh chain stops here. With isShowController false, the
     * controls' visibility is left as it is.
     */
    public void pausePlay(boolean isShowController) {
        videoView.pause();
        stopUpdateTimer();
        controller.setPlayState(false);
        controller.setProgress(videoView.getCurrentPosition(), videoView.getDuration());
        if (isShowController) {
            showControls();
        }
    }

    /**
     * Stops the video and releases the player.
     */
    public void close() {
        stopUpdateTimer();
        // Drops a pending hide as well, so no runnable touches the views after the player has
        // stopped.
        handler.removeCallbacks(hideControls);
        videoView.stopPlayback();
        controller.setPlayState(false);
    }

    public void setPageType(MediaController.PageType pageType) {
        controller.setPageType(pageType);
    }

    public void stopUpdateTimer() {
        handler.removeCallbacks(updateProgress);
    }

    private void startUpdateTimer() {
        // Removing first keeps a single refresh chain when playback is started twice.
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    private void showControls() {
        controller.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);
        // Each call cancels the earlier hide, so the delay counts from the latest activity: a tap
        // at 2 s moves the hide from 3 s to 5 s.
        handler.removeCallbacks(hideControls);
        if (autoHideController) {
            handler.postDelayed(hideControls, AUTO_HIDE_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift shows the controls, so one tap counts once.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            showControls();
        }
        // Returning true claims the whole touch sequence; without it, ACTION_UP would not arrive
        // after ACTION_DOWN.
        return true;
    }
}
