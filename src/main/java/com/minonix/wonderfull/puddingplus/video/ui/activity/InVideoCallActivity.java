/*
 * Shows an incoming-call screen for the master id passed in the launching intent. It shows over
 * the lock screen, wakes the display, plays the ringtone asset once and shows the baby's avatar.
 * Accept, decline and back each report to PuddingVideoManager.answerPassiveCall, with true only
 * for accept, and accept also opens PuddingVideoActivity. Other code can end the screen through
 * close(), whose broadcast reaches the CloseActivityReceiver registered in onCreate and
 * unregistered in onDestroy. The ringtone is released in onStop and the wake lock in onDestroy.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.receiver.CloseActivityReceiver;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;

/**
 * 被动接听界面
 */
public class InVideoCallActivity extends PlusBaseActivity{

    private static final String TAG = InVideoCallActivity.class.getSimpleName();
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.accept_iv)
    ImageView acceptIv;
    @Bind(R.id.decline_iv)
    ImageView declineIv;


    private MediaPlayer mediaPlayer;
    private CloseActivityReceiver closeReceiver;
    private String masterId;

    private PowerManager.WakeLock wakeLock;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void launch(Context context, String masterId) {
        Intent intent = new Intent(context, InVideoCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        context.startActivity(intent);
    }

    // 关闭InVideoCallActivity
    public static void close() {
        // The action string must match the filter in registerCloseReceiver, or the broadcast will
        // not reach this screen.
        BaseApplication.mApp.sendBroadcast(new Intent("com.minonix.wonderfull.puddingplus.action.receiver.finish_invideocallactivity"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Registered before the rest of setup, so a close broadcast sent while the screen is
        // starting is still received.
        registerCloseReceiver();
        Intent intent = getIntent();
        // Also sets masterId, which the accept, decline and back handlers pass on.
        showBabyAvatar(intent);
        createWakeLock();
        // createWakeLock must run first, because it creates the wake lock that this call acquires.
        acquireWakeLock();
        // No looping is set, so the ringtone plays once and stops.
        playRingtone("requestvideo.mp3");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_in_call_video;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    /**
     * 展示宝宝头像
     */
    private void showBabyAvatar(Intent intent) {
        if (intent != null) {
            // masterId is null if the activity was not started through launch.
            masterId = intent.getStringExtra("EXTRA_MASTER_ID");

            BabyInfoData data = AccountUtil.getCurrentBabyInfoData(masterId);

            // Falls back to the default drawable when there is no baby info or its image is empty.
            if (data != null && !TextUtils.isEmpty(data.getImg())) {
                ImageLoadUtil.setCropBitmap(data.getImg(), avatarIv, R.drawable.icon_incall_avatar_default);

            } else {
                avatarIv.setImageResource(R.drawable.icon_incall_avatar_default);
            }
        }
    }

    /**
     * Creates the wake lock without acquiring it. If creation throws, wakeLock stays null and the
     * acquire and release calls skip it.
     */
    private void createWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(
                POWER_SERVICE);
        try {
            wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "invideocall");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Releasing here stops the ringtone as soon as the screen leaves the foreground, such as
        // when accept opens the video screen.
        super.onStop();
        releaseRingtone();
    }

    private void playRingtone(String fileName) {
        try {
            AssetFileDescriptor afd = PuddingPlusApplication.mApp.getAssets().openFd(fileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                                      afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the ringtone player; it is safe to call twice.
     */
    private void releaseRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The ringtone is not released here because onStop has already released it.
        super.onDestroy();
        releaseWakeLock();
        unregisterCloseReceiver();
    }

    private void registerCloseReceiver() {
        closeReceiver = new CloseActivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.finish_invideocallactivity");
        registerReceiver(closeReceiver, filter);
    }

    /**
     * The null check and reset make a second call do nothing, because unregistering a receiver
     * that is not registered would throw.
     */
    private void unregisterCloseReceiver() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    private void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Nulling the lock after release makes a second call do nothing.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back counts as declining the call.
        PuddingVideoManager.getInstance().answerPassiveCall(masterId, false);
        finish();
    }

    @OnClick({R.id.accept_iv, R.id.decline_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // 拒绝
            case R.id.decline_iv:
                // Decline reports false to the manager; accept reports true and then opens the
                // video screen for the same master id.
                PuddingVideoManager.getInstance().answerPassiveCall(masterId, false);
                finish();
                EventAgent.onEvent("182");
                break;
            // 接听
            case R.id.accept_iv:
                Log.d(TAG,masterId+"::::master id");
                PuddingVideoManager.getInstance().answerPassiveCall(masterId, true);
                PuddingVideoActivity.launchFromIncall(InVideoCallActivity.this, masterId);
                finish();
                EventAgent.onEvent("181");
                break;
        }
    }
}
