/*
 * Runs a live video session with the current master: onCreate keeps the screen awake, reads the
 * launch intent and sets up the PuddingVideoManager singleton with videoListener, whose callbacks
 * (progress, rendering, capture, recording, errors and close) drive the loading dialog, the video
 * frames and the controls. onResume picks the start path: incall launches go straight to a
 * landscape call, masters with isPuddingPLUS first go through a version or scene request on
 * videoActivityPresenter, and others start monitoring at once. Button taps, cloud drags and
 * touches on the video frame act through the manager and the presenters, and the shared flags
 * videoConnected, landscape, recording and controlsShown decide what each does. Failed connections
 * go through retryVideoConnect, which gives up once its count passes 20, and onDestroy hangs up,
 * releases the SDK, reports open intervals and opens the home page.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.video.media.VideoEventType;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.Base;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.chat.presenter.AskVideoCallPresenter;
import com.minonix.wonderfull.puddingplus.chat.presenter.AskVideoCallPresenterImpl;
import com.minonix.wonderfull.puddingplus.chat.ui.view.AskVideoCallView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.NetworkUtil;
import com.minonix.wonderfull.puddingplus.common.MinonixVideoUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.view.CloudController;
import com.minonix.wonderfull.puddingplus.common.view.CloudEngryBar;
import com.minonix.wonderfull.puddingplus.common.view.LandCloudController;
import com.minonix.wonderfull.puddingplus.common.view.RoundedImageView;
import com.minonix.wonderfull.puddingplus.event.PlayServiceErrorEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceStopEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceSuccessEvent;
import com.minonix.wonderfull.puddingplus.gallery.ui.activity.PuddingGalleryActivity;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenter;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenterImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayResView;
import com.minonix.wonderfull.puddingplus.service.PlayService;
import com.minonix.wonderfull.puddingplus.utils.Log;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.presenter.PuddingVideoActivityPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.PuddingVideoActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.dialog.VideoLoadingDialog;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.BaseVideoFragment;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;
import com.minonix.wonderfull.puddingplus.video.ui.helper.VideoHelper;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;
import com.minonix.wonderfull.puddingplus.video.ui.view.PuddingVideoActivityView;
import com.minonix.wonderfull.puddingplus.video.ui.view.VideoPlayStatusView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pudding+视频通话界面
 */
public class PuddingVideoActivity extends PlusBaseActivity implements AskVideoCallView, PlayResView,
        BaseVideoFragment.BackHandledInterface, VideoHelper.VideoHeplerObserver, PuddingVideoActivityView {

    /**
     * Launch source that marks a session opened from an incoming or outgoing call.
     * isLaunchFromIncall compares launchFrom to it ignoring case, and that result controls
     * landscape-only layout, the local preview surface, how calls stop and whether the fullscreen
     * and back buttons show.
     */
    public static final String LAUNCH_FROM_INCALL_VIDEO = "launch_from_incall_video";
    private final static String TAG = PuddingVideoActivity.class.getSimpleName();
    private PuddingVideoActivityPresenter videoActivityPresenter;
    /**
     * Prepended to the tag in the log line written by getNextProgressPoint.
     */
    private static String logPrefix = "JaneDoe";
    /**
     * Starts with no launch source, so launchFrom stays null and onResume takes one of the
     * non-incall paths.
     */
    public static void launch(Context context) {
        launch(context, null);
    }

    /**
     * The source is stored as EXTRA_LAUNCHER_FROM and read back by handleLaunchIntent; the value
     * "videocall" makes onEventVideoProgress click the call button once the video connects.
     */
    public static void launch(Context context, String launcherFrom) {
        Intent intent = new Intent(context, PuddingVideoActivity.class);
        intent.putExtra("EXTRA_LAUNCHER_FROM", launcherFrom);
        WLog.d(TAG, "from::" + launcherFrom);
        context.startActivity(intent);
    }

    /**
     * Marks the launch as incall and passes the master id, which handleLaunchIntent makes current
     * when it differs from the one AccountUtil holds.
     */
    public static void launchFromIncall(Context context, String masterId) {
        Intent intent = new Intent(context, PuddingVideoActivity.class);
        intent.putExtra("EXTRA_LAUNCHER_FROM", LAUNCH_FROM_INCALL_VIDEO);
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        context.startActivity(intent);
    }

    @Bind(R.id.reload_video)
    View mReloadVideo;

    /**
     * Image the VideoHelper animates during loading; showShotAnim also passes it to
     * getSnapshotAnimationSetParams as a reference point for the portrait snapshot animation.
     */
    @Bind(R.id.video_loading)
    ImageView loading;

    /**
     * Text under the loading image; retryVideoConnect writes the retry message with the attempt
     * count into it, such as "...[3]" on the third attempt.
     */
    @Bind(R.id.video_tip)
    TextView tips;

    @Bind(R.id.fragment_video_back)
    View mBack;

    @Bind(R.id.remoteVideoContainer)
    FrameLayout mVideoFrame;

    /**
     * The portrait and landscape cloud controllers share cloudChangedListener; rotateCloud picks
     * which one converts the angle by the landscape flag.
     */
    @Bind(R.id.cloudController)
    CloudController mCloudController;

    @Bind(R.id.landCloudController)
    LandCloudController mLandCloudController;

    /**
     * Shown only in portrait while a drag is in progress, and hidden again when the drag ends.
     */
    @Bind(R.id.cloudEnergyBar)
    CloudEngryBar mCloudEngryBar;

    /**
     * Holds the local camera preview; only showPreview and hidePreview change it, and both act
     * only for incall sessions.
     */
    @Bind(R.id.preViewVideoContainer)
    FrameLayout mPreViewFrame;

    @Bind(R.id.landscape_controller)
    View mLandscapeController;

    /**
     * Portrait recording timer text; startRecording shows either this or mLandRecordingHint, by
     * orientation.
     */
    @Bind(R.id.tv_video_recording_hint)
    TextView mRecordingHint;


    @Bind(R.id.land_record_time)
    TextView mLandRecordingHint;

    @Bind(R.id.btn_video_call)
    ImageView mCall;
    @Bind(R.id.tv_video_call_text)
    TextView mCallText;
    @Bind(R.id.btn_video_fullscreen)
    ImageView mFullScreen;
    @Bind(R.id.btn_video_volume)
    ImageView mVolume;
    @Bind(R.id.btn_video_landscape_voice)
    ImageView mLandVoice;
    @Bind(R.id.btn_video_record)
    ImageView mRecord;
    @Bind(R.id.btn_video_landscape_record)
    ImageView mLandRecord;

    @Bind(R.id.btn_video_landscape_volume)
    ImageView mLandscapeVolume;

    @Bind(R.id.btn_video_snapshot_thumbnail)
    RoundedImageView mSnapshotThumbnail;

    @Bind(R.id.btn_land_video_snapshot_thumbnail)
    RoundedImageView mLandSnapshotThumbnail;

    @Bind(R.id.snapshot_anim)
    ImageView mShotAnimView;
    @Bind(R.id.container_video_snapshot_thumbnail)
    View mSnapshotThumbnailView;

    /**
     * Panel that plays or stops resources on the master through playStatusListener; it is hidden
     * for PLUS masters once the video connects.
     */
    @Bind(R.id.video_play_status)
    VideoPlayStatusView mVPstatus;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.fl_title)
    FrameLayout flTitle;

    @Bind(R.id.layout_snapshot_anim)
    View mLayoutShotAnim;

    @Bind(R.id.tts_container)
    View mTTSContainer;
    private PuddingHandleView handleView;
    private FragmentManager fragmentManager;
    private VideoHelper videoHelper;
    private PuddingVideoManager videoManager;

    /**
     * Only retryVideoConnect changes it, adding one before its check, so the first call shows [1]
     * and the 21st is the first to give up.
     */
    private int reloadCount = 0;
    private boolean connectedOnce = false;

    private AudioManager audioManager;


    /**
     * Cleared when the session ends with its own final message, so onDestroy doesn't add the
     * generic end toast on top.
     */
    private boolean showEndToast = true;

    /**
     * Launch source from the intent. The call button, the version dialog and getMasterVersionError
     * overwrite it with LAUNCH_FROM_INCALL_VIDEO to switch this session to incall behaviour.
     */
    private String launchFrom;
    /**
     * Changed only by setPortrait; true while the activity runs in landscape fullscreen.
     */
    private boolean landscape;

    /**
     * Version dialog from getMasterVersionSuccess; onPause dismisses and drops it.
     */
    private CustomDialog dialog;

    /**
     * Filled lazily from AccountUtil by isPuddingPlusMaster and onResume when still null.
     */
    private MasterDetail master;
    /**
     * True from onVideoRendering until an error or close callback; while false, onViewClick
     * refuses most buttons and the cloud callbacks don't rotate.
     */
    private boolean videoConnected;
    /**
     * Mirrors the last visibility setControlsVisibility applied, so a plain tap on the video frame
     * toggles the controls.
     */
    private boolean controlsShown = true;

    /**
     * Gates the thumbnail containers in setControlsVisibility and on connection.
     */
    private boolean hasSnapshot;

    private boolean recording = false;
    /**
     * File the current recording is written to; set when recording starts and cleared by
     * notifyRecordSaved once that file exists.
     */
    private String recordPath;

    /**
     * 录制视频持续计时器
     */
    private Timer recordTimer = null;
    /**
     * Pending audio-permission toast; the task clears it after firing and finishVideo cancels it
     * if the session ends first.
     */
    private Timer permissionTimer = null;
    /**
     * Elapsed recording time held as milliseconds from the epoch and printed with timeFormat;
     * after 75 ticks it holds 75000 and shows 01:15.
     */
    private Date recordTime = Calendar.getInstance().getTime();
    /**
     * UTC is set below so the epoch-based elapsed time isn't shifted by the device's offset; with
     * a mm:ss pattern, 60 minutes shows as 00:00.
     */
    private DateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINESE);
    {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Path of the last saved snapshot or recording thumbnail, read from preferences so initViews
     * can show it.
     */
    private String lastSnapshotPath;
    /**
     * The last mute state the user chose. setPortrait reapplies it after an orientation change if
     * the manager's state no longer matches.
     */
    private boolean pendingMute;

    /**
     * Limits the wait-for-connection toast from cloud drags to one per connection attempt; cleared
     * when progress reaches 90 or more.
     */
    private boolean waitToastShown = false;
    /**
     * Created with the activity on the main thread, so its posts run there; hideInputPanel uses it
     * for a 200 ms delay.
     */
    private Handler handler = new Handler();

    /**
     * Receives drags from both cloud controllers. Before connection, none of the three callbacks
     * rotates, and only the first moving drag shows the wait toast.
     */
    CloudController.OnCloudChangedListener cloudChangedListener = new CloudController.OnCloudChangedListener() {
        @Override
        public void onCloudChanged(float distance, int angle) {
            if (!videoConnected) {
                if (!waitToastShown) {
                    waitToastShown = true;
                    Toaster.show(R.string.wait_for_video_connected);
                }
                return;
            }
            WLog.d(TAG, "onCloudChanged angel:" + angle + "  distance:" + distance);
            // The energy bar follows the drag only in portrait; landscape has no bar.
            if (!landscape) {
                if (mCloudEngryBar != null) {
                    mCloudEngryBar.setVisibility(View.VISIBLE);
                    mCloudEngryBar.moveCloudEngryBar(distance, angle);
                }
            }
        }

        @Override
        public void onCloudAlwaysTurn(boolean leftTurn, int angle) {
            // The bar is hidden when the drag turns into a rotation, even before connection, so it
            // can't stay on screen.
            if (!landscape) {
                if (mCloudEngryBar != null)
                    mCloudEngryBar.setVisibility(View.GONE);
            }
            if (!videoConnected)
                return;
            WLog.d(TAG, "onCloudAlwaysTurn angle:" + angle + "  leftTurn:" + leftTurn);

            // true marks a continuous turn in the leftTurn direction; rotateCloud converts the
            // phone angle to the master's angle first.
            rotateCloud(angle, true, leftTurn);
            EventAgent.onEvent("26");
        }

        @Override
        public void onCloudFixed(int angle, boolean needStop) {
            if (!landscape) {
                if (mCloudEngryBar != null)
                    mCloudEngryBar.setVisibility(View.GONE);
            }
            if (!videoConnected)
                return;
            WLog.d(TAG, "onCloudFixed angle:" + angle + " needStop:" + needStop);
            // needStop halts the rotation in progress instead of turning to a fixed angle.
            if (needStop)
                videoActivityPresenter.stopRotate();
            else
                rotateCloud(angle, false, false);
            EventAgent.onEvent("26");
        }
    };
    /**
     * Tells swipes from taps on the video frame. Returning true for every event consumes
     * ACTION_DOWN, so the ACTION_UP of the same gesture is delivered here.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        float downX = 0, upX = 0;
        float downY = 0, upY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = event.getX();
                upY = event.getY();
                // Positive when the finger moved left, negative when it moved right; both
                // directions hide the controls.
                float horizontalDistance = downX - upX;
                float verticalDistance = Math.abs(downY - upY);
                WLog.d(TAG, "horizontalDistance: " + horizontalDistance + "  verticalDistance:" + verticalDistance);
                // A swipe needs over 50 px across with under 100 px of vertical drift: down at
                // x=300, up at x=220 with 40 px drift gives 80 and hides the controls, while 30 px
                // across falls through to the tap handling.
                if (horizontalDistance > 50 && verticalDistance < 100) {//right
                    setControlsVisibility(View.GONE);
                    return true;
                } else if (-horizontalDistance > 50 && verticalDistance < 100) {//left
                    setControlsVisibility(View.GONE);
                    return true;
                }
                // Closing the open status panel marks the controls as shown, so the next plain tap
                // hides them.
                if (mVPstatus.getVisibleStatus()) {
                    mVPstatus.hideView();
                    controlsShown = true;
                } else {
                    setControlsVisibility(controlsShown ? View.GONE : View.VISIBLE);
                    hideInputPanel();
                }
            }
            return true;
        }
    };

    /**
     * startMonitor returns early while this is true; onResume clears it.
     */
    private boolean hangOffByPause;//当前是否已经因为休眠挂断视频
    /**
     * Cleared by startMonitor and onNewIntent; the first 30% event of an attempt only sets it, and
     * a later one checks the video client.
     */
    private boolean progress30Reached;
    private MasterInfoModel masterInfoModel = new MasterInfoModelImpl(this);

    /**
     * Manager callbacks. View changes go through runOnUiThread, which runs them at once on the
     * main thread or posts them from any other thread.
     */
    private PuddingVideoManager.PuddingVideoListener videoListener = new PuddingVideoManager.PuddingVideoListener() {

        @Override
        public void onEventVideoError(final int code) {
            WLog.d(TAG, "show ReLoading for onHangup code=" + code);
            // The call is stopped first on the UI thread, because stopCall changes views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopCall();
                    // Cleared before endCallAndRecord so buttons and cloud drags treat the session
                    // as down from here on.
                    videoConnected = false;
                    endCallAndRecord();
                    String text = "";
                    // A wrong system clock ends the session with a toast and no retry.
                    if (VideoEventType.VIDEO_ERROR_SYSTEM_TIME_ERROR == code) {
                        Toaster.show(R.string.video_link_error_modify_date_in_system);
                        finish();
                    } else {
                        // Codes not listed leave text empty, so the dialog shows an error with no
                        // message.
                        if (VideoEventType.VIDEO_ERROR_NETWORK_DISCONNECTED == code) {
                            text = getString(R.string.network_disconnection);
                        } else if (VideoEventType.VIDEO_ERROR_OFFLINE == code) {
                            text = getString(R.string.video_not_online);
                        } else if (VideoEventType.VIDEO_ERROR_REJECT == code) {
                            text = getString(R.string.pudding_refuse_video);
                        } else if (VideoEventType.VIDEO_ERROR_NOT_BIND == code) {
                            text = getString(R.string.pudding_not_correct_binding_can_not_video);
                        } else if (VideoEventType.VIDEO_ERROR_HALLON == code) {
                            text = getString(R.string.pudding_stick_dormancy);
                        } else if (VideoEventType.VIDEO_ERROR_BUSY == code) {
                            text = getString(R.string.network_busy_retry_later);
                        } else if (VideoEventType.VIDEO_ERROR_LOGIN_FAILED == code) {
                            text = getString(R.string.txt_VIDEO_ERROR_LOGIN_FAILED);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.setError(text, true);
                            loadingDialog.show();
                        }
                        // A busy master is asked for a call again through askVideoCallPresenter
                        // with the "retry" action; every other code goes through
                        // retryVideoConnect, which counts attempts.
                        if (VideoEventType.VIDEO_ERROR_BUSY != code) {
                            retryVideoConnect();
                            WLog.d(TAG, "--------------showReLoading---------------VideoEventType.VIDEO_ERROR_BUSY != code ==" + code + "::" + text);
                        } else {
                            askVideoCallPresenter.askVideoCall("retry", "mobile", AccountUtil.getLoginData().getPhone(), AccountUtil.getCurrentMasterId(), "");
                            WLog.d(TAG, "--------------showReLoading---------------VideoEventType.VIDEO_ERROR_BUSY == code");
                        }
                        EventAgent.onEvent("20");
                        WLog.d("VideoLog", "****************视频Error回调****************");
                        // Each error closes the manager's log; onResume and retryVideoConnect
                        // start it again.
                        videoManager.endWriteLog(true);
                    }
                }
            });

        }

        @Override
        public void onEventRecorderStarted() {
            // Recording UI starts only when the manager reports it, not when the record button is
            // tapped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startRecording();
                }
            });
        }

        @Override
        public void onEventRecorderStopped() {
            // Runs before the UI post, so the thumbnail is made from the finished file and stored
            // as the last snapshot before the views change.
            final String thumbnailPath = MinonixVideoUtil.createVideoThumbnail(recordPath);
            SharedPreferencesUtil.setStringValue("last_snapshot_path", thumbnailPath);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // notifyRecordSaved checks the file and clears recordPath, so it must come
                    // after stopRecording has reset the UI and flag.
                    stopRecording();
                    notifyRecordSaved();
                    updateSnapshotThumbnail(thumbnailPath);
                }
            });
        }

        @Override
        public void onEventRecorderError() {
            Toaster.show(R.string.record_failed);
        }

        @Override
        public void onEventVideoClose() {
            // A closed video ends the session without retry.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoConnected = false;
                    endCallAndRecord();
                    String string = getResources().getString(R.string.pudding_video_closed);
                    WLog.d(TAG, "show showReLoading for onHangup");
                    Toaster.show(string);
                    finish();
                }
            });

        }

        // code is a loading percent. The first 30 of an attempt only sets progress30Reached; a
        // later 30 moves the loader and, with no video client, restarts through reloadVideo. 90 or
        // more counts as connected and builds the connected UI; any other value only moves the
        // loader. So 10, 30, 30 with no client reloads, while 10, 30, 60, 95 connects.
        @Override
        public void onEventVideoProgress(final int code) {
            WLog.d(TAG, "EVENT_VIDEO_PROGRESS, code=" + code);
            if (code == 30) {
                if (progress30Reached) {
                    videoHelper.updateLoadingProgress(30);
                    WLog.d(TAG, "current video loading progress 30%");
                    if (videoManager.isVideoClientNotNull()) {
                        return;
                    }
                    reloadVideo();
                }
                progress30Reached = true;
            } else if (code >= 90) {
                WLog.d(TAG, "connected");
                if (!connectedOnce) {
                    connectedOnce = true;
                }
                waitToastShown = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoHelper.updateLoadingProgress(100);
                        mReloadVideo.setVisibility(View.GONE);
                        WLog.d(TAG, "current video loading progress 100%");
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Incall sessions always use the landscape thumbnail; others pick it by
                        // orientation.
                        if (hasSnapshot) {
                            if (isLaunchFromIncall() || landscape) {
                                mLandSnapshotThumbnail.setVisibility(View.VISIBLE);
                                mSnapshotThumbnailView.setVisibility(View.GONE);
                            } else {
                                mLandSnapshotThumbnail.setVisibility(View.GONE);
                                mSnapshotThumbnailView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (handleView != null) {
                            handleView.setViewEnable(true);
                        }
                        // Non-PLUS masters get the play-status panel enabled and shown; PLUS
                        // masters get it hidden.
                        if (!isPuddingPlusMaster()) {
                            mVPstatus.setCanEnable(true);
                        /*如果连接了plus则不显示监听等按钮*/
                            mVPstatus.showView();
                            mVPstatus.showChildView();
                        } else {
                            mVPstatus.setVisibleStatus(View.GONE);
                        }
                        // A "videocall" launch starts the call by clicking the call button, so
                        // onViewClick's checks apply; this runs on each event of 90 or more.
                        if ("videocall".equals(launchFrom)) {
                            mCall.performClick();
                        }
                    }
                });
                EventAgent.onEvent("19");
            } else {
                videoHelper.updateLoadingProgress(code);
            }
        }

        @Override
        public void onEventCaptureResult(final int code, final String path) {
            // Only the toast needs the main thread; the snapshot check runs in an AsyncTask.
            if (code == VideoEventType.CAPTURE_RESULT_FAIL) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(R.string.pudding_video_capture_failed);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(R.string.pudding_video_capture_success);
                    }
                });
                // CheckSnapshotTask waits in the background until the file exists, then animates
                // it and registers it with the media scanner.
                new CheckSnapshotTask().execute(new String[]{path});
            }
        }

        @Override
        public void onEventNetBad() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toaster.show(R.string.pudding_video_netbad);
                }
            });
        }

        @Override
        public void onEventVideoModeMonitor() {
            WLog.d(TAG, isPuddingPlusMaster() + ":::" + isLaunchFromIncall() + ":::onEventVideoModeMonitor");
        }

        @Override
        public void onEventVideoModeCall() {
            // Only PLUS masters get the calling view, the landscape hang-up control and the local
            // preview, when the manager switches to call mode.
            if (isPuddingPlusMaster()) {
                showCallingView();
            }
        }

        @Override
        public void onEventStartCall(String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Landscape starts the call through the landscape voice control; portrait also
                    // animates the call button.
                    if (landscape) {
                        startCallView();
                    } else {
                        startCallAndAnim();
                    }
                }
            });
        }

        @Override
        public void onVideoRendering(long masterId, SurfaceView view, SurfaceView previewView) {
            WLog.d(TAG, "onVideoRendering called...");
            // Rendering is what marks the session connected, ahead of the 90% progress event.
            videoConnected = true;
            if ((mVideoFrame != null) && (null != view)) {
                // The placeholder surface from initViews is dropped once, then the remote view
                // replaces all children. setZOrderMediaOverlay(false) keeps it below the preview
                // surface, which showPreview sets to true.
                removeLocalSurface();
                mVideoFrame.removeAllViews();
                mVideoFrame.addView(view);
                view.setZOrderMediaOverlay(false);
            }
            previewSurface = previewView;
            showPreview();
            // The noise tip shows only on the first video for each master id.
            if (master != null && SharedPreferencesUtil.isFirstVideo(master.getId())) {
                Toast.makeText(getBaseContext(), R.string.video_noise, Toast.LENGTH_SHORT).show();
                SharedPreferencesUtil.setFirstVideo(master.getId(), false);
            }
        }

        @Override
        public void onVideoDismiss(long masterId, SurfaceView view1, SurfaceView view2) {
            WLog.d(TAG, "onVideoDismiss called...");
            if ((mVideoFrame != null) && (view1 != null)) {
                mVideoFrame.removeView(view1);
            }
            // The preview surface is dropped with the remote view; showPreview then does nothing
            // until onVideoRendering supplies a new one.
            hidePreview();
        }

        @Override
        public void onRequestCameraPermission() {
            // The camera toast only applies to PLUS masters.
            if (master != null && master.isPuddingPLUS()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PuddingVideoActivity.this, R.string.camera_permission, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onRequestAudioRecordPermission() {
            // Delays the audio-permission toast by 2500 ms; the task cancels its own timer after
            // showing it.
            permissionTimer = new Timer();
            permissionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PuddingVideoActivity.this, R.string.audio_permission, Toast.LENGTH_SHORT).show();
                        }
                    });
                    permissionTimer.cancel();
                    permissionTimer = null;
                }
            }, 2500);
        }
    };
    private AnimationDrawable callAnimation;
    private AnimationDrawable recordAnimation;
    /**
     * Forwards play and stop requests from the status panel to playResPresenter for the current
     * master, ignoring them while the master or the data is null.
     */
    VideoPlayStatusView.PuddingVideoPlayStatusListener playStatusListener = new VideoPlayStatusView.PuddingVideoPlayStatusListener() {
        @Override
        public void playResource(HomePageCenterData playingData, int type) {
            if (master == null || playingData == null)
                return;
            playResPresenter.playResource(master.getId(), playingData, type, true);
        }

        @Override
        public void stopResource(HomePageCenterData data) {
            if (master == null || data == null)
                return;
            playResPresenter.stopResource(master.getId(), data.getId());
        }

        @Override
        public void showCLickPlayStatus() {
            if (handleView != null)
                handleView.showClickPlayStatus();
        }
    };
    private PlayResPresenter playResPresenter;
    private VideoLoadingDialog loadingDialog;
    private SurfaceView previewSurface;
    private SurfaceView placeholderSurface;
    private AskVideoCallPresenter askVideoCallPresenter;
    /**
     * Screen wake lock held from onCreate until onDestroy.
     */
    private PowerManager.WakeLock wakeLock;
    @Bind(R.id.ll_guide)
    LinearLayout llGuide;

    /**
     * Order matters: handleLaunchIntent must set launchFrom before setupVideo's initViews checks
     * isLaunchFromIncall, and loadingDialog must exist before setupVideo shows it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus throws on a second register of the same subscriber, so the check
        // guards against that.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Keeps the screen on and lets the activity show over the lock screen, so a video session
        // is visible without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON//解锁后显示在视频通话上
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );
        createWakeLock();
        acquireWakeLock();
        // Without network the activity finishes with a toast.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toaster.show(R.string.network_disable);
            finish();
        }
        handleLaunchIntent(getIntent());
        loadingDialog = new VideoLoadingDialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setupVideo();
        showMobileTip(NetworkUtil.getNetState(getApplicationContext()));
    }

    /**
     * SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; if
     * creation throws, wakeLock stays null and both helpers below skip it.
     */
    private void createWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        try {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "invideocall");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void acquireWakeLock() {
        if ((null != wakeLock) && !wakeLock.isHeld())
            wakeLock.acquire();
    }

    /**
     * The reference is dropped after release, so a later acquireWakeLock does nothing.
     */
    private void releaseWakeLock() {
        if ((null != wakeLock) && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video;
    }

    @Override
    protected void attachPresenter() {
        // The video presenter handles rotation and the master version and scene requests;
        // playResPresenter plays or stops resources; askVideoCallPresenter asks for or answers
        // calls.
        videoActivityPresenter = new PuddingVideoActivityPresenterImpl(this);
        videoActivityPresenter.attachView(this);
        playResPresenter = new PlayResPresenterImpl(this);
        playResPresenter.attachView(this);
        askVideoCallPresenter = new AskVideoCallPresenterImpl(this, this);
    }

    @Override
    protected void detachPresenter() {
        videoActivityPresenter.detachView();
        videoActivityPresenter = null;
        playResPresenter.detachView();
        playResPresenter = null;
    }

    /**
     * Picks one start path per resume. Connected or no master: cancel the pause timer. Hung up by
     * the pause timer: PLUS masters request the scene, others reload. Incall: monitor without call
     * mode, then start a landscape call. PLUS with a pre-TTS record: request the version. Other
     * PLUS: request the scene. Others: monitor in call mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WLog.d(TAG, "onResume begin....");

        // The log closed by onPause-related paths or errors starts again on each resume.
        if (videoManager != null) {
            videoManager.startWriteLog(true);
        }
        hangOffByPause = false;
        if (this.master == null) {
            this.master = AccountUtil.getCurrentMaster();
        }
        if (this.master == null || videoConnected) {
            videoHelper.cancelActivityPauseTimer();
        } else if (videoHelper.isPauseHangOffVideo()) {
            if (master.isPuddingPLUS()) {
                videoActivityPresenter.getMasterScene();
            } else {
                reloadVideo();
                videoHelper.cancelActivityPauseTimer();
            }
        } else if (isLaunchFromIncall()) {//如果是通过来电或去电去开启视频通话,不检查模式,直接开启
            startMonitor(false);
            startCallView();
            setPortrait(false);
        } else if (this.master.isPuddingPLUS() && SharedPreferencesUtil.isNotTtsVersion(master.getId())) {//检查设备端是否升级了支持视频通话的版本
            videoActivityPresenter.getMasterMaxVersion();
        } else if (this.master.isPuddingPLUS()) {
            videoActivityPresenter.getMasterScene();
        } else {
            startMonitor(true);
        }
        // Resumes the video paused in onPause and syncs the volume icon with the manager's mute
        // state.
        if (videoConnected) {
            videoManager.onResumeVideo();
            updateVolumeIcon(videoManager.isMute());
        }
    }


    /**
     * Starts VideoHelper's pause timer, which onResume cancels or checks through
     * isPauseHangOffVideo. The loading dialog is dropped here and not created again, so later
     * callbacks null-check it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        WLog.d(TAG, "----------onPause-----------");
        videoHelper.initActivityPauseTimer();
        if (videoConnected) {
            videoManager.onPauseVideo();
        }
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        WLog.d(TAG, "----------onStop-----------");
    }

    /**
     * Order matters: initViews creates videoHelper before showLoadingAnim uses it, and
     * initVideoFrame attaches videoListener before onResume starts any monitoring.
     */
    private void setupVideo() {
        videoManager = PuddingVideoManager.getInstance();
        videoManager.initVideoSdk();
        videoManager.startWriteLog(true);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        videoConnected = false;
        master = AccountUtil.getCurrentMaster();
        // The recording clock starts at zero.
        recordTime.setTime(0);
        fragmentManager = getSupportFragmentManager();
        // Read before initViews, which decodes it into the thumbnails.
        lastSnapshotPath = SharedPreferencesUtil.getStringValue("last_snapshot_path", null);
        MinonixVideoUtil.createRecordDir();
        initViews();
        showLoadingAnim(null);
        initVideoFrame();
        // Each session starts unmuted with the speakerphone on.
        videoManager.setMute(false);
        audioManager.setSpeakerphoneOn(true);
        if (!loadingDialog.isShowing()) {
            loadingDialog.setTitleContent(R.string.txt_video_loading);
            loadingDialog.show();
        }
    }

    /**
     * hasSnapshot is set true either way: a saved bitmap fills both thumbnails, otherwise the
     * portrait thumbnail gets a default picture icon.
     */
    private void initViews() {
        // 初始化截屏
        WLog.d(TAG, "mLastSnapShotPath: " + lastSnapshotPath);

        Bitmap shotBm = BitmapUtil.decodeFile(lastSnapshotPath);
        hasSnapshot = true;
        if (shotBm != null) {
            mLandSnapshotThumbnail.setBitmap(shotBm);
            mSnapshotThumbnail.setBitmap(shotBm);
        } else {
            mSnapshotThumbnail.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_picture));
        }

        mCloudEngryBar.setVisibility(View.GONE);
        mCloudController.setCloudChangedListener(cloudChangedListener);
        mLandCloudController.setCloudChangedListener(cloudChangedListener);

        // The preview frame stays hidden until showPreview, and a placeholder surface fills the
        // video frame until onVideoRendering removes it through removeLocalSurface.
        mPreViewFrame.setVisibility(View.GONE);
        placeholderSurface = new SurfaceView(this);
        mVideoFrame.addView(placeholderSurface);
        mVideoFrame.setBackgroundColor(Color.BLACK);
        mVideoFrame.setOnTouchListener(touchListener);
        // Incall sessions skip the handle view setup and the play-status listener.
        if (!isLaunchFromIncall()) {
            if (handleView != null) {
                handleView.setFragmentManager(fragmentManager);
                handleView.setViewEnable(false);
            }
            mVPstatus.setPuddingVideoPlayStatusListener(playStatusListener);
        }
        // The activity is the helper's observer, so the helper calls getNextProgressPoint here.
        videoHelper = new VideoHelper(getApplicationContext(), loading, tips, this);
        updateVolumeIcon(false);
        // The call button's label and icon depend on the master type.
        if (isPuddingPlusMaster()) {
            mCallText.setText(R.string.video_call_plus);
            mCall.setImageResource(R.drawable.icon_videocall);
        } else {
            mCallText.setText(R.string.video_call);
            mCall.setImageResource(R.drawable.btn_tts_video_call);
        }
    }

    /**
     * Updates the portrait and landscape volume icons together.
     */
    private void updateVolumeIcon(boolean mute) {
        if (mute) {
            mVolume.setImageResource(R.drawable.video_volume_off);
            mLandscapeVolume.setImageResource(R.drawable.icon_mute_sel);
        } else {
            mVolume.setImageResource(R.drawable.video_volume_on);
            mLandscapeVolume.setImageResource(R.drawable.icon_mute);
        }
    }

    /**
     * Warns when the master's volume is 0.
     */
    private void checkMasterVolume() {
        if (master != null && master.getVolume() == 0) {
            Toaster.show(R.string.master_sound_off);
        }
    }

    /**
     * Answers the pending call request with "reject" for the current master and closes the
     * activity.
     */
    public void finishDasomScene() {
        askVideoCallPresenter.answerVideoCall(
                "mobile", SerialUtil.readLoginData().getPhone(),
                "reject", AccountUtil.getCurrentMasterId(), SharedPrefManager.getInstance(this).getIdx());
        finish();
    }

    /**
     * Shows the reload layer with no click action and restarts the helper's animation; the dialog
     * text is only updated when the dialog is already showing.
     */
    private void showLoadingAnim(String msg) {
        mReloadVideo.setVisibility(View.VISIBLE);
        mReloadVideo.setOnClickListener(null);
        videoHelper.startVideoLoadingAnim(msg);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            WLog.d(TAG, "--------------videoLoadingDialog-" + msg);
            loadingDialog.setError(msg, false);
            loadingDialog.show();
        }
    }

    public void stopVideoLoadingAnim() {
        WLog.d(TAG, "--------------" + "stopVideoLoadingAnim" + "-----------------");
        // Clears the manager's progress point.
        videoManager.setProgreessPoint(null);
    }

    /**
     * Each call re-initialises the SDK and counts one attempt. Attempts 1 to 20 show "[n]" in the
     * dialog and the tips and start again: a scene request for PLUS masters, reloadVideo
     * otherwise. On attempt 21 the dialog gets a final message and showEndToast is cleared, so
     * onDestroy adds no end toast.
     */
    private void retryVideoConnect() {
        WLog.d(TAG, "--------------" + "showReLoading" + "----------------" + "[" + reloadCount + "]");
        stopVideoLoadingAnim();
        videoManager.initVideoSdk();
        reloadCount++;
        String msg = "다시 연결을 시도 합니다. 잠시만 기다려주세요..";
        if (loadingDialog != null) {
            loadingDialog.setError(msg + "[" + reloadCount + "]", false);
            loadingDialog.show();
        }
        // 重连超过20次后放弃
        if (reloadCount > 20) {
            if (loadingDialog != null) {
                showEndToast = false;
                loadingDialog.setError("현재 영상통화를 연결할 수 없습니다. 다솜이 재부팅 후 영상통화를 시도해보세요.", true);
            }
        } else {
            tips.setText(msg + "[" + reloadCount + "]");

            // With no master the attempt is counted but nothing reconnects.
            if (this.master != null) {
                videoManager.startWriteLog(true);
                if (this.master.isPuddingPLUS()) {
                    videoActivityPresenter.getMasterScene();
                } else {
                    reloadVideo();
                }
            }
        }
    }

    /**
     * Each network change re-shows the mobile-data tip when the new network is mobile.
     */
    @Override
    public void networkChanged(String currentNet) {
        super.networkChanged(currentNet);
        showMobileTip(currentNet);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back is consumed in order: by the selected fragment, then by closing the input panel, then
     * by leaving landscape (not for incall sessions), and otherwise it ends the session.
     */
    @Override
    public void onBackPressed() {
        if (backHandledFragment != null && backHandledFragment.onBackPressed()) {
            WLog.d(TAG, "handle back press for fragment self");
        } else {
            boolean result = hideInputPanel();
            if (!result)
                if (landscape && !isLaunchFromIncall()) {
                    setPortrait(true);
                } else
                    finishVideo();
        }
    }

    private BaseVideoFragment backHandledFragment;

    /**
     * The fragment set here gets the first chance at the back key.
     */
    @Override
    public void setSelectedFragment(BaseVideoFragment selectedFragment) {
        this.backHandledFragment = selectedFragment;
    }

    /**
     * Attaching the listener is what routes all manager callbacks to this activity; onDestroy
     * detaches it.
     */
    private void initVideoFrame() {
        WLog.d(TAG, "initVideoFrame");
        if (mVideoFrame == null) {
            WLog.d(TAG, "remote renderer is null,stop init video");
            return;
        }
        mVideoFrame.setVisibility(View.VISIBLE);
        videoManager.setPuddingVideoListener(videoListener);
    }

    /**
     * Tear-down order: hang up and detach the listener before releasing the SDK, then report open
     * speak and recording intervals, close the log and open the home page. The end toast shows
     * unless a final error cleared showEndToast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        EventBus.getDefault().unregister(this);
        videoManager.hangUp();
        videoManager.setPuddingVideoListener(null);
        if (videoManager != null) {
            videoManager.releaseVideoSdk();
        }
        videoHelper.onDestroy();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        reportSpeakStats();
        reportScreenVideoStats();
        videoManager.endWriteLog(false);
        HomePageActivity.launch(this);

        if (showEndToast) {
            Toaster.show("영상통화를 종료되었습니다.");
        }
        if (isFinishing()) {
            WLog.d("onDestroy isFinishing");
        } else {
            WLog.d("onDestroy is not Finishing");
        }
    }

    /**
     * A stored start of "0" means no recording interval is open; otherwise the start and the
     * current time are sent under its event id and the key is reset to "0", so each interval is
     * reported once.
     */
    private void reportScreenVideoStats() {
        String screenStart = SharedPreferencesUtil.getStringValue("SP_KEY_VIDEO_SCREENVIDEO_START", "0");
        if (!screenStart.equals("0")) {
            Map<String, String> map = new HashMap();
            map.put("start", screenStart);
            map.put("end", System.currentTimeMillis() + "");
            EventAgent.onEvent("24", map);
            SharedPreferencesUtil.setStringValue("SP_KEY_VIDEO_SCREENVIDEO_START", "0");
        }

    }

    /**
     * Same scheme as reportScreenVideoStats for the speak interval, which starts when the call
     * button starts a call.
     */
    private void reportSpeakStats() {
        String speakStart = SharedPreferencesUtil.getStringValue("SP_KEY_VIDEO_SPEAK_START", "0");
        if (!speakStart.equals("0")) {//不是0说明有开启对话ing
            Map<String, String> map = new HashMap();
            map.put("start", speakStart);
            map.put("end", System.currentTimeMillis() + "");
            EventAgent.onEvent("21", map);
            SharedPreferencesUtil.setStringValue("SP_KEY_VIDEO_SPEAK_START", "0");
        }
    }

    @Override
    public void onPauseHangOff() {

    }

    @Override
    public void onRotateMax() {
        Toast.makeText(this, R.string.rotate_nonplus, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends a running call (incall sessions only stop the manager, others also reset the call
     * button and report speaking), stops a running recording and reports it, then disables the
     * status panel for non-PLUS masters. recording stays true until onEventRecorderStopped calls
     * stopRecording.
     */
    private void endCallAndRecord() {
        if (videoManager.isCallEnabled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLaunchFromIncall()) {
                        videoManager.stopCall();
                    } else {
                        stopCall();
                    }
                }
            });
        }
        if (recording) {
            videoManager.stopRecord();
            reportScreenVideoStats();
        }
        updateOfflineState();
    }

    /**
     * Clears progress30Reached so each attempt starts the 30% logic fresh. initWithCallMode goes
     * to the manager: incall paths pass false, the others true.
     */
    private void startMonitor(boolean initWithCallMode) {
        progress30Reached = false;
        if (hangOffByPause) {
            WLog.d(TAG, "current hang off by pause,return");
            return;
        }
        videoHelper.startVideoLoadingAnim(null);
        videoManager.startVideoMonitor(initWithCallMode);
    }

    /**
     * Only an existing file is broadcast to the gallery and announced, and only then is recordPath
     * cleared.
     */
    private void notifyRecordSaved() {
        if (!TextUtils.isEmpty(recordPath)) {
            if (new File(recordPath).exists()) {
                IntentUtil.sendRefreshGalleryBroadcast(recordPath);
                Toaster.show(R.string.record_save_success);
                recordPath = null;
            }
        }
    }

    private void updateMediaStore(Context context, String filePath) {
        WLog.d(TAG, "updateMediaStore: " + filePath);
        try {
            SharedPreferencesUtil.setStringValue("last_snapshot_path", filePath);
            context.sendBroadcast
                    (new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.show(R.string.update_photo_error);
        }
    }

    /**
     * Shows the captured image in an overlay and animates it, in portrait toward the thumbnail
     * using positions from loading and mSnapshotThumbnail; when the animation ends the overlay
     * hides and the thumbnail updates. A missing file does nothing, and any exception is only
     * logged.
     */
    private void showShotAnim(final String filePath) {
        try {
            mShotAnimView.setImageDrawable(null);
            WLog.d(TAG, "showShotAnim " + " filePath:" + filePath);
            if (new File(filePath).exists()) {
                mLayoutShotAnim.setVisibility(View.VISIBLE);
                mLayoutShotAnim.bringToFront();
                mLayoutShotAnim.requestLayout();
                mLayoutShotAnim.invalidate();
                ImageLoadUtil.showImageForFilePath(filePath, mShotAnimView);
                mShotAnimView.clearAnimation();
                AnimationSet animationSet;
                if (landscape) {
                    animationSet = MinonixVideoUtil.getLandSnapshotAnimationSet();
                } else {
                    int[] params = MinonixVideoUtil.getSnapshotAnimationSetParams(loading, mSnapshotThumbnail, landscape);
                    animationSet = MinonixVideoUtil.getSnapshotAnimationSet(params[0], params[1], params[2], params[3]);
                }
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLayoutShotAnim.setVisibility(View.GONE);
                        updateSnapshotThumbnail(filePath);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mShotAnimView.startAnimation(animationSet);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("showShotAnim : " + ex.getMessage());
        }
    }

    /**
     * Posted to the thumbnail view, so it runs on the main thread. The file is decoded with
     * getBitmapSample and 180; a null bitmap leaves the thumbnail as it is, and a new thumbnail
     * also shows the controls.
     */
    private void updateSnapshotThumbnail(final String filePath) {
        if (landscape) {
            mLandSnapshotThumbnail.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtil.getBitmapSample(filePath, 180);
                    if (bitmap != null) {
                        mLandSnapshotThumbnail.setBitmap(bitmap);
                        hasSnapshot = true;
                        setControlsVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            mSnapshotThumbnail.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtil.getBitmapSample(filePath, 180);
                    if (bitmap != null && mSnapshotThumbnail != null) {
                        mSnapshotThumbnail.setBitmap(bitmap);
                        hasSnapshot = true;
                        setControlsVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void askSuccess(String vrCode) {
    }

    @Override
    public void answerSuccess() {

    }

    /**
     * Any failed call request ends the session with its own message, so the generic end toast is
     * suppressed.
     */
    @Override
    public void error(String msg) {
        showEndToast = false;
        Toaster.show("영상통화 연결에 실패 했습니다. 앱 종료 후 다시 시도해보세요.");
        finish();
    }

    /**
     * Turns the landscape voice button into a hang-up control and shows the local preview for
     * incall sessions.
     */
    private void showCallingView() {
        // the button goes with its word
        ((View) mLandVoice.getParent()).setVisibility(View.VISIBLE);
        setLandVoice(R.drawable.icon_hang_up, R.string.btn_video_hang_up);

        showPreview();
    }

    /** The landscape voice button's icon, with the word under it that says what a tap does. */
    private void setLandVoice(int icon, int word) {
        mLandVoice.setImageResource(icon);
        ((TextView) findViewById(R.id.tv_video_landscape_voice)).setText(word);
    }

    /**
     * Non-PLUS masters get the hang-up icon at once; PLUS masters only get a camera permission
     * check. Either way the manager starts the call, told whether the master is PLUS.
     */
    private void startCallView() {
        if (!isPuddingPlusMaster()) {
            setLandVoice(R.drawable.icon_hang_up, R.string.btn_video_hang_up);
        } else
            checkCameraPermission();
        videoManager.startCall(isPuddingPlusMaster());
    }

    /**
     * Stops the call in the manager and restores the landscape voice button for the session type.
     */
    private void hangUpCallView() {
        videoManager.stopCall();
        updateCallIcon();
    }

    /**
     * Non-PLUS or incall sessions get the call icon back; a PLUS master's non-incall session hides
     * the button.
     */
    private void updateCallIcon() {
        if (!isPuddingPlusMaster() || isLaunchFromIncall()) {
            setLandVoice(R.drawable.icon_calling, R.string.btn_video_landscape_voice);
        } else {
            ((View) mLandVoice.getParent()).setVisibility(View.GONE);
        }
    }

    private void startCallAndAnim() {
        videoManager.startCall(isPuddingPlusMaster());
        startCallAnimation();
    }

    /**
     * PLUS masters get a static icon; others get an animated drawable, kept in callAnimation so
     * stopCallAnim can stop it.
     */
    private void startCallAnimation() {
        if (mCall != null) {
            if (isPuddingPlusMaster()) {
                mCall.setImageResource(R.drawable.icon_videocall);
            } else {
                mCall.setImageResource(R.drawable.anim_video_call);
                callAnimation = (AnimationDrawable) mCall.getDrawable();
                callAnimation.start();
            }
        }
    }

    /**
     * The speak interval is only reported for non-PLUS masters.
     */
    public void stopCall() {
        videoManager.stopCall();
        stopCallAnim();
        if (!isPuddingPlusMaster())
            reportSpeakStats();
    }

    public void stopCallAnim() {
        if (mCall != null) {
            if (isPuddingPlusMaster()) {
                mCall.setImageResource(R.drawable.icon_videocall);
            } else {
                mCall.setImageResource(R.drawable.btn_tts_video_call);
            }
            if (callAnimation != null) {
                callAnimation.stop();
            }
        }
    }

    /**
     * Also called from setPortrait to move the hint to the new orientation. The old timer is
     * cancelled first, so only one timer ticks at a time.
     */
    private void startRecording() {
        // Only the hint for the current orientation shows. Below KitKat, bringToFront needs
        // requestLayout and invalidate to take effect.
        if (landscape) {
            mRecordingHint.setVisibility(View.GONE);
            mLandRecordingHint.setVisibility(View.VISIBLE);
            mLandRecordingHint.bringToFront();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mLandRecordingHint.requestLayout();
                mLandRecordingHint.invalidate();
            }
        } else {
            mLandRecordingHint.setVisibility(View.GONE);
            mRecordingHint.setVisibility(View.VISIBLE);
            mRecordingHint.bringToFront();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mRecordingHint.requestLayout();
                mRecordingHint.invalidate();
            }
        }
        if (recordTimer != null) {
            recordTimer.purge();
            recordTimer.cancel();
            recordTimer = null;
        }
        // Ticks every 1000 ms starting at once, so the first tick adds a second right away: from 0
        // the hint shows 00:01 at once and 00:02 a second later. recordTime is reset only by the
        // record button, so a restart from setPortrait continues the count.
        recordTimer = new Timer("record_timing_timer");
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer stops itself once the activity is finishing.
                if (isFinishing()) {
                    if (recordTimer != null) {
                        recordTimer.purge();
                        recordTimer.cancel();
                        recordTimer = null;
                    }
                } else {
                    long RecordTime = recordTime.getTime();
                    recordTime.setTime(RecordTime + 1000);

                    // landscape is read on each tick, so the text goes to whichever hint is
                    // visible.
                    if (landscape) {
                        if (mLandRecordingHint != null) {
                            mLandRecordingHint.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLandRecordingHint.setText(timeFormat.format(recordTime));
                                }
                            });
                        }
                    } else {
                        if (mRecordingHint != null) {
                            mRecordingHint.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecordingHint.setText(timeFormat.format(recordTime));
                                }
                            });
                        }
                    }
                }
            }
        }, 0, 1000);
        startRecordAnimation();
        // Set last, after the hint, timer and icon are in place.
        recording = true;
    }

    private void startRecordAnimation() {
        if (landscape) {
            mLandRecord.setImageResource(R.drawable.icon_video_sel);
        } else {
            if (mRecord != null) {
                mRecord.setImageResource(R.drawable.anim_video_recording);
                recordAnimation = (AnimationDrawable) mRecord.getDrawable();
                recordAnimation.start();
            }
        }
    }

    /**
     * Also called from setPortrait when not recording, so it must be safe to call with no timer
     * running.
     */
    private void stopRecording() {
        // Both hints are hidden, since either may be showing.
        mLandRecordingHint.setVisibility(View.GONE);
        mRecordingHint.setVisibility(View.GONE);
        mRecordingHint.bringToFront();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mRecordingHint.requestLayout();
            mRecordingHint.invalidate();
        }
        if (recordTimer != null) {
            recordTimer.purge();
            recordTimer.cancel();
            recordTimer = null;
        }
        //更新录像图标
        if (landscape) {
            mLandRecord.setImageResource(R.drawable.icon_video);
        } else {
            if (mRecord != null) {
                mRecord.setImageResource(R.drawable.btn_tts_video_record);
                if (recordAnimation != null) {
                    recordAnimation.stop();
                }
            }
        }
        recording = false;
    }

    /**
     * True switches to portrait, false to landscape. Passing the current landscape flag toggles
     * the orientation, as the fullscreen button does.
     */
    private void setPortrait(boolean portrait) {
        if (portrait) {
            // With FULLSCREEN as the mask only that bit changes, and FORCE_NOT_FULLSCREEN masked
            // by FULLSCREEN is 0, so fullscreen is cleared.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFullScreen.setImageResource(R.drawable.sel_btn_video_fullscreen);
            if (mTTSContainer != null)
                mTTSContainer.setVisibility(View.VISIBLE);
            if (handleView != null)
                handleView.setVisibility(View.VISIBLE);
            landscape = false;
            // Portrait restores the call button from the call state: a static icon for PLUS
            // masters, the animation while a call runs, otherwise the idle icon.
            if (isPuddingPlusMaster()) {
                mCall.setImageResource(R.drawable.icon_videocall);
            } else if (videoManager.isCallEnabled()) {
                startCallAnimation();
            } else {
                stopCallAnim();
            }

        } else {

            if (handleView != null) {
                handleView.hideSoftInput();
                handleView.setVisibility(View.GONE);
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // PLUS incall sessions lose the fullscreen and back buttons in landscape; ending goes
            // through the landscape voice button in onViewClick.
            if (isPuddingPlusMaster() && isLaunchFromIncall()) {
                mFullScreen.setVisibility(View.GONE);
                mBack.setVisibility(View.GONE);
            } else {
                mFullScreen.setImageResource(R.drawable.bg_video_landscape_resize);
            }
            if (mTTSContainer != null)
                mTTSContainer.setVisibility(View.GONE);
            landscape = true;
            // The landscape voice control shows hang-up during a call, otherwise the state from
            // updateCallIcon.
            if (videoManager.isCallEnabled()) {
                showCallingView();
            } else {
                updateCallIcon();
            }
        }
        // Re-run so the timer hint and record icon follow the new orientation.
        if (recording) {
            startRecording();
        } else {
            stopRecording();
        }
        if (pendingMute != videoManager.isMute()) {
            videoManager.setMute(pendingMute);
            updateVolumeIcon(videoManager.isMute());
        }
        // Controls always show after a switch.
        setControlsVisibility(View.VISIBLE);
    }

    /**
     * User-driven exit: releases the handle view, cancels a pending permission toast, ends the
     * call and recording, removes the preview and closes the dialog before finish; onDestroy does
     * the rest.
     */
    private void finishVideo() {
        if (handleView != null) {
            handleView.onDestory();
        }
        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
        }

        endCallAndRecord();

        hidePreview();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        finish();
    }

    /**
     * Without network it only toasts. Otherwise it shows the reload text, starts monitoring in
     * call mode and has the manager reload, passing true only for PLUS incall sessions; the volume
     * icon resets to unmuted.
     */
    private void reloadVideo() {
        if (mBaseHelper.isNoNetWork()) {
            Toaster.show(R.string.network_disable);
        } else {
            WLog.d(TAG, "reloadVideo hideReLoading and startVideoLoadingAnim");
            showLoadingAnim(getResources().getString(R.string.reloading_video));
            startMonitor(true);
            videoManager.reloadVideo(isPuddingPlusMaster() && isLaunchFromIncall());
            updateVolumeIcon(false);
        }
    }

    /**
     * Returns true when the input panel was open, so a back press stops there. The panel reset
     * waits 200 ms and is skipped if the activity is finishing.
     */
    private boolean hideInputPanel() {
        boolean result = false;
        if ((handleView != null) && handleView.isShow()) {
            result = true;
            Util.hideInputMethod(getApplicationContext(), handleView.getInputView());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        handleView.backInitStatus();
                    }
                }
            }, 200);


        }
        return result;
    }

    public boolean isVideoConnected() {
        return videoConnected;
    }


    /**
     * Going offline resets the status panel for non-PLUS masters.
     */
    @Override
    public void networkOffline() {
        WLog.d(TAG, "show showReLoading for networkOffline");
        updateOfflineState();
    }



    /**
     * Only the "mobile" network type shows the tip.
     */
    private void showMobileTip(String currentNet) {
        if (TextUtils.equals("mobile", currentNet)) {
            Toaster.show(R.string.video_mobil_tip);
        }
    }


    /**
     * Converts the phone angle with the controller for the current orientation before sending it
     * to the presenter.
     */
    private void rotateCloud(int angle, boolean isAlwaysTurn, boolean isLeftTurn) {
        int puddingAngle;
        if (landscape) {
            puddingAngle = mLandCloudController.convertPhoneAngle2PuddingAngel(angle);
        } else {
            puddingAngle = mCloudController.convertPhoneAngle2PuddingAngel(angle);
        }
        videoActivityPresenter.handleRotate(puddingAngle, isAlwaysTurn, isLeftTurn);
    }

    /**
     * Portrait applies visibility to the volume, the thumbnails (only with hasSnapshot), the
     * status panel and the title, keeps back and the cloud controller visible and hides the
     * landscape controller. Landscape applies it only to the landscape controller and back (not
     * for incall), keeps the landscape thumbnail visible and hides portrait views. So portrait
     * GONE hides the volume and title but keeps back.
     */
    private void setControlsVisibility(int visibility) {
        if (!landscape) {
            mVolume.setVisibility(visibility);
            mBack.setVisibility(View.VISIBLE);
            mCloudController.setVisibility(View.VISIBLE);
            mLandscapeController.setVisibility(View.GONE);
            if (hasSnapshot) {
                mSnapshotThumbnailView.setVisibility(visibility);
                mLandSnapshotThumbnail.setVisibility(visibility);
            }
            mVPstatus.setVisibleStatus(visibility);
            tvTitle.setVisibility(visibility);
            flTitle.setBackgroundResource(visibility == View.VISIBLE ? R.color.trans_black_70 : android.R.color.transparent);

        } else {
            mSnapshotThumbnailView.setVisibility(View.GONE);
            mLandSnapshotThumbnail.setVisibility(View.VISIBLE);
            mVolume.setVisibility(View.GONE);
            mCloudController.setVisibility(View.GONE);
            mLandscapeController.setVisibility(visibility);
            if (!isLaunchFromIncall()) {
                mBack.setVisibility(visibility);
            }
            mVPstatus.hideView();
            tvTitle.setVisibility(View.GONE);
            flTitle.setBackgroundResource(android.R.color.transparent);
        }

        // The fullscreen button follows visibility except in PLUS incall sessions, where it stays
        // hidden.
        if (isPuddingPlusMaster() && isLaunchFromIncall()) {
            mFullScreen.setVisibility(View.GONE);
        } else {
            mFullScreen.setVisibility(visibility);
        }
        if (visibility == View.VISIBLE)
            controlsShown = true;
        else
            controlsShown = false;
    }

    /**
     * Switches the current master only when the launch is incall or EXTRA_NOTIFY_TO_VIDEO is true,
     * the id is non-empty and it differs; an incall launch with id "7" while "5" is current makes
     * "7" current.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent != null) {
            launchFrom = intent.getStringExtra("EXTRA_LAUNCHER_FROM");
            boolean needNotifyToVideo = intent.getBooleanExtra("EXTRA_NOTIFY_TO_VIDEO", false);
            boolean callFromIncall = LAUNCH_FROM_INCALL_VIDEO.equalsIgnoreCase(launchFrom);
            String vedioMaterId = intent.getStringExtra("EXTRA_MASTER_ID");
            if ((callFromIncall || needNotifyToVideo) && !TextUtils.isEmpty(vedioMaterId) && !TextUtils.equals(AccountUtil.getCurrentMasterId(), vedioMaterId)) {
                AccountUtil.setCurrentMasterId(vedioMaterId);
            }
        }
    }

    /**
     * Called by VideoHelper as its observer; stores the point and asks the manager for the next
     * one.
     */
    @Override
    public int getNextProgressPoint(int currentPoint) {
        WLog.d(logPrefix + ":::" + TAG, "---------getNextProgressPoint--------------" + currentPoint);
        progressPoint = currentPoint;
        return videoManager.getNextProgressPoint(currentPoint);
    }

    /**
     * A new launch while running re-reads the intent, hangs up the current session and starts
     * monitoring in call mode again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WLog.d(TAG, "--------------" + "onNewIntent" + "-----------------");
        handleLaunchIntent(intent);
        videoManager.hangUp();
        progress30Reached = false;
        startMonitor(true);

    }

    private int progressPoint;

    /**
     * Volume keys change the music stream while the handle view's voice change shows, else the
     * voice call stream; returning true keeps the default handling from also acting.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            // without an AudioManager the key falls through to the default handling
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    if (handleView != null && handleView.isChangeVoiceShow()) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    } else {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    }
                    break;
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    if (handleView != null && handleView.isChangeVoiceShow()) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    } else {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    }
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Raw AsyncTask: doInBackground waits for the file, onPostExecute hands the path to
     * onSnapshotReady on the main thread.
     */
    class CheckSnapshotTask extends AsyncTask {
        private CheckSnapshotTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return waitForSnapshot((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSnapshotReady((String) o);
        }

        /**
         * Polls every 100 ms at background priority until the file exists and returns its path; no
         * argument gives null.
         */
        protected String waitForSnapshot(String... params) {
            if ((params != null) && (params.length > 0)) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                File testFile = new File(params[0]);
                while (!testFile.exists()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return testFile.getPath();
            } else {
                return null;
            }
        }

        /**
         * A null path does nothing; otherwise the capture is animated and registered with the
         * media scanner.
         */
        protected void onSnapshotReady(String path) {
            if (path != null) {
                showShotAnim(path);
                updateMediaStore(PuddingVideoActivity.this, path);
            }
        }

    }

    /**
     * Runs once: the placeholder is removed and dropped, so later calls do nothing.
     */
    private void removeLocalSurface() {
        if (placeholderSurface != null) {
            mVideoFrame.removeView(placeholderSurface);
            placeholderSurface = null;
        }
    }

    /**
     * Only incall sessions show the local preview; setZOrderMediaOverlay(true) puts it above the
     * remote surface before the manager starts the preview.
     */
    private void showPreview() {
        if (isLaunchFromIncall()) {
            if (mPreViewFrame != null && previewSurface != null) {
                mPreViewFrame.removeAllViews();
                mPreViewFrame.setVisibility(View.VISIBLE);
                mPreViewFrame.addView(previewSurface);
                previewSurface.setZOrderMediaOverlay(true);
                videoManager.startPreview();
            }
        }
    }

    /**
     * Drops the preview surface, so showPreview does nothing until onVideoRendering supplies a new
     * one.
     */
    private void hidePreview() {
        if (isLaunchFromIncall()) {
            if (mPreViewFrame != null && previewSurface != null) {
                mPreViewFrame.removeView(previewSurface);
                previewSurface = null;
                mPreViewFrame.setVisibility(View.GONE);
            }
        }
    }

    private boolean isLaunchFromIncall() {
        return PuddingVideoActivity.LAUNCH_FROM_INCALL_VIDEO.equalsIgnoreCase(launchFrom);
    }

    /**
     * Loads the master lazily; false while none is known.
     */
    private boolean isPuddingPlusMaster() {
        if (master == null) {
            master = AccountUtil.getCurrentMaster();
        }
        return master != null && master.isPuddingPLUS();
    }

    /**
     * Status changes are ignored until the video is connected.
     */
    public void playStatusSuccess() {
        if (videoConnected) {
            mVPstatus.setPlayStatus();
        }
    }

    public void stopStatusSuccess() {
        if (videoConnected) {
            mVPstatus.setStopStatus();
        }
    }

    /**
     * Success for both play and stop opens the play page.
     */
    @Override
    public void playResourceSuccess() {
        PlayService.startPlayPage(this);
    }

    @Override
    public void playResourceError(ApiException e) {

    }

    @Override
    public void stopResourceSuccess() {
        PlayService.startPlayPage(this);
    }

    @Override
    public void stopResourceError(ApiException e) {

    }


    /**
     * greenrobot EventBus delivers events of this type to onEventMainThread on the main thread
     * after onCreate registers the activity.
     */
    public void onEventMainThread(PlayServiceSuccessEvent event) {
        if (event.getPlayInfoData() != null) {
            mVPstatus.onStartPlaySuccess(event.getPlayInfoData());
        }
    }

    public void onEventMainThread(PlayServiceErrorEvent event) {
        mVPstatus.onStartPlayError();
    }

    public void onEventMainThread(PlayServiceStopEvent event) {
        if (event.getPlayInfoData() != null) {
            mVPstatus.onStopPlaySuccess(event.getPlayInfoData());
        }
    }

    /**
     * Applies only to non-PLUS or unknown masters.
     */
    private void updateOfflineState() {
        if (master == null || !master.isPuddingPLUS()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!SharedPreferencesUtil.getMasterPlay()) {//视频通话时候, app监听手机可以继续播放, 播放的时候暂停状态不发生改变
                        if (mVPstatus != null) {
                            mVPstatus.setCanEnable(false);
                            mVPstatus.backInitStatus();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void rotateFreq() {
        Toaster.show(R.string.rotate_too_frequent);
    }

    @Override
    public void handleRotateSuccess() {

    }

    @Override
    public void handleRotateError(ApiException e) {
        Toaster.show(R.string.rotate_failed);
    }

    /**
     * A vcode at or below PLUS_VERSION_NO_TTS shows a dialog: confirming switches this session to
     * incall behaviour and goes straight to a landscape call, cancelling ends it. Newer versions
     * start monitoring in call mode.
     */
    @Override
    public void getMasterVersionSuccess(MasterMaxData data) {
        WLog.d(TAG + " 버전테스트", "data.getVcode(): " + data.getVcode());
        WLog.d(TAG + " 버전테스트", "Base.PLUS_VERSION_NO_TTS: 84");
        if (data.getVcode() <= Base.PLUS_VERSION_NO_TTS) {
            dialog = DialogUtil.showVideoDialog(PuddingVideoActivity.this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    launchFrom = LAUNCH_FROM_INCALL_VIDEO;
                    startMonitor(false);
                    startCallView();
                    setPortrait(false);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishVideo();
                }
            });
        } else {
            startMonitor(true);
        }
    }

    /**
     * A failed version request both counts a retry (which for PLUS masters requests the scene) and
     * falls back to the incall path with a landscape call.
     */
    @Override
    public void getMasterVersionError(ApiException e) {
        retryVideoConnect();
        String msg = null;
        if (e != null)
            msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
        Toaster.show(TextUtils.isEmpty(msg) ? getString(R.string.update_error_hint) : msg);
        launchFrom = LAUNCH_FROM_INCALL_VIDEO;
        startMonitor(false);
        startCallView();
        setPortrait(false);
    }

    /**
     * If the pause timer hung up the video, it reloads and cancels the timer; otherwise it starts
     * monitoring in call mode.
     */
    @Override
    public void getMasterSceneSuccess(MasterSceneData data) {
        WLog.d(TAG, data.getType() + "--" + data.getName() + "---" + data.getKey() + "---" + data.getExtras() + "--" + videoHelper.isPauseHangOffVideo());
        if (videoHelper.isPauseHangOffVideo()) {
            reloadVideo();
            videoHelper.cancelActivityPauseTimer();
        } else {
            startMonitor(true);
        }
    }

    /**
     * A failed scene request counts a retry, then shows the server's message or a default.
     */
    @Override
    public void getMasterSceneError(ApiException e) {
        retryVideoConnect();
        String msg = null;
        if (e != null)
            msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
        Toaster.show(TextUtils.isEmpty(msg) ? getString(R.string.plus_state_error) : msg);
    }

    /**
     * Back, and the landscape voice button in PLUS incall sessions, work even before connection,
     * as do the thumbnails and the guide; every other button shows the wait toast until
     * videoConnected.
     */
    @Nullable
    @OnClick({R.id.fragment_video_back, R.id.btn_video_snapshot_thumbnail, R.id.btn_video_call, R.id.tv_video_call_text, R.id.btn_video_snapshot, R.id.btn_video_fullscreen, R.id.btn_video_volume, R.id.btn_video_landscape_volume, R.id.btn_land_video_snapshot_thumbnail, R.id.btn_video_record, R.id.btn_video_landscape_record, R.id.btn_video_landscape_snapshot, R.id.btn_video_landscape_voice, R.id.ll_guide})
    public void onViewClick(View parent) {
        WLog.d(TAG, "onClick: " + parent.getId());
        if (parent.getId() == R.id.fragment_video_back) {
            if (landscape)
                setPortrait(true);
            else
                finishVideo();
        } else if (parent.getId() == R.id.btn_video_landscape_voice && isPuddingPlusMaster() && isLaunchFromIncall()) {
            finishVideo();
        } else if (!videoConnected && parent.getId() != R.id.btn_video_snapshot_thumbnail
                && parent.getId() != R.id.btn_land_video_snapshot_thumbnail && parent.getId() != R.id.ll_guide) {
            Toaster.show(R.string.wait_for_video_connected);
        } else {
            switch (parent.getId()) {
                case R.id.ll_guide:
                    llGuide.setVisibility(View.GONE);
                    break;
                case R.id.btn_video_record:
                case R.id.btn_video_landscape_record:
                    // Reset on each press, whether it starts or stops a recording.
                    recordTime.setTime(0);
                    boolean isRecording = recording;
                    // Starting only asks the manager to record; recording and the UI flip when it
                    // reports started or stopped, and the interval start is stored for
                    // reportScreenVideoStats.
                    if (!isRecording) {
                        MinonixVideoUtil.createRecordDir();
                        recordPath = AppConfig.VIDEO_RECORD_CACHE_DIR + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINESE).format(Calendar.getInstance().getTime()) + ".mp4";

                        videoManager.recordVideo(recordPath);
                        SharedPreferencesUtil.setStringValue("SP_KEY_VIDEO_SCREENVIDEO_START", System.currentTimeMillis() + "");
                        WLog.d(TAG, "---------start record---------");
                    } else {
                        mRecordingHint.setVisibility(View.GONE);
                        videoManager.stopRecord();
                        reportScreenVideoStats();
                        WLog.d(TAG, "---------stop record---------");
                    }
                    break;
                case R.id.btn_video_call:
                    // PLUS masters switch this session to incall behaviour, start a landscape call
                    // and stop the play page; others warn on volume 0, stop the playing resource,
                    // start the animated call and mark the speak start.
                    if (videoManager.isCallEnabled()) {
                        stopCall();
                    } else {
                        if (isPuddingPlusMaster()) {
                            launchFrom = LAUNCH_FROM_INCALL_VIDEO;
                            startCallView();
                            setPortrait(false);
                            PlayService.stopPlayPage(getBaseContext());
                            EventAgent.onEvent("215");
                        } else {
                            checkMasterVolume();
                            mVPstatus.stopResource();
                            startCallAndAnim();
                            SharedPreferencesUtil.setStringValue("SP_KEY_VIDEO_SPEAK_START", System.currentTimeMillis() + "");
                        }
                    }
                    break;
                case R.id.btn_video_snapshot:
                case R.id.btn_video_landscape_snapshot:
                    WLog.d(TAG, "---------start captrue---------");
                    videoManager.captureImage();
                    EventAgent.onEvent("25");
                    break;
                case R.id.btn_video_fullscreen:
                    // Passing the current flag toggles the orientation.
                    setPortrait(landscape);
                    break;
                case R.id.btn_video_snapshot_thumbnail:
                case R.id.btn_land_video_snapshot_thumbnail:
                    PuddingGalleryActivity.launch(this);
                    break;
                case R.id.btn_video_volume:
                case R.id.btn_video_landscape_volume:
                    // The chosen state is kept in pendingMute so setPortrait can reapply it.
                    videoManager.dealVolume();
                    updateVolumeIcon(videoManager.isMute());
                    pendingMute = videoManager.isMute();
                    break;
                case R.id.btn_video_landscape_voice:
                    checkMasterVolume();
                    // Toggles the call from landscape: hang up and report speaking, or stop the
                    // playing resource, start the call and mark the speak start.
                    if (videoManager.isCallEnabled()) {
                        hangUpCallView();
                        reportSpeakStats();
                    } else {
                        mVPstatus.stopResource();
                        startCallView();
                        SharedPreferencesUtil.setStringValue("SP_KEY_VIDEO_SPEAK_START", System.currentTimeMillis() + "");
                    }
                    break;
            }

        }
    }

    /**
     * On API 23 and up, apps targeting M or later check CAMERA with ContextCompat, older targets
     * with PermissionChecker. A missing permission only shows a toast; it isn't requested, and any
     * exception is ignored.
     */
    private void checkCameraPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                boolean hasPermission;
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                if (packageInfo.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                    hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                } else {
                    hasPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED;
                }
                if (!hasPermission) {
                    Toast.makeText(this, R.string.camera_permission, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            //ignored
        }
    }
}
