/*
 * Player screen for one video path passed in the intent extra. onCreate parses the path, wires
 * SuperVideoPlayer's callback and starts playback, showing a loading dialog for http URIs that
 * onPrepared closes. onPause saves the playback position, onResume reloads from it, and onPrepared
 * then leaves playback paused there. The expand control, back key and title back button switch the
 * requested orientation, and onConfigurationChanged sets the fullscreen flags and resizes the
 * player to the screen.
 */
package com.minonix.wonderfull.puddingplus.videoplayer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.DensityUtil;
import com.minonix.appcommon.videoplayer.view.MediaController;
import com.minonix.appcommon.videoplayer.view.SuperVideoPlayer;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;

public class PuddingVideoPlayerActivity extends PlusBaseActivity {
    private SuperVideoPlayer videoPlayer;
    /**
     * Intent key shared by launch and readIntent.
     */
    private static final String EXTRA_PATH = "EXTRA_PATH";
    private Uri videoUri;
    private String videoPath;
    /**
     * Stays 0 until a pause saves a position; only a value above 0 makes onResume reload and
     * onPrepared pause.
     */
    private int currentPosition = 0; //上次退出时，观看到的播放位置
    private ProgressView progressView;

    /**
     * @param context   the context
     * @param videoPath the Video's Url
     */
    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, PuddingVideoPlayerActivity.class);
        //清空上次播放且已退出的页面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PATH, videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_incoming, R.anim.start_outgoing);
        readIntent();
        setupTitleBar();
        videoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        videoPlayer.setVideoPlayCallback(playCallback);
        // Keeps the controller on screen instead of hiding it automatically.
        videoPlayer.setAutoHideController(false);
        // videoUri is set from the path read in onCreate.
        videoUri = Uri.parse(videoPath);
        // First load starts at position 0; onResume skips loading until a position has been saved.
        loadAndPlayVideo();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pudding_videoplayer;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    private void readIntent() {
        if (getIntent() != null) {
            videoPath = getIntent().getStringExtra(EXTRA_PATH);
        }
    }

    private void setupTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.video_play);
        // Title text is set but kept invisible; only the back button shows.
        title.setVisibility(View.INVISIBLE);
        ImageView menuView = (ImageView) findViewById(R.id.butn_left);
        menuView.setImageResource(R.drawable.sel_butn_back);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitFullscreenOrFinish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MLog.logi("PuddingVideoPlayerActivity", "onResume  mCurrentPosition:" + currentPosition);
        // Example: leaving at position 42000 saves 42000, so returning reloads from there; on
        // first start it is 0 and onCreate has already loaded.
        if (currentPosition > 0) {
            loadAndPlayVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //加载弹窗显示时，不更新播放位置
        if (progressView == null || !progressView.isShowing()) {
            currentPosition = videoPlayer.getCurrentPosition();
        }
    }

    private void loadAndPlayVideo() {
        // The scheme check ignores case; any other scheme, https included, loads without the
        // dialog.
        if ("http".equalsIgnoreCase(videoUri.getScheme())) {
            showLoading();
        }
        // The saved position is handed to the player as the start point.
        videoPlayer.loadAndPlay(videoUri, currentPosition);
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl playCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onPrepared() {
            //video prepared 视频加载好
            //准备好之后隐藏菊花
            hideLoading();
            if (currentPosition > 0) {
                //从上次位置恢复时，保持暂停
                videoPlayer.pausePlay(true);
            }
        }

        @Override
        public void onCloseVideo() {
            // Closing hides the player and returns to portrait if the requested orientation was
            // landscape.
            videoPlayer.close();
            videoPlayer.setVisibility(View.GONE);
            exitFullscreenIfLandscape();
        }

        @Override
        public void onSwitchPageType() {
            // Toggles on the requested orientation, not the current one, and keeps the
            // controller's page type in step: landscape uses EXPAND, portrait SHRINK.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
        }
    };

    private void showLoading() {
        // One dialog at a time; hideLoading clears the field so the next load can show a new one.
        if (progressView == null) {
            progressView = new ProgressView(this,R.string.load_video);
            progressView.show();
        }
    }

    public void hideLoading() {
        if (progressView != null) {
            progressView.hide();
            progressView = null;
        }
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            // Landscape: fullscreen flag on, and the player is sized to the screen's pixel width
            // and height as read after the rotation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
                getWindow().getDecorView().invalidate();
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                videoPlayer.getLayoutParams().height = (int) height;
                videoPlayer.getLayoutParams().width = (int) width;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait: clears fullscreen and FLAG_LAYOUT_NO_LIMITS, then sizes the player to
                // the full screen again.
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;//取消全屏设置
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                videoPlayer.getLayoutParams().height = (int) height;
                videoPlayer.getLayoutParams().width = (int) width;
            }
        }

    }

    private void exitFullscreenIfLandscape() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * Shared by the back key and the title button: a press in landscape only returns to portrait,
     * a press in portrait closes the screen.
     */
    private void exitFullscreenOrFinish() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitFullscreenOrFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            // Stops the player's update timer when the screen is destroyed.
            videoPlayer.stopUpdateTimer();
        }
    }
}
