/*
 * Runs the last step of Wi-Fi setup: it plays a connecting animation, then polls for the
 * configuration result and acts on it. onCreate reads the extras, binds the views and posts a
 * delayed message. The Handler then drives each step: the animation message starts the drawables
 * and schedules a result query, and each failed query reposts itself with a higher try count. The
 * view callbacks getWifiConfigResultSuccess and getWifiConfigResultErro close the loop, either
 * updating the stored master details and moving on, or showing a failure dialog. A local broadcast
 * receiver, registered in onCreate and removed in onDestroy, closes the page when the setup flow
 * is ended elsewhere.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.network.ApiException;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.AddBabyInfoActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.soundbind.presenter.ConfigWifiPresenter;
import com.minonix.wonderfull.puddingplus.soundbind.presenter.ConfigWifiPresenterImpl;
import com.minonix.wonderfull.puddingplus.soundbind.ui.other.ConfigWifiHelper;
import com.minonix.wonderfull.puddingplus.soundbind.ui.view.ConfigWifiActivityView;

/**
 * @Description 配网结果
 */
public class ConfigWifiFifthActivity extends PlusBaseActivity implements ConfigWifiActivityView {

    /**
     * Set in attachPresenter and cleared in detachPresenter; queryWifiConfigResult calls it from
     * Handler messages.
     */
    private ConfigWifiPresenter presenter;

    // data
    private int initFlag = 1;
    private int resumeFlag = 0;
    private String userId;         //  用户Id
    private String wifiSsid;       //  wifi名称
    private String wifiPwd;        //  wifi密码

    // view
    private View animRootView;
    private View animView1;        //  获取信息时,显示的等待动画
    private ImageView animImage1;  //  获取信息时,显示的等待动画
    private View animView3;        //  呼吸灯动画
    /**
     * Its drawable becomes animDrawable2 in initViews.
     */
    private ImageView animImage2;
    private TextView tipsText1, tipsText2;


    // other
    private AnimationDrawable animDrawable1;
    /**
     * Both drawables loop, are started together in showConnectingState and are stopped together in
     * showConnectSuccess.
     */
    private AnimationDrawable animDrawable2;
    private ConfigWifiReceiver wifiReceiver;    //  页面销毁广播
    private static final int MSG_SHOW_CONNECT_ANIM  = 2;  //  执行连接动画
    /**
     * MSG_LOAD_RESULT1 carries the try count in arg1, and MSG_CONFIG_SUCCESS1 carries the master
     * id in obj.
     */
    private static final int  MSG_LOAD_RESULT1       = 3;  //  获取服务器返回结果
    private static final int  MSG_CONFIG_SUCCESS1    = 4;  //  获取信息成功

    /**
     * 使用此方法启动Activity
     * @param context
     * @param initFlag   1>>新主控配网 | 2>>更新已有主控的wifi
     * @param wifiName  wifi名称
     * @param wifiPwd   wifi密码
     */
    public static void launch(Context context, int initFlag, String wifiName, String wifiPwd) {
        Intent intent = new Intent(context, ConfigWifiFifthActivity.class);
        // These keys must match the ones read in readIntentExtras; initFlag 1 or 2 selects the
        // branches in the handler and in handleWifiResult.
        intent.putExtra("EXTRA_INIT_FLAG", initFlag);
        intent.putExtra("EXTRA_WIFI_SSID", wifiName);
        intent.putExtra("EXTRA_WIFI_PWD", wifiPwd);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化数据
        readIntentExtras();

        initViews();

        initActionBar();

        // Read once here, so every poll in the retry chain sends the same user id.
        loadUserId();

        // 执行动画
        scheduleConnectAnimation();

        // Add receiver
        registerWifiReceiver();

        // Sent with the context's sendBroadcast rather than LocalBroadcastManager, so only
        // receivers registered for this action through a Context get it.
        sendBroadcast(new Intent("BROADCAST_HOMEPAGE_TOOGLE"));
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_configwifi_fifth;
    }

    // 连接Presenter
    @Override
    protected void attachPresenter() {
        this.presenter = new ConfigWifiPresenterImpl(this);
        presenter.attachView(this);
    }

    // 断开Presenter
    @Override
    protected void detachPresenter() {
        presenter.detachView();
        this.presenter = null;
    }

    /**
     * 延时执行连接动画
     */
    private void scheduleConnectAnimation() {
        // Posting rather than calling directly means showConnectingState runs on the main thread
        // 100 ms after onCreate has returned.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SHOW_CONNECT_ANIM), 100);
    }

    /**
     * 初始化数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 1. With a null intent, initFlag keeps its initializer
            // of 1 and the Wi-Fi fields stay null.
            this.initFlag = intent.getIntExtra("EXTRA_INIT_FLAG", 1);
            this.wifiSsid = intent.getStringExtra("EXTRA_WIFI_SSID");
            this.wifiPwd  = intent.getStringExtra("EXTRA_WIFI_PWD");
        }
    }

    private void initViews() {
        animRootView = findViewById(R.id.anim_rl1);
        animView1 = findViewById(R.id.anim1);
        animImage1 = (ImageView) findViewById(R.id.anim2);

        animView3 = findViewById(R.id.anim3);
        animImage2 = (ImageView) findViewById(R.id.anim4);

        tipsText1 = (TextView) findViewById(R.id.tips_tv1);
        tipsText2 = (TextView) findViewById(R.id.tips_tv2);
        // Both tips stay hidden until showConnectingState reveals them.
        tipsText1.setVisibility(View.GONE);
        tipsText2.setVisibility(View.GONE);

        // The cast requires the layout's images to hold AnimationDrawables, and setOneShot(false)
        // makes them loop until stop is called.
        animDrawable1 = (AnimationDrawable) animImage1.getDrawable();
        animDrawable1.setOneShot(false);
        animDrawable2 = (AnimationDrawable) animImage2.getDrawable();
        animDrawable2.setOneShot(false);
    }


    /**
     * 初始化actionBar
     *
     */
    private void initActionBar() {
        setActionBarTitle(R.string.title_connect_net);
    }

    /**
     * 加载用户ID
     */
    private void loadUserId() {
        this.userId = AccountUtil.getUserId();
    }

    /**
     * Show connect anim, 并延时请求配网结果
     */
    private void showConnectingState() {
        tipsText1.setVisibility(View.GONE);
        tipsText1.setVisibility(View.VISIBLE);
        tipsText1.setText(R.string.pudding_connecting_net);

        tipsText2.setVisibility(View.VISIBLE);
        tipsText2.setText(R.string.pudding_connect_net_prompt);

        animDrawable1.start();
        animDrawable2.start();
        // sendEmptyMessageDelayed leaves arg1 at 0, so the first query runs 5 s later with
        // tryCount 0.
        handler.sendEmptyMessageDelayed(MSG_LOAD_RESULT1, 5 * 1000);
    }

    /**
     * Show Connect Succ State
     */
    private void showConnectSuccess() {
        animDrawable1.stop();
        animDrawable2.stop();
        tipsText1.setText(R.string.pudding_connect_net_success);
        tipsText1.setTextColor(getResources().getColor(R.color.text_green));
        tipsText2.setVisibility(View.GONE);
        // This swaps the image's drawable; animDrawable1 still refers to the old, stopped
        // animation.
        animImage1.setImageResource(R.drawable.img_connect_success);
    }
    /**
     * 请求获取Wifi配网结果
     *
     * @param tryCount 重试次数
     */
    private void queryWifiConfigResult(int tryCount) {
        // The same tryCount is handed back in getWifiConfigResultErro, which is how the retry
        // count moves forward.
        presenter.getWifiConfigResult(tryCount, userId);
    }


    /**
     * A Handler built without a Looper binds to the constructing thread, here the main thread, so
     * the UI work in each case is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SHOW_CONNECT_ANIM:    //  执行连接动画
                    showConnectingState();
                    break;

                case MSG_LOAD_RESULT1:       //  从服务器获取确定结果
                    // Gets 0 from the first post and tryCount + 1 from each retry.
                    queryWifiConfigResult(msg.arg1);
                    break;

                case MSG_CONFIG_SUCCESS1:       //  配网成功,进入信息补充画面
                    // initFlag 1 opens the baby-info page for the master id in msg.obj, and 2
                    // closes the setup pages; any other value does nothing.
                    if (initFlag == 1) {
                        String babyId = (String) msg.obj;
                        AddBabyInfoActivity.startAddBabyInfoActivity(ConfigWifiFifthActivity.this, initFlag, babyId);
                    }

                    if (initFlag == 2) {
                        ConfigWifiHelper.getInstance().closeAllConfigNetworkActivity(ConfigWifiFifthActivity.this);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 处理配网结果
     * @param wifiResultData
     */
    private void handleWifiResult(WifiResultData wifiResultData) {
        // Calling equalsIgnoreCase on the literal means a null result counts as a failure, while
        // "SUCCESS" in any case counts as success.
        if (!"success".equalsIgnoreCase(wifiResultData.getResult())) { //  请求失败
            showConfigFailedDialog();
        } else {
            MLog.logi("ConfigWifiFifthActivity", "configNetworkSucceed isbinded:" + wifiResultData.isBinded() + "  mainctl:" + wifiResultData.getMainctl() + "  mInitFlag:"+ initFlag);
            if (wifiResultData.isBinded()) { //  配网成功
                String macId = wifiResultData.getMainctl();

                if (initFlag == 1) {    //  配网成功,进入信息补充画面

                    // A new master has no name of its own yet, so its id doubles as its name.
                    MasterDetail currentMaster = new MasterDetail();
                    currentMaster.setId(macId);
                    currentMaster.setName(macId);
                    currentMaster.setWifissid(wifiSsid);
                    AccountUtil.setMasterDetail(currentMaster);

                    AccountUtil.setCurrentMasterId(macId);
                    IntentUtil.sendReceiverSwitchMaster(macId);
                }
                if (initFlag == 2) {     //  更新主控信息
                    // Only a master already known locally gets the new SSID; a null lookup skips
                    // the update but still shows success.
                    MasterDetail masterDetail = AccountUtil.getMasterById(macId);
                    if (masterDetail != null) {
                        masterDetail.setWifissid(wifiSsid);
                        AccountUtil.setMasterDetail(masterDetail);
                    }
                }

                // 显示配网结果界面
                showConnectSuccess();
                Message msg = handler.obtainMessage(MSG_CONFIG_SUCCESS1);
                msg.obj = macId;
                // The success state stays on screen for 800 ms before MSG_CONFIG_SUCCESS1 leaves
                // the page.
                handler.sendMessageDelayed(msg, 800L);
                EventAgent.onEvent("5");

            } else { //  请求成功,未绑定主控

                EventAgent.onEvent("6");
                // The message is formatted with the bind phone number from the result.
                DialogUtil.showIKnowDialog(this, getResources().getString(R.string.config_net_failed_title),
                        getResources().getString(R.string.config_net_failed_msg, wifiResultData.getBindtel()), getResources().getString(R.string.butn_iknow),
                        new Runnable() {
                            @Override
                            public void run() {
                                ConfigWifiHelper.getInstance().closeAllConfigNetworkActivity(ConfigWifiFifthActivity.this);
                                // With no masters stored, the user goes back to the
                                // pre-configuration page; otherwise the user goes to the home
                                // page.
                                if (AccountUtil.getMasterCount() == 0) {
                                    PreConfigWifiActivity.launch(ConfigWifiFifthActivity.this);
                                } else {
                                    HomePageActivity.launch(ConfigWifiFifthActivity.this);
                                }
                                // This page is finished after the navigation is started.
                                finish();
                            }
                });
            }

        }

    }

    /**
     * 配网失败,弹框提示
     */
    private void showConfigFailedDialog() {
        EventAgent.onEvent("6");
        // The three listeners go in the order DialogUtil takes them: the first closes the setup
        // flow and navigates by master count, the second returns to the first setup page, and the
        // third does nothing.
        DialogUtil.showConfigWifiFailedDialog(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfigWifiHelper.getInstance().closeAllConfigNetworkActivity(ConfigWifiFifthActivity.this);
                        if (AccountUtil.getMasterCount() == 0) {
                            PreConfigWifiActivity.launch(ConfigWifiFifthActivity.this);
                        } else {
                            HomePageActivity.launch(ConfigWifiFifthActivity.this);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfigWifiHelper.getInstance().stepToFirstConfigNetworkActivity(ConfigWifiFifthActivity.this);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * 退出页面
     *
     */
    private void exitPage() {
        // Both back presses and the setup broadcasts end up here.
        finish();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onPause, so each registration is paired
        // with a removal.
        mBaseHelper.registInvatedReceiver(this);
        resumeFlag = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaseHelper.unRegistInvatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 删除消息
        if (handler.hasMessages(MSG_SHOW_CONNECT_ANIM)) {
            // Each retry is a newly posted MSG_LOAD_RESULT1, so removing the pending ones ends the
            // poll chain once the page is destroyed.
            handler.removeMessages(MSG_SHOW_CONNECT_ANIM);
        }

        if (handler.hasMessages(MSG_LOAD_RESULT1)) {
            handler.removeMessages(MSG_LOAD_RESULT1);
        }

        // 释放音频
        ConfigWifiHelper.getInstance().releaseConfigWifiVoice();
        // Nulling the field afterwards makes a second call a no-op.
        unregisterWifiReceiver();
    }

    /**
     * 注册Receiver
     */
    private void registerWifiReceiver() {
        wifiReceiver = new ConfigWifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These are the same two actions that onReceive checks again.
        intentFilter.addAction("com.minonix.pudding.action.finish.all.configwork");
        intentFilter.addAction("com.minonix.pudding.action.go.to.first_config_page");
        LocalBroadcastManager.getInstance(this).registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * 注销Receiver
     */
    private void unregisterWifiReceiver() {
        if (wifiReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    @Override
    public void getWifiConfigResultSuccess(WifiResultData wifiResultData) {
        // Cancels any queued query so that a result arriving now does not start another request.
        if (handler.hasMessages(MSG_LOAD_RESULT1)) {
            handler.removeMessages(MSG_LOAD_RESULT1);
        }

        handleWifiResult(wifiResultData);
    }

    @Override
    public void getWifiConfigResultErro(ApiException e, int tryCount) {
        // Try counts 0 to 19 are retried 5 s apart, so up to 21 queries run (counts 0 to 20). The
        // last one is sent about 105 s after the animation starts, and its error shows the dialog.
        if (tryCount < 20) {   //  重试次数小于20时,5秒后继续获取配网结果
            MLog.logi("ConfigWifiFifthActivity", "load config wifi tryCount:" + tryCount);
            Message msg = handler.obtainMessage(MSG_LOAD_RESULT1, (tryCount + 1), 0);
            handler.sendMessageDelayed(msg, 5 * 1000);
        } else {  //  重试20次后,不继续重试
            MLog.logi("ConfigWifiFifthActivity", "config wifi failed...");
            showConfigFailedDialog();
        }
    }

    class ConfigWifiReceiver extends BroadcastReceiver {
        /**
         * The private constructor means only the enclosing activity creates the receiver, in
         * registerWifiReceiver.
         */
        private ConfigWifiReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checking the action again guards against any intent the filter did not expect.
            if (("com.minonix.pudding.action.finish.all.configwork").equals(intent.getAction())
                    || ("com.minonix.pudding.action.go.to.first_config_page").equals(intent.getAction())) {
                exitPage();
            }
        }
    }
}
