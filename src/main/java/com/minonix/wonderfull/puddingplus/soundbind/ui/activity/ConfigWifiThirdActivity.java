/*
 * Drives the step where the phone tells the device to enter sound-wave mode and the user confirms
 * that the device's lamp is showing. onCreate schedules message 0 on a Handler, which plays a
 * "come near" audio clip and enables the Ready button when the clip ends. Ready posts message 1,
 * which plays the sound-wave clip, and 3000 ms after that clip ends, message 2 shows the lamp step
 * with Know and Don't-know buttons. Know moves on to ConfigWifiFourthActivity, while Don't-know
 * replays message 1 and counts failures. A local broadcast receiver closes the page, and onDestroy
 * cancels pending messages and clears the audio listeners.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.soundbind.presenter.ConfigWifiPresenter;
import com.minonix.wonderfull.puddingplus.soundbind.presenter.ConfigWifiPresenterImpl;
import com.minonix.wonderfull.puddingplus.soundbind.ui.other.ConfigWifiHelper;
import com.minonix.wonderfull.puddingplus.soundbind.ui.view.ConfigWifiActivityView;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

public class ConfigWifiThirdActivity extends PlusBaseActivity
        implements ConfigWifiActivityView {

    /**
     * Views injected by the binder. mAnim3 blinks, mAnim5 slides in, and mAnim4 holds a frame
     * animation that appears only at the lamp step.
     */
    @Bind(R.id.anim_rl1)
    View mAnimGroup1;
    @Bind(R.id.anim1)
    View mAnim1;
    @Bind(R.id.anim2)
    ImageView mAnim2;
    @Bind(R.id.anim3)
    View mAnim3;
    @Bind(R.id.anim4)
    ImageView mAnim4;
    @Bind(R.id.anim5)
    View mAnim5;
    @Bind(R.id.tips_tv1)
    TextView mTips1;
    @Bind(R.id.tips_tv2)
    TextView mTips2;
    @Bind(R.id.btn_ready)
    TextView mBtnReady;
    @Bind(R.id.btn_know)
    TextView mBtnKnow;
    @Bind(R.id.btn_dont_know)
    TextView mBtnDontKnow;

    /**
     * Non-null only between registerFinishReceiver in onCreate and unregisterFinishReceiver in
     * onDestroy.
     */
    private ConfigWifiReceiver receiver;

    /**
     * Stays 1 unless the launch intent carries another value. When it is 2, message 1 also asks
     * the presenter to open master sound-wave mode. It is passed on to the fourth step unchanged.
     */
    private int initFlag = 1;
    private String ssid;
    private String wifiPassword;
    private ConfigWifiPresenter presenter;
    /**
     * Counts Don't-know presses since the last reset. It is zeroed in onResume and by the failure
     * dialog's second button.
     */
    private int resendFailCount = 0;

    /**
     * The three extras written here are the keys readIntentExtras reads back.
     */
    public static void launch(Context context, int initFlag, String wifiSsid, String wifiPwd) {
        Intent intent = new Intent(context, ConfigWifiThirdActivity.class);
        intent.putExtra("EXTRA_INIT_FLAG", initFlag);
        intent.putExtra("EXTRA_WIFI_SSID", wifiSsid);
        intent.putExtra("EXTRA_WIFI_PWD", wifiPwd);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so initFlag is set before any message can use it. The views must
        // already be bound, since initViews dereferences them.
        readIntentExtras();
        initViews();
        setupActionBar();
        scheduleNearPuddingPrompt();
        startArrowAnimation();
        registerFinishReceiver();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_configwifi_third;
    }

    @Override
    protected void attachPresenter() {
        // The presenter is used by message 1 when initFlag is 2. detachPresenter nulls it.
        presenter = new ConfigWifiPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void scheduleNearPuddingPrompt() {
        // Message 0 runs after 800 ms and starts the near-device prompt. See case 0 in the
        // handler.
        handler.sendMessageDelayed(handler.obtainMessage(0),800);
    }

    private void resetToNotifyState() {
        // From a fresh count, the first Don't-know makes it 1 and shows no dialog. The second
        // makes it 2 and shows the dialog, and so does every later press until the count is reset.
        if (resendFailCount >= 2) {
            DialogUtil.showResendFailDialog(this, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    MinonixWebViewActivity.launch(ConfigWifiThirdActivity.this,
                            AppCommonUtil.localUrl("http://help.example/apphelp/problem.html#wifi"));
                }
            }, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    // Only this button resets the count. The help-page button leaves it, so the
                    // next Don't-know shows the dialog again.
                    resendFailCount=0;
                }
            });
        }

        // The screen is reset whether or not the dialog appeared: all buttons hidden, Know and
        // Don't-know disabled, one tip shown.
        mBtnReady.setVisibility(View.GONE);
        mBtnKnow.setVisibility(View.GONE);
        mBtnDontKnow.setVisibility(View.GONE);
        mBtnKnow.setEnabled(false);
        mBtnDontKnow.setEnabled(false);
        mBtnKnow.setBackgroundResource(R.drawable.sel_btn_disable);
        mBtnKnow.setTextColor(getResources().getColor(R.color.gray_disable));
        mBtnDontKnow.setBackgroundResource(R.drawable.common_btn_disable);
        mBtnDontKnow.setTextColor(getResources().getColor(R.color.gray_disable));
        mTips1.setVisibility(View.VISIBLE);
        mTips2.setVisibility(View.GONE);
        mTips1.setText(R.string.notify_pudding_to_prepare);
        // Message 1 is handled on the next loop pass, so the sound-wave clip starts right after
        // this reset.
        handler.sendMessage(handler.obtainMessage(1));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave ssid and wifiPassword null and initFlag at 1.
            initFlag = intent.getIntExtra("EXTRA_INIT_FLAG", 1);
            ssid = intent.getStringExtra("EXTRA_WIFI_SSID");
            wifiPassword = intent.getStringExtra("EXTRA_WIFI_PWD");
        }
    }

    private void initViews() {
        // These three are looked up again by id, replacing the values the binder stored.
        mAnim1 = findViewById(R.id.anim1);
        mAnim3 = findViewById(R.id.anim3);
        mAnim5 = findViewById(R.id.anim5);
        // Stays hidden until showLampStep makes it visible.
        mAnim4.setVisibility(View.GONE);

        mTips1.setVisibility(View.VISIBLE);
        mTips2.setVisibility(View.VISIBLE);
        mTips1.setText(R.string.let_phone_near_pudding);
        mTips2.setText(R.string.send_sound_command_to_pudding);

        mBtnReady.setVisibility(View.GONE);
        mBtnReady.setBackgroundResource(R.drawable.sel_btn_disable);
        mBtnReady.setTextColor(getResources().getColor(R.color.gray_disable));
        // Ready stays disabled until the near-device clip completes in message 0's listener.
        mBtnReady.setEnabled(false);
        mBtnKnow.setVisibility(View.GONE);
        mBtnDontKnow.setVisibility(View.GONE);
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.notify_pudding);
    }

    private void startArrowAnimation() {
        startBlinkAnimation(mAnim3);
        // Moves mAnim5 from 150 px above its place down to its place, in absolute pixels, over
        // 1500 ms.
        TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -150, Animation.ABSOLUTE, 0);
        ta.setDuration(1500);
        // Keeps the view at its final position after the slide ends.
        ta.setFillAfter(true);

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing to do
            }
        });
        mAnim5.startAnimation(ta);
    }

    private void showLampStep() {
        mBtnReady.setVisibility(View.GONE);
        mBtnKnow.setVisibility(View.VISIBLE);
        mBtnDontKnow.setVisibility(View.VISIBLE);
        mBtnKnow.setEnabled(true);
        mBtnDontKnow.setEnabled(true);
        mBtnKnow.setBackgroundResource(R.drawable.sel_btn_solid);
        mBtnKnow.setTextColor(getResources().getColor(R.color.white));
        mBtnDontKnow.setBackgroundResource(R.drawable.common_btn_enable);
        mBtnDontKnow.setTextColor(getResources().getColor(R.color.blue));

        mTips1.setVisibility(View.VISIBLE);
        mTips2.setVisibility(View.GONE);
        mTips1.setText(R.string.received_command_then_pudding_show_lamp);
        // The blink is cleared before hiding mAnim3, so it does not keep running on a gone view.
        stopAnimation(mAnim3);
        mAnim3.setVisibility(View.GONE);
        mAnim4.setVisibility(View.VISIBLE);
        // Requires mAnim4's drawable to be an AnimationDrawable, or this cast fails.
        // setOneShot(false) makes the frames loop until the view is hidden or the page closes.
        AnimationDrawable animDrawable = (AnimationDrawable) mAnim4.getDrawable();
        animDrawable.setOneShot(false);
        animDrawable.start();
    }

    private void startBlinkAnimation(View view) {
        if (view != null) {
            // Fades from opaque to invisible in 500 ms and back in reverse, forever, so one full
            // blink lasts 1000 ms.
            Animation am = new AlphaAnimation(1.0f, 0.0f);
            am.setDuration(500);
            am.setInterpolator(new LinearInterpolator());
            am.setRepeatCount(Animation.INFINITE);
            am.setRepeatMode(Animation.REVERSE);
            view.startAnimation(am);
        }
    }

    private void stopAnimation(View view) {
        if (view != null) {
            // The null check lets callers pass views that were not found.
            view.clearAnimation();
        }
    }

    /**
     * Ready and Don't-know both restart the sound-wave step through resetToNotifyState. Only
     * Don't-know counts as a failure.
     */
    @OnClick({R.id.btn_ready, R.id.btn_know, R.id.btn_dont_know}) public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ready:
                resetToNotifyState();
                break;
            case R.id.btn_know:
                // The page stays open beneath the fourth step. It closes later through the finish
                // broadcasts or Back.
                ConfigWifiFourthActivity.launch(this, initFlag, ssid, wifiPassword);
                break;
            case R.id.btn_dont_know:
                // The increment comes before the reset so the threshold check in
                // resetToNotifyState sees the new count.
                resendFailCount++;
                resetToNotifyState();
                break;
        }
    }

    private void finishPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so this registration is held only while the page
        // is in the foreground.
        mBaseHelper.registInvatedReceiver(this);
        // Returning to the page, for example from the help screen, starts the failure count over.
        resendFailCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaseHelper.unRegistInvatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the completion listeners so a clip that ends after destruction does not touch
        // this page's views or schedule message 2.
        ConfigWifiHelper.getInstance().setPuddingListener(null);
        ConfigWifiHelper.getInstance().setNotifyListener(null);
        // Drops any pending prompt, sound-wave or lamp-step message so none runs after the page is
        // gone.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        ConfigWifiHelper.getInstance().releaseConfigWifiVoice();
        unregisterFinishReceiver();
    }

    @Override public void getWifiConfigResultSuccess(WifiResultData data) {
        //do nothing
    }

    @Override public void getWifiConfigResultErro(ApiException e, int tryCount) {
        //do nothing
    }

    /**
     * Sequences the page's three steps: 0 is the near-device prompt, 1 the sound-wave clip, and 2
     * the lamp step. It runs on the thread that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the page is finishing are ignored.
            if (!isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The listener must be set before playback starts, so completion of this
                        // clip enables Ready.
                        ConfigWifiHelper.getInstance()
                                .setPuddingListener(new ConfigWifiHelper.MyOnCompletionListener() {
                                    @Override
                                    public void onCompletion() {
                                        mBtnReady.setVisibility(View.VISIBLE);
                                        mBtnReady.setBackgroundResource(R.drawable.sel_btn_solid);
                                        mBtnReady.setTextColor(
                                                getResources().getColor(R.color.white));
                                        mBtnReady.setEnabled(true);
                                    }
                                });
                        ConfigWifiHelper.getInstance()
                                .playConfigWifiVoiceCope("nearpudding.mp3");
                        break;
                    // Each run replaces the notify listener, so only the latest clip's completion
                    // schedules message 2.
                    case 1:
                        ConfigWifiHelper.getInstance()
                                .setNotifyListener(new ConfigWifiHelper.MyOnCompletionListener() {
                                    @Override
                                    public void onCompletion() {
                                        // Shows the lamp step 3000 ms after the sound-wave clip
                                        // ends.
                                        handler.sendMessageDelayed(handler.obtainMessage(2), 3000);
                                    }
                                });
                        ConfigWifiHelper.getInstance()
                                .playConfigWifiVoice("opensoudwave.mp3");
                        // Only when launched with initFlag 2 does the presenter also get a request
                        // to open master sound-wave mode.
                        if (initFlag == 2) {
                            presenter.openMasterSoundWaveMode();
                        }
                        break;
                    // Switches from the blinking arrow to the looping lamp animation and enables
                    // Know and Don't-know.
                    case 2:
                        showLampStep();
                        break;
                }
            }
        }
    };

    /**
     * Closes this page when either of the two configuration-flow actions is broadcast.
     */
    class ConfigWifiReceiver extends BroadcastReceiver {
        private ConfigWifiReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions lead to the same result: this page finishes.
            if ("com.minonix.pudding.action.finish.all.configwork"
                    .equals(intent.getAction()) || "com.minonix.pudding.action.go.to.first_config_page"
                    .equals(intent.getAction())) {
                finishPage();
            }
        }
    }

    private void registerFinishReceiver() {
        receiver = new ConfigWifiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minonix.pudding.action.finish.all.configwork");
        filter.addAction("com.minonix.pudding.action.go.to.first_config_page");
        // Registered with LocalBroadcastManager, so it receives only broadcasts sent in-process
        // through that manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

    }

    private void unregisterFinishReceiver() {
        // The null check and reset make a second call do nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
