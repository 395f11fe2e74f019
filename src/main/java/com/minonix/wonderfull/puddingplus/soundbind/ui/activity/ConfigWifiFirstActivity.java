/*
 * Runs the preparation screen shown before Wi-Fi setup. A chain of timed animations plays, then a
 * ready button is enabled that opens the second setup screen with the init flag read from the
 * launching intent. Each step's end callback posts the next step's message to a single Handler,
 * whose switch maps codes to steps: 0 slide-and-fade, 1 fade, 2 group switch, 3 hand, 4 moving
 * images, 100 ready button. Codes 5 to 8 reveal four tips in parallel with this chain. A local
 * broadcast receiver, registered in onCreate and removed in onDestroy, closes the page when the
 * finish action arrives.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;

/**
 * WIFI配网:准备工作
 */
public class ConfigWifiFirstActivity extends PlusBaseActivity {

    /**
     * Starts the screen without an extra, so readIntentExtras keeps the default init flag of 1.
     */
    public static void launch(Context from) {
        Intent launcher = new Intent(from, ConfigWifiFirstActivity.class);
        from.startActivity(launcher);
    }

    /**
     * The flag travels under the same key readIntentExtras reads, and it is later passed on
     * unchanged to ConfigWifiSecondActivity.
     */
    public static void launch(Context from, int initFlag) {
        Intent launcher = new Intent(from, ConfigWifiFirstActivity.class);
        launcher.putExtra("EXTRA_INIT_FLAG", initFlag);
        from.startActivity(launcher);
    }

    /**
     * Views of the first animation group, shown at start and hidden in showSecondGroup.
     */
    @Bind(R.id.anim_rl1)
    View mAnimGroup1;
    @Bind(R.id.anim1)
    View mAnim1;
    @Bind(R.id.anim2)
    View mAnim2;
    @Bind(R.id.anim21)
    View mAnim21;
    @Bind(R.id.anim22)
    View mAnim22;

    /**
     * Second-group views: mAnim4 and mAnim5 slide toward mAnim6, and mAnim7 is the image that
     * pulses at the end.
     */
    @Bind(R.id.anim_rl2)
    View mAnimGroup2;
    @Bind(R.id.anim3)
    View mAnim3;
    @Bind(R.id.anim4)
    ImageView mAnim4;
    @Bind(R.id.anim5)
    ImageView mAnim5;
    @Bind(R.id.anim6)
    View mAnim6;
    @Bind(R.id.anim7)
    ImageView mAnim7;

    @Bind(R.id.tips_ll)
    View mTextLL1;

    /**
     * Starts disabled and hidden; it stays that way until the animation chain reaches
     * showReadyButton.
     */
    @Bind(R.id.btn_ready)
    TextView mBtnReady;
    @Bind(R.id.tips_tv1)
    TextView mTvConnectPowerTip;

    @Bind(R.id.tips_tv2)
    TextView mTvLongClickPowerTip;

    @Bind(R.id.tips_tv3)
    TextView mTvWaiteImageTip;

    @Bind(R.id.tips_tv4)
    TextView mTvEyeTip;

    /**
     * Defaults to 1 when no extra is given, and is forwarded to the second screen on click.
     */
    private int initFlag = 1;

    private ConfigWifiReceiver configReceiver;

    /**
     * Every step of the sequence runs through this handler. Each message code is one step, and its
     * delay is set by whichever callback posts that code.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Delayed messages can still arrive after the page starts closing; this check drops
            // them so no step touches a finishing activity.
            if (Util.isActivityFinishing(ConfigWifiFirstActivity.this)) {
                return;
            }
            switch (msg.what) {
                case 0:
                    playSlideAnimation();
                    break;
                case 1:
                    playFadeAnimation();
                    break;
                case 2:
                    showSecondGroup();
                    break;
                case 3:
                    playHandAnimation();
                    break;
                case 4:
                    playMoveAnimation();
                    break;
                case 5:
                    // Each tip step shows one line and posts the next 500 ms later. The four tips
                    // therefore appear at about 500, 1000, 1500 and 2000 ms after initViews, and
                    // case 8 ends the chain.
                    mTvConnectPowerTip.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(6, 500);
                    break;
                case 6:
                    mTvLongClickPowerTip.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(7, 500);
                    break;
                case 7:
                    mTvWaiteImageTip.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(8, 500);
                    break;
                case 8:
                    mTvEyeTip.setVisibility(View.VISIBLE);
                    break;
                // Reached only from the end of mAnim5's move in playMoveAnimation, 200 ms later.
                case 100:
                    showReadyButton();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.act_configwifi_first;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews hides the later views and queues the tip chain before playIntroAnimation
        // starts the main animation chain, so nothing flashes in its final state first.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        initActionBar();
        initData();
        registerConfigReceiver();
        playIntroAnimation();
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void detachPresenter() {
    }

    /**
     * getIntExtra returns 1 when the key is missing, matching the field default.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            initFlag = intent.getIntExtra("EXTRA_INIT_FLAG", 1);
        }
    }

    private void initViews() {
        // The button starts gray, disabled and gone; showReadyButton reverses all three.
        mBtnReady.setBackgroundResource(R.drawable.sel_btn_disable);
        mBtnReady.setTextColor(getResources().getColor(R.color.gray_disable));
        mBtnReady.setEnabled(false);
        mAnimGroup1.setVisibility(View.VISIBLE);
        mAnimGroup2.setVisibility(View.GONE);
        mTextLL1.setVisibility(View.VISIBLE);
        mBtnReady.setVisibility(View.GONE);
        mAnim21.setVisibility(View.GONE);
        mAnim22.setVisibility(View.GONE);
        mAnim5.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps mAnim6 laid out, so playMoveAnimation can read its
        // screen position before it is shown.
        mAnim6.setVisibility(View.INVISIBLE);
        mAnim7.setVisibility(View.GONE);
        // Starts the tip chain independently of the animation chain; the two run side by side on
        // the same handler.
        scheduleTips();
    }

    private void initActionBar() {
        setActionBarTitle(getString(R.string.prepere_pudding));
    }

    private void initData() {
    }

    private void scheduleTips() {
        handler.sendEmptyMessageDelayed(5, 500);
    }

    private void playIntroAnimation() {
        // Slides mAnim1 up from 100 px below to its layout position over one second and holds the
        // end state. Its end posts step 0 after 800 ms.
        TranslateAnimation slide = new TranslateAnimation(0, 0, 100, 0);
        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendMessageDelayed(handler.obtainMessage(0), 800);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnim1.startAnimation(slide);
    }

    /**
     * 执行动画
     */
    private void playSlideAnimation() {
        // anim1 holds a constant 100 px rightward offset for the whole set, while anim3 starts
        // after 1000 ms and moves from 0 to -100 px. Added together, the view sits 100 px right
        // while fading in during the first second, then glides back to 0 during the second.
        TranslateAnimation anim1 = new TranslateAnimation(100, 100, 0, 0);
        anim1.setDuration(1000);
        anim1.setFillAfter(true);

        AlphaAnimation anim2 = new AlphaAnimation(0, 1);
        anim2.setDuration(1000);
        anim2.setFillAfter(true);

        TranslateAnimation anim3 = new TranslateAnimation(0, -100, 0, 0);
        anim3.setDuration(1000);
        anim3.setFillAfter(true);
        anim3.setStartOffset(1000);
        anim3.setInterpolator(new DecelerateInterpolator());

        // Passing false lets each child keep its own interpolator, so only anim3 decelerates.
        AnimationSet setAnim = new AnimationSet(false);
        setAnim.addAnimation(anim1);
        setAnim.addAnimation(anim2);
        setAnim.addAnimation(anim3);

        // The next step is queued from anim3's end, the last part to finish, 400 ms later.
        anim3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendMessageDelayed(handler.obtainMessage(1), 400);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Made visible just before animating, since initViews left it GONE.
        mAnim22.setVisibility(View.VISIBLE);
        mAnim22.startAnimation(setAnim);
    }

    private void playFadeAnimation() {
        // Fades mAnim21 in over 700 ms; its end queues the group switch 800 ms later.
        AlphaAnimation anim1 = new AlphaAnimation(0, 1);
        anim1.setDuration(700);
        anim1.setFillAfter(true);
        anim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendMessageDelayed(handler.obtainMessage(2), 800);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAnim21.setVisibility(View.VISIBLE);
        mAnim21.startAnimation(anim1);
    }

    private void showSecondGroup() {
        mAnimGroup1.setVisibility(View.GONE);
        mAnimGroup2.setVisibility(View.VISIBLE);
        // Screen size values are initialised here only while the stored height is still zero.
        if (AppConfig.WINDOW_HEIGHT == 0) {
            ViewUtil.initSize();
        }
        // Gives the second group 800 ms on screen before the hand slides in.
        handler.sendMessageDelayed(handler.obtainMessage(3), 800);
    }

    /**
     * 执行手势动画
     */
    private void playHandAnimation() {
        // Same upward slide as the intro, applied to mAnim5. At its end the image is swapped and
        // the move step follows after 800 ms.
        TranslateAnimation slide = new TranslateAnimation(0, 0, 100, 0);
        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnim5.setImageResource(R.drawable.hand_hide);
                handler.sendMessageDelayed(handler.obtainMessage(4), 800);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The hand image is set at the start of each run because the end callback replaces it.
        mAnim5.setImageResource(R.drawable.hand);
        mAnim5.setVisibility(View.VISIBLE);
        mAnim5.startAnimation(slide);
    }

    /**
     * 执行移动的点的动画
     */
    private void playMoveAnimation() {
        // Positions are read on screen when this step runs, after the second group has been shown
        // and the hand has finished sliding.
        int[] pos1 = new int[2];
        mAnim4.getLocationOnScreen(pos1);

        int[] pos2 = new int[2];
        mAnim5.getLocationOnScreen(pos2);

        int[] pos3 = new int[2];
        mAnim6.getLocationOnScreen(pos3);

        // Each delta aims the image at mAnim6's screen position less a fixed offset. Example: with
        // mAnim4 at (200, 500) and mAnim6 at (400, 300), x = 400 - 200 - 100 = 100 and y = 300 -
        // 500 - 70 = -270.
        TranslateAnimation moveAnim1 = new TranslateAnimation(0, pos3[0] - pos1[0] - 100, 0, pos3[1] - pos1[1] - 70);
        moveAnim1.setDuration(1000);
        // Without fill-after the image would snap back when the move ends, so the end callback
        // hides it instead.
        moveAnim1.setFillAfter(false);
        moveAnim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnim4.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAnim4.startAnimation(moveAnim1);


        // Uses the same x offset but 85 px in y. Both moves last 1000 ms, and only this one's end
        // drives the next step.
        TranslateAnimation moveAnim2 = new TranslateAnimation(0, pos3[0] - pos2[0] - 100, 0, pos3[1] - pos2[1] - 85);
        moveAnim2.setDuration(1000);
        moveAnim2.setFillAfter(false);
        moveAnim2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnim5.setVisibility(View.GONE);
                handler.sendMessageDelayed(handler.obtainMessage(100), 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAnim5.startAnimation(moveAnim2);
    }

    private void showReadyButton() {
        // mAnim6 is revealed here, after both moving images have been hidden.
        mAnim6.setVisibility(View.VISIBLE);
        mAnim7.setVisibility(View.VISIBLE);
        // Pulses mAnim7 between opaque and transparent every 500 ms with no end: -1 repeats
        // indefinitely, and REVERSE plays every other cycle backward.
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(500);
        aa.setInterpolator(new LinearInterpolator());
        aa.setRepeatCount(-1);
        aa.setRepeatMode(AlphaAnimation.REVERSE);
        mAnim7.startAnimation(aa);
        startBlink(mAnim7);

        // Showing, restyling and enabling the button together undoes the three changes made in
        // initViews.
        mBtnReady.setVisibility(View.VISIBLE);
        mBtnReady.setBackgroundResource(R.drawable.sel_btn_solid);
        mBtnReady.setTextColor(getResources().getColor(R.color.white));
        mBtnReady.setEnabled(true);
    }

    /**
     * Does nothing for a null view; otherwise starts the same endless 500 ms fade-out and fade-in
     * pulse on the given view.
     */
    private void startBlink(View view) {
        if (view != null) {
            AlphaAnimation aa = new AlphaAnimation(1, 0);
            aa.setDuration(500);
            aa.setInterpolator(new LinearInterpolator());
            aa.setRepeatCount(-1);
            aa.setRepeatMode(AlphaAnimation.REVERSE);
            view.startAnimation(aa);
        }
    }

    @OnClick(R.id.btn_ready)
    public void onViewClick(View v) {
        // Opens the second screen with initFlag; this page is not finished here, so it stays in
        // the back stack.
        switch (v.getId()) {
            case R.id.btn_ready:
                ConfigWifiSecondActivity.launch(this, initFlag);
                break;
            default:
                break;
        }
    }

    private void finishPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the page through finishPage, the same path the finish broadcast takes.
        finishPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so the base helper's receiver is active only
        // while the page is in front.
        mBaseHelper.registInvatedReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaseHelper.unRegistInvatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate; the null check in unregisterConfigReceiver
        // makes a repeat call do nothing.
        unregisterConfigReceiver();
    }

    private void registerConfigReceiver() {
        configReceiver = new ConfigWifiReceiver();
        IntentFilter finishFilter = new IntentFilter();
        // Both actions are registered, but onReceive acts only on this first one.
        finishFilter.addAction("com.minonix.pudding.action.finish.all.configwork");
        finishFilter.addAction("com.minonix.pudding.action.go.to.first_config_page");
        LocalBroadcastManager.getInstance(this).registerReceiver(configReceiver, finishFilter);
    }

    private void unregisterConfigReceiver() {
        if (null != configReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(configReceiver);
            // Cleared so that a later unregister call is skipped.
            configReceiver = null;
        }
    }

    /**
     * 配网界面消息广播
     */
    class ConfigWifiReceiver extends BroadcastReceiver {

        private ConfigWifiReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Comparing from the literal side avoids a null dereference when the intent carries no
            // action.
            if ("com.minonix.pudding.action.finish.all.configwork".equals(action)) {
                finishPage();
            }

        }
    }
}
