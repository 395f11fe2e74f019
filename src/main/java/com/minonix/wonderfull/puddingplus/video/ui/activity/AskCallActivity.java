/*
 * Runs the video-call screen in one of two modes taken from the "MODE" extra: "asking" shows only
 * the end-call button and sends a "try" request through the presenter, while any other value shows
 * the accept and reject buttons for a call coming in. On creation the screen shows over the lock
 * screen, wakes the display, loops a ringtone asset and starts a 40-second timer that shows a
 * failure toast and finishes the screen. The key returned by askSuccess is saved in
 * SharedPrefManager and read back as the last argument of every later cancel or answer request.
 * onDestroy reports the outcome (cancel, timeout or reject) and reopens the home page unless
 * accept, answered or canceled has already cleared isActive. It then stops the timer and releases
 * the player and the wake lock.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.chat.presenter.AskVideoCallPresenter;
import com.minonix.wonderfull.puddingplus.chat.presenter.AskVideoCallPresenterImpl;
import com.minonix.wonderfull.puddingplus.chat.ui.view.AskVideoCallView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AskCallActivity extends PlusBaseActivity implements AskVideoCallView {
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.btn_endCall)
    Button btn_endCall;
    @Bind(R.id.iv_pic)
    CircleImageView iv_pic;
    @Bind(R.id.tv_subtitle)
    TextView tv_subtitle;
    @Bind(R.id.btn_reject)
    ImageView btn_reject;
    @Bind(R.id.btn_accept)
    ImageView btn_accept;
    @Bind(R.id.ll_call_btns)
    View ll_call_btns;

    /**
     * Set only by attachPresenter; init, onDestroy and the accept click all call it without a null
     * check.
     */
    private AskVideoCallPresenter presenter;
    private static String TAG = AskCallActivity.class.getSimpleName();
    private MediaPlayer mediaPlayer;

    private List<SeniorInfo> seniorList ;
    /**
     * Stays true until accept, answered or canceled clears it. While it is true, onDestroy treats
     * the exit as an unanswered call, sends a request and opens the home page.
     */
    private boolean isActive = true;
    private String mode;
    private Timer timer;
    /**
     * Set on the timer thread when the 40-second limit passes; in incoming mode it makes onDestroy
     * send "timeout" instead of "reject".
     */
    private boolean timedOut = false;

    /**
     * Pass "asking" for an outgoing call; any other non-null value opens the screen in incoming
     * mode.
     */
    public static void launch(Context context, String mode) {
        Intent intent = new Intent(context, AskCallActivity.class);
        intent.putExtra("MODE", mode);
        context.startActivity(intent);
    }

    public static Context context;
    private PowerManager.WakeLock wakeLock;

    {
        seniorList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference to the most recently created instance of this screen.
        context = this;
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The wake lock is created before acquireWakeLock so that acquireWakeLock finds it
        // non-null and acquires it.
        createWakeLock();
        acquireWakeLock();
        // init calls mode.equals, so the screen must be started through launch with a non-null
        // mode.
        mode = getIntent().getStringExtra("MODE");
        // The ringtone loops until onDestroy releases the player.
        playRingtone("requestvideo.mp3");
        init();
    }


    /**
     * Does nothing if createWakeLock failed and left wakeLock null, or if the lock is already
     * held.
     */
    private void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Releases the wake lock and drops it, so a second call does nothing.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. If newWakeLock throws,
     * wakeLock stays null and the acquire and release calls skip it.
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
    /**
     * Any failure while opening or preparing the asset is printed and ignored, so the call screen
     * still opens, just without sound.
     */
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
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing isActive before finish makes onDestroy skip the report and the home page launch.
     */
    public void answered() {
        isActive = false;
        finish();
    }

    /**
     * Opens the home page itself, because with isActive false onDestroy will not.
     */
    public void canceled() {
        isActive = false;
        finish();
        HomePageActivity.launch(this);
    }

    public void init() {
        if (mode.equals("asking")) {
            btn_endCall.setVisibility(View.VISIBLE);
            ll_call_btns.setVisibility(View.GONE);
        } else {
            btn_endCall.setVisibility(View.GONE);
            ll_call_btns.setVisibility(View.VISIBLE);
            tv_subtitle.setText("영상통화 수신 중");
        }

        // The task runs on the Timer's own thread, so the toast is posted to the UI thread. After
        // 40000 ms (40 s) it finishes the screen, and onDestroy then sends "timeout" in incoming
        // mode or "cancel" in asking mode.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AskCallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show("영상통화에 실패 했습니다.");
                    }
                });
                timedOut = true;
                finish();
            }
        }, 40000);

        // Only the first senior in the list is shown, with a suffix added to the name. If the list
        // is null or empty, the layout's default name and picture stay.
        seniorList = SharedPrefManager.getInstance(this).getSeniorList(AccountUtil.getCurrentMasterId());
        if (seniorList != null && seniorList.size() > 0) {
            SeniorInfo  info = seniorList.get(0);
            tv_name.setText(info.getName()+"님");
            if(info.getImg()!=null&&!info.getImg().equals("")){
                Picasso.with(this).load(info.getImg()).fit().into(iv_pic);
            }
        }

        // Outgoing requests start with an empty key; askSuccess stores the key that comes back for
        // the later cancel.
        if (mode.equals("asking")) {
            presenter.askVideoCall("try", "mobile", SerialUtil.readLoginData().getPhone(), AccountUtil.getCurrentMasterId(), "");
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.act_ask_call;
    }

    @Override
    protected void attachPresenter() {
        presenter = new AskVideoCallPresenterImpl(this, this);
    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    public void answerSuccess() {
        Log.d(TAG, "answerSuccess...");
    }

    /**
     * The stored key becomes the last argument of the cancel and answer requests sent later from
     * onDestroy and onViewClick.
     */
    @Override
    public void askSuccess(String key) {
        SharedPrefManager.getInstance(this).setIdx(key);
        Log.d(TAG, "ask done...");
    }

    @Override
    public void error(String message) {
        Log.d(TAG, message + ":::error");
    }

    @Override
    protected void onDestroy() {
        // isActive is still true when the end-call button, the reject button or the timeout
        // finished the screen, so one request is chosen here from mode and timedOut.
        if (isActive) {
            if (mode.equals("asking")) {
                Log.d(TAG, "cancel");
                presenter.askVideoCall("cancel", "mobile", SerialUtil.readLoginData().getPhone(), AccountUtil.getCurrentMasterId(), SharedPrefManager.getInstance(this).getIdx());
            } else {
                if (timedOut) {
                    presenter.answerVideoCall("mobile", SerialUtil.readLoginData().getPhone(), "timeout", AccountUtil.getCurrentMasterId(), SharedPrefManager.getInstance(this).getIdx());
                    Log.d(TAG, "timeout");
                } else {
                    presenter.answerVideoCall("mobile", SerialUtil.readLoginData().getPhone(), "reject", AccountUtil.getCurrentMasterId(), SharedPrefManager.getInstance(this).getIdx());
                    Log.d(TAG, "reject");
                }
            }

            HomePageActivity.launch(this);
        }
        // Stops the timeout if the screen closed before 40 s, so the failure toast does not show
        // after the call has ended. timer is never null here because init runs in onCreate.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        releaseWakeLock();
        super.onDestroy();
    }

    /**
     * End-call only finishes, and onDestroy then sends "cancel". Reject declines through
     * PuddingVideoManager, and onDestroy also sends "reject", because isActive is still true.
     */
    @OnClick({R.id.btn_reject, R.id.btn_accept, R.id.btn_endCall})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_endCall:
                finish();
                break;
            // 拒绝
            case R.id.btn_reject:
                PuddingVideoManager.getInstance().answerPassiveCall(AccountUtil.getCurrentMasterId(), false);
                finish();
                EventAgent.onEvent("182");
                break;
            // 接听
            case R.id.btn_accept:
                // Cleared first so the finish below does not make onDestroy report a reject or
                // open the home page over the video screen.
                isActive = false;
                PuddingVideoActivity.launch(this, "videocall");
                EventAgent.onEvent("12");
                presenter.answerVideoCall("mobile", SerialUtil.readLoginData().getPhone(), "accept", AccountUtil.getCurrentMasterId(), SharedPrefManager.getInstance(this).getIdx());
                finish();
                break;
        }
    }
}
