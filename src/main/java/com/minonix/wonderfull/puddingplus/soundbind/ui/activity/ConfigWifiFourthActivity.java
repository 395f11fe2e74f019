/*
 * Drives the sound-wave Wi-Fi setup screen as a timed series of UI states linked by one Handler.
 * onCreate plays an intro slide, and when it ends the ready state is scheduled. The ready or
 * resend button encodes the SSID, password and user id into a sound and plays it through
 * VoiceSender; a successful send leads one second later to the received state, which polls the
 * presenter for the setup result every five seconds. A bound result stores the device details and,
 * 800 ms later, moves on according to initFlag. Pending messages are removed on resend, pause and
 * destroy, and the Handler ignores anything that arrives once the activity is finishing.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nordatra.lib.voicecodec.VoiceSender;
import com.minonix.appcommon.network.ApiException;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.AddBabyInfoActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;
import com.minonix.wonderfull.puddingplus.soundbind.presenter.ConfigWifiPresenter;
import com.minonix.wonderfull.puddingplus.soundbind.presenter.ConfigWifiPresenterImpl;
import com.minonix.wonderfull.puddingplus.soundbind.ui.other.ConfigWifiHelper;
import com.minonix.wonderfull.puddingplus.soundbind.ui.view.ConfigWifiActivityView;

/**
 * 发送声波配网：播放动画并向布丁发送包含wifi信息的声波
 */
public class ConfigWifiFourthActivity extends PlusBaseActivity implements ConfigWifiActivityView {

    private static final String TAG = "ConfigWifiFourthActivity";
    /**
     * Intent extra keys shared by launch and readIntentExtras; both sides must use the same
     * strings.
     */
    private static final String EXTRA_INIT_FLAG = "EXTRA_INIT_FLAG";
    private static final String EXTRA_WIFI_SSID = "EXTRA_WIFI_SSID";
    private static final String EXTRA_WIFI_PWD = "EXTRA_WIFI_PWD";

    /**
     * Message codes the handler switches on, each marking one step of the screen's timeline.
     */
    private static final int ACTION_SEND_SOUND = 1;
    private static final int ACTION_FINISH_MAIN = 2;
    private static final int ACTION_CONFIG_WIFI_RESULT = 3;
    private static final int ACTION_FINISH_INIT = 4;

    /**
     * Milliseconds, 1000, between a successful send and the received state.
     */
    private static int stateDelay = 1 * 1000;

    @Bind(R.id.anim_rl1)
    View mAnimGroup1;

    @Bind(R.id.anim1)
    View mAnim1;

    @Bind(R.id.anim2)
    ImageView mAnim2;
    @Bind(R.id.anim3)
    ImageView mAnim3;
    @Bind(R.id.anim4)
    ImageView mAnim4;
    @Bind(R.id.anim41)
    ImageView mAnim41;
    @Bind(R.id.anim5)
    ImageView mAnim5;

    @Bind(R.id.tips_tv1)
    TextView mTips1;
    @Bind(R.id.tips_tv2)
    TextView mTips2;

    @Bind(R.id.btn_ready)
    TextView mBtnReady;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.butn_resend)
    TextView mBtnResend;

    /**
     * Taken from the anim3, anim4 and anim41 ImageViews in initAnimations: sendingAnim plays while
     * sound goes out, idleAnim from the intro and each resend, doneAnim once a send succeeds.
     */
    AnimationDrawable sendingAnim;
    AnimationDrawable idleAnim;
    AnimationDrawable doneAnim;

    /**
     * Registered in onCreate and unregistered in onDestroy; it is set back to null so a second
     * unregister is skipped.
     */
    private ConfigWifiReceiver finishReceiver;

    //1 首次初始化  2 再次初始化
    private int initFlag = 1;
    private String wifiSsid, wifiPwd;

    /**
     * Read once in onCreate, then used both in the sound payload and in every result query.
     */
    private String userId;

    /**
     * Created in attachPresenter and nulled in detachPresenter; queryWifiConfigResult dereferences
     * it, so a result query must not run after detach.
     */
    private ConfigWifiPresenter presenter;

    @Override
    protected int getLayoutResID() {
        return R.layout.act_configwifi_fourth;
    }

    /**
     * Starts this screen with the flag and credentials that readIntentExtras reads back under the
     * same keys.
     */
    public static void launch(Context context, int initFlag, String wifiSsid, String wifiPwd) {
        Intent i = new Intent(context, ConfigWifiFourthActivity.class);
        i.putExtra(EXTRA_INIT_FLAG, initFlag);
        i.putExtra(EXTRA_WIFI_SSID, wifiSsid);
        i.putExtra(EXTRA_WIFI_PWD, wifiPwd);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initAnimations must come before startIntroAnimation because it fills the drawable fields
        // that the intro starts; extras and userId are loaded here so they are ready when the user
        // sends the sound.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initAnimations();
        setupTitle();
        loadUserId();
        startIntroAnimation();
        registerFinishReceiver();
    }

    @Override
    protected void attachPresenter() {
        presenter = new ConfigWifiPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void scheduleReadyState() {
        // Schedules the ready state, so the ready button appears 3.5 s after the 1.5 s slide ends,
        // about 5 s after onCreate.
        Message message = handler.obtainMessage(ACTION_SEND_SOUND);
        //位移动画结束后延迟3.5秒再显示准备按钮
        handler.sendMessageDelayed(message, 3500L);
    }

    /**
     * Called from the VoiceSender success callback; after stateDelay the handler shows the
     * received state.
     */
    private void scheduleReceivedState() {
        Message message = handler.obtainMessage(ACTION_FINISH_MAIN);
        message.what = ACTION_FINISH_MAIN;
        handler.sendMessageDelayed(message, stateDelay);
    }

    /**
     * Runs when ACTION_SEND_SOUND fires: only the ready button stays visible, and it gets the
     * enabled style in place of the grey, disabled one set in startIntroAnimation.
     */
    private void showReadyState() {
        mBtnReady.setVisibility(View.VISIBLE);
        mBtnNext.setVisibility(View.GONE);
        mBtnResend.setVisibility(View.GONE);

        mBtnReady.setTextColor(getResources().getColor(R.color.white));
        mBtnReady.setBackgroundResource(R.drawable.sel_btn_solid);
        mBtnReady.setEnabled(true);

        mTips1.setVisibility(View.VISIBLE);
        mTips1.setText(R.string.ensure_pudding_like_picture);

        mTips2.setVisibility(View.VISIBLE);
        mTips2.setText(R.string.click_send_sound);
        SpannableStringBuilder style = new SpannableStringBuilder(mTips2.getText().toString());
        // Colours characters 2 to 5 of the tip blue; the end index 6 is exclusive, and setSpan
        // throws if the text is shorter than 6 characters.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTips2.setText(style);
    }

    /**
     * Runs one second after a successful send: switches to the done animation, shows the next and
     * resend buttons, and starts polling for the result.
     */
    private void showReceivedState() {
        sendingAnim.stop();
        idleAnim.stop();
        doneAnim.start();

        mAnim3.setVisibility(View.GONE);
        mAnim4.setVisibility(View.GONE);
        mAnim41.setVisibility(View.VISIBLE);
        mAnim5.setImageResource(R.drawable.phone_gesture);

        mBtnReady.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnResend.setVisibility(View.VISIBLE);

        mBtnNext.setTextColor(getResources().getColor(R.color.white));
        mBtnNext.setBackgroundResource(R.drawable.sel_btn_solid);
        mBtnResend.setTextColor(getResources().getColor(R.color.blue));
        mBtnResend.setBackgroundResource(R.drawable.common_btn_enable);
        mBtnNext.setEnabled(true);
        mBtnResend.setEnabled(true);

        mTips1.setVisibility(View.VISIBLE);

        // A zero WINDOW_HEIGHT triggers ViewUtil.initSize before the comparison below reads the
        // value.
        if(AppConfig.WINDOW_HEIGHT == 0)
            ViewUtil.initSize();
        // Above 1000 the message is split over both tip views; otherwise mTips1 carries a single
        // combined string, and the blue span moves to characters 11 to 18 of it.
        if(AppConfig.WINDOW_HEIGHT > 1000) {
            mTips1.setText(R.string.received_sound);
            mTips2.setVisibility(View.VISIBLE);
            mTips2.setText(R.string.hint_received_sound);
            SpannableStringBuilder style = new SpannableStringBuilder(mTips2.getText().toString());
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTips2.setText(style);
        }else {
            mTips1.setText(R.string.received_sound_then_hint);
            mTips2.setVisibility(View.GONE);
            SpannableStringBuilder style = new SpannableStringBuilder(mTips1.getText().toString());
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTips1.setText(style);
        }

        scheduleWifiResultQuery();
    }

    /**
     * An empty message leaves arg1 at 0, so the first query carries tryCount 0.
     */
    private void scheduleWifiResultQuery() {
        handler.sendEmptyMessageDelayed(ACTION_CONFIG_WIFI_RESULT, 5000);
    }

    /**
     * An absent extra leaves wifiSsid or wifiPwd null, and initFlag falls back to 1.
     */
    private void readIntentExtras() {
        Intent extras = getIntent();
        if (extras != null) {
            initFlag = extras.getIntExtra(EXTRA_INIT_FLAG, 1);
            wifiSsid = extras.getStringExtra(EXTRA_WIFI_SSID);
            wifiPwd = extras.getStringExtra(EXTRA_WIFI_PWD);
        }
    }


    /**
     * Resets every view to the waiting layout before the intro runs.
     */
    private void initAnimations() {
        mAnim3.setVisibility(View.GONE);
        mAnim4.setVisibility(View.VISIBLE);
        mAnim41.setVisibility(View.GONE);
        mTips1.setVisibility(View.GONE);
        mTips2.setVisibility(View.GONE);
        mBtnReady.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
        mBtnResend.setVisibility(View.GONE);

        // The casts need the layout to give these ImageViews frame-animation drawables and throw
        // otherwise; setOneShot(false) makes each one loop until stopped.
        sendingAnim = (AnimationDrawable) mAnim3.getDrawable();
        sendingAnim.setOneShot(false);
        idleAnim = (AnimationDrawable) mAnim4.getDrawable();
        idleAnim.setOneShot(false);
        doneAnim = (AnimationDrawable) mAnim41.getDrawable();
        doneAnim.setOneShot(false);


    }

    private void setupTitle() {
        setActionBarTitle(R.string.send_sound);
    }

    private void loadUserId() {
        userId = AccountUtil.getUserId();
    }

    private void startIntroAnimation() {
        idleAnim.start();

        // Moves mAnim5 from 150 px above into place over 1.5 s; setFillAfter keeps it at the end
        // position, and the end callback starts the 3.5 s wait for the ready state.
        Animation slideAnim = new TranslateAnimation(0, 0, -150, 0);
        slideAnim.setDuration(1500);
        slideAnim.setFillAfter(true);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleReadyState();
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnim5.startAnimation(slideAnim);

        mTips1.setVisibility(View.VISIBLE);
        mTips2.setVisibility(View.VISIBLE);
        mTips1.setText(R.string.let_phone_near_pudding);
        mTips2.setText(R.string.send_sound_to_pudding);

        mBtnReady.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
        mBtnResend.setVisibility(View.GONE);

        // The hidden ready button is styled grey and disabled here; showReadyState restyles and
        // enables it later.
        mBtnReady.setTextColor(getResources().getColor(R.color.gray_disable));
        mBtnReady.setBackgroundResource(R.drawable.sel_btn_disable);
        mBtnReady.setEnabled(false);
    }

    /**
     * Reached only through resendSound, from either the ready or the resend button.
     */
    private void startSendingSound() {
        mTips1.setVisibility(View.VISIBLE);
        mTips2.setVisibility(View.GONE);
        mTips1.setText(R.string.sending_sound);

        mAnim3.setVisibility(View.VISIBLE);
        mAnim5.setImageResource(R.drawable.phone_gesture_hide);

        sendingAnim.start();

        sendSoundWave();
    }

    private void sendSoundWave() {
        try {
            // Every send writes to the same file name under the app's files directory.
            String soundFilePath = getFilesDir() + "/tmpWavFileName.wav";

            MLog.logi(TAG, "send soundFilePath=" + soundFilePath);
            VoiceSender voiceSender = new VoiceSender(this, soundFilePath,
                    new VoiceSender.SenderCallback() {
                        @Override
                        public void onSucceed() {
                            scheduleReceivedState();
                        }

                        @Override
                        public void onError(int errorCode) {
                            ConfigWifiThirdActivity.launch(ConfigWifiFourthActivity.this, initFlag, wifiSsid, wifiPwd);
                        }
                    });

            // The payload combines the SSID, password and userId through the shared helper before
            // VoiceSender plays it.
            String sendText = ConfigWifiHelper.getInstance().generateSoundwaveStr(wifiSsid, wifiPwd, userId,"", "");
            voiceSender.sendText(sendText);

        } catch (Exception ex) {
            // A failure while building or sending is only printed; neither callback runs, so no
            // further state is scheduled.
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.btn_ready, R.id.btn_next, R.id.butn_resend})
    public void onViewClick(View v) {
        // Ready and resend share one path because both restart the send; next passes the flag and
        // credentials on to ConfigWifiFifthActivity.
        switch (v.getId()) {
            case R.id.btn_ready:
                resendSound();
                break;
            case R.id.btn_next:
                ConfigWifiFifthActivity.launch(ConfigWifiFourthActivity.this, initFlag, wifiSsid, wifiPwd);
                break;
            case R.id.butn_resend:
                resendSound();
                break;
            default:
                break;
        }
    }

    /**
     * Puts back the waiting visuals before sending again; removing a pending
     * ACTION_CONFIG_WIFI_RESULT stops a poll left from the previous round from firing during the
     * new send.
     */
    private void resendSound() {
        doneAnim.stop();
        idleAnim.start();

        mAnim4.setVisibility(View.VISIBLE);
        mAnim41.setVisibility(View.GONE);

        mBtnReady.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
        mBtnResend.setVisibility(View.GONE);

        mTips1.setVisibility(View.GONE);
        mTips2.setVisibility(View.GONE);

        startSendingSound();
        if (handler.hasMessages(ACTION_CONFIG_WIFI_RESULT)) {
            handler.removeMessages(ACTION_CONFIG_WIFI_RESULT);
        }
    }

    /**
     * Built with the default Handler constructor while the activity is constructed, so its
     * messages run on that thread's looper; every timed step of this screen passes through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any message that arrives after finish has been called, so no state change or
            // launch follows an exit.
            if (isFinishing()) {
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case ACTION_SEND_SOUND:
                    showReadyState();
                    break;
                case ACTION_FINISH_MAIN:
                    showReceivedState();
                    break;
                case ACTION_CONFIG_WIFI_RESULT:
                    // arg1 carries the retry count: the first poll has 0, and each retry adds one.
                    queryWifiConfigResult(msg.arg1);
                    break;
                case ACTION_FINISH_INIT:
                    // puddingId arrives in msg.obj from handleWifiResult; an initFlag other than 1
                    // or 2 does nothing here.
                    if (initFlag == 1) {
                        String puddingId = (String) msg.obj;
                        AddBabyInfoActivity.startAddBabyInfoActivity(ConfigWifiFourthActivity.this, initFlag, puddingId);
                    }

                    if (initFlag == 2) {
                        ConfigWifiHelper.getInstance().closeAllConfigNetworkActivity(ConfigWifiFourthActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void exitActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseHelper.registInvatedReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaseHelper.unRegistInvatedReceiver(this);
        // Leaving the screen cancels a pending result query.
        if (handler.hasMessages(ACTION_CONFIG_WIFI_RESULT)) {
            handler.removeMessages(ACTION_CONFIG_WIFI_RESULT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending ready and received steps so they cannot touch views after destroy;
        // the other codes rely on onPause and the isFinishing check.
        if (handler.hasMessages(ACTION_SEND_SOUND)) {
            handler.removeMessages(ACTION_SEND_SOUND);
        }
        if (handler.hasMessages(ACTION_FINISH_MAIN)) {
            handler.removeMessages(ACTION_FINISH_MAIN);
        }

        ConfigWifiHelper.getInstance().releaseConfigWifiVoice();
        unregisterFinishReceiver();
    }

    /**
     * Either action ends this activity the same way the back button does.
     */
    class ConfigWifiReceiver extends BroadcastReceiver {

        private ConfigWifiReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.minonix.pudding.action.finish.all.configwork".equals(intent.getAction()))
                exitActivity();
            else if ("com.minonix.pudding.action.go.to.first_config_page".equals(intent.getAction()))
                exitActivity();
        }

    }

    private void registerFinishReceiver() {
        finishReceiver = new ConfigWifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.minonix.pudding.action.finish.all.configwork");
        intentFilter.addAction("com.minonix.pudding.action.go.to.first_config_page");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach the receiver.
        LocalBroadcastManager.getInstance(ConfigWifiFourthActivity.this).registerReceiver(finishReceiver, intentFilter);
    }

    private void unregisterFinishReceiver() {
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(ConfigWifiFourthActivity.this).unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    /**
     * The count goes to the presenter along with userId; getWifiConfigResultErro receives a count
     * back and schedules the next attempt from it.
     */
    private void queryWifiConfigResult(int tryCount) {
        this.presenter.getWifiConfigResult(tryCount, userId);
    }

    private void handleWifiResult(WifiResultData result) {
        // Acts only when the result is "success", compared case-insensitively, and isBinded is
        // true; any other reply ends the polling with nothing changed on screen, since the success
        // callback has already removed pending queries.
        if ("success".equalsIgnoreCase(result.getResult())) {
            MLog.logi(TAG, "configNetworkSucceed isbinded:" + result.isBinded()
                    + "  mainctl:" + result.getMainctl() + "  mInitFlag:" + initFlag);

            if (result.isBinded()) {
                String puddingId = result.getMainctl();

                // A first setup creates a fresh MasterDetail named after the device id and makes
                // it current; with flag 2 only the stored SSID of an existing entry is updated,
                // and nothing is stored if none is found.
                if (initFlag == 1) {
                    MasterDetail detail = new MasterDetail();
                    detail.setId(puddingId);
                    detail.setName(puddingId);
                    detail.setWifissid(wifiSsid);
                    AccountUtil.setMasterDetail(detail);
                    AccountUtil.setCurrentMasterId(puddingId);
                }

                if (initFlag == 2) {
                    MasterDetail detail = AccountUtil.getMasterById(puddingId);
                    if (detail != null) {
                        detail.setWifissid(wifiSsid);
                        AccountUtil.setMasterDetail(detail);
                    }
                }

                // The next step is posted 800 ms later instead of running here, with the device id
                // in obj.
                Message message = handler.obtainMessage(ACTION_FINISH_INIT);
                message.obj = puddingId;
                handler.sendMessageDelayed(message, 800);

                EventAgent.onEvent("5");
            }
        }
    }

    @Override
    public void getWifiConfigResultSuccess(WifiResultData resultData) {
        // A reply removes any queued query, so no further poll runs after the result arrives.
        if (handler.hasMessages(ACTION_CONFIG_WIFI_RESULT)) {
            handler.removeMessages(ACTION_CONFIG_WIFI_RESULT);
        }

        handleWifiResult(resultData);
    }

    /**
     * The first query carries 0; errors on counts 0 to 19 each schedule the next count 5 s later,
     * and an error on count 20 schedules nothing, which gives up to 21 queries in total.
     */
    @Override
    public void getWifiConfigResultErro(ApiException e, int tryCount) {
        //最多查询20次
        if (tryCount < 20) {
            MLog.logi(TAG, "load config wifi tryCount:" + tryCount);
            Message message = handler.obtainMessage(ACTION_CONFIG_WIFI_RESULT);
            message.arg1 = tryCount + 1;
            handler.sendMessageDelayed(message, 5 * 1000);
        }
    }
}
