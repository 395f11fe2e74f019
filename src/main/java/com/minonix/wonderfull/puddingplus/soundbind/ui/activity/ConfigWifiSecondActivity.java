/*
 * Second step of a Wi-Fi setup flow: the user types or picks a network name and a password, then
 * confirms, which opens ConfigWifiThirdActivity with both values and the init flag. On create the
 * screen reads the flag, sets up the input views, starts a background Wi-Fi scan unless the
 * device's hotspot is on, and pre-fills the name from the current connection. The scan callbacks
 * set the shared flags wifiApEnabled, scanResultsReady and scanFailed, which decide what tapping
 * the name field's icon does. A local broadcast receiver, registered in onCreate and removed in
 * onDestroy, lets other screens close this page.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.task.OnTaskExecuteListener;
import com.minonix.appcommon.task.SearchMasterForConfigWifiTask;
import com.minonix.appcommon.task.TaskUtils;
import com.minonix.appcommon.task.WifiController;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.ChoiceWifiDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.soundbind.ui.other.ConfigWifiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches on the scroll view are routed to onTouch in this class, which hides the soft keyboard.
 */
public class ConfigWifiSecondActivity extends PlusBaseActivity implements View.OnTouchListener {
    private ScrollView scrollView;
    @Bind(R.id.pudding_wifi_iv)
    View mPuddingWifi;
    @Bind(R.id.wifi_name)
    CustomEditText mWifiName;
    @Bind(R.id.wifi_pwd)
    CustomEditText mWifiPwd;
    @Bind(R.id.butn_send_config)
    TextView mButnSendConfig;
    private InputMethodManager inputMethodManager;
    /**
     * Created in registerConfigReceiver and set back to null on unregister, so a second unregister
     * call does nothing.
     */
    private ConfigWifiReceiver configWifiReceiver;
    /**
     * 初始标记，默认为1
     */
    private int initFlag = 1;

    /**
     * True when the hotspot was on at start; in that case no scan runs and the name icon only
     * shows a toast.
     */
    private boolean wifiApEnabled = false;
    /**
     * Set only by a scan with at least one result; a null or empty result leaves it false, so the
     * icon keeps showing the searching toast.
     */
    private boolean scanResultsReady = false;
    private boolean passwordVisible = false;
    /**
     * Set when the scan task fails; while scanResultsReady is false, tapping the name icon opens
     * the settings dialog again.
     */
    private boolean scanFailed = false;
    /**
     * Null until the first non-empty scan; then holds one result per distinct SSID and is handed
     * to the choice dialog.
     */
    private List<ScanResult> scanResults;

    /**
     * The flag travels as an intent extra; readIntentExtras reads it back and falls back to 1 when
     * it is absent.
     */
    public static void launch(Context ctx, int initFlag) {
        Intent intent = new Intent(ctx, ConfigWifiSecondActivity.class);
        intent.putExtra("EXTRA_INIT_FLAG", initFlag);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the flag must be read before initData checks it, and views must be set up
        // before initData writes the SSID into mWifiName.
        readIntentExtras();
        initViews();
        initActionBar();
        initData();
        registerConfigReceiver();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_configwifi_second;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            initFlag = intent.getIntExtra("EXTRA_INIT_FLAG", 1);
        }
    }

    private void initViews() {
        if (AppConfig.WINDOW_HEIGHT == 0) {
            ViewUtil.initSize();
        }
        // The illustration is shown only when the stored window height exceeds 1000; for example
        // 1920 shows it and 800 hides it.
        if (AppConfig.WINDOW_HEIGHT > 1000) {
            mPuddingWifi.setVisibility(View.VISIBLE);
        } else {
            mPuddingWifi.setVisibility(View.GONE);
        }
        mWifiName.setInputHandleIconSrc(R.drawable.icon_wifi_more);
        mWifiName.setInputHandleIconVisibility(View.VISIBLE);
        mWifiName.setInputSelectAllOnFocus(false);
        mWifiPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        mWifiPwd.setInputHandleIconVisibility(View.VISIBLE);
        // Tapping a field scrolls the page 200 ms later, to 130 dp for the name and 180 dp for the
        // password, converted to pixels by Util.dip2px.
        mWifiName.setInputClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, (int) Util.dip2px(130));
                    }
                }, 200);
            }
        });
        mWifiPwd.setInputClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, (int) Util.dip2px(180));
                    }
                }, 200);
            }
        });
        // The name field's icon acts on the current scan state; the password field's icon toggles
        // masking.
        mWifiName.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWifiNameHandleClick();
            }
        });
        mWifiPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePasswordVisibility();
            }
        });
        // Assigned after the click listeners above, which read it only when a click fires later.
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        scrollView.setOnTouchListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initActionBar() {
        setActionBarTitle(getString(R.string.select_net_work));
    }

    private void initData() {
        // Only flag 1 sends the analytics event.
        if (initFlag == 1) {
            EventAgent.onEvent("4");
        }
        // Scan results arrive later through the task listener, independently of the SSID prefill
        // that follows.
        searchMasterDevices();
        fillCurrentSsid();
    }

    private void searchMasterDevices() {
        // Any exception while creating the controller or starting the task is printed and
        // swallowed, leaving all scan flags false, so the icon keeps showing the searching toast.
        try {
            WifiController wifiController = new WifiController(getApplicationContext());
            if (wifiController.isWifiApEnabled()) {
                wifiApEnabled = true;
            } else {
                wifiApEnabled = false;
                // The listener's callbacks write the scan fields that onWifiNameHandleClick reads.
                TaskUtils.execute(new SearchMasterForConfigWifiTask(getApplicationContext(), new OnTaskExecuteListener() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        List<ScanResult> scanResultList = (List<ScanResult>) result;
                        if (scanResultList == null || scanResultList.isEmpty()) {
                            return;
                        }
                        // 去除相同的wifi
                        List<String> wifiSsidList = new ArrayList<>();
                        for (ScanResult scanResult : scanResultList) {
                            String wifiSsid = scanResult.SSID;

                            // 添加wifi数据到列表中
                            if (!wifiSsidList.contains(wifiSsid)) {
                                wifiSsidList.add(wifiSsid);
                                if (scanResults == null) {
                                    scanResults = new ArrayList<>();
                                }
                                scanResults.add(scanResult);
                            }
                        }
                        // Marked ready only after the list is filled, and any earlier failure flag
                        // is cleared.
                        scanResultsReady = true;
                        scanFailed = false;
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // A failure opens the settings dialog and shows a toast: the mapped
                        // message for the API error code when one exists, otherwise the
                        // exception's own description, or a generic failure text when e is not an
                        // API exception.
                        scanFailed = true;
                        showLoadFailedDialog();
                        ApiException exception = ApiUtil.getApiException(e);
                        if (exception != null) {
                            String msg = ErrorCodeData.getErrorMsg(exception.getErrorCode());
                            if (TextUtils.isEmpty(msg)) {
                                Toaster.show(exception.getErrorDesc());
                                MLog.logd("ConfigWifiSecondActivity", getString(R.string.tip_config_wifi_failed) + ";" + exception.getErrorDesc());
                            } else {
                                Toaster.show(msg);
                                MLog.logd("ConfigWifiSecondActivity", getString(R.string.tip_config_wifi_failed) + ";" + msg);
                            }
                        } else {
                            Toaster.show(R.string.tip_config_wifi_failed);
                            MLog.logd("ConfigWifiSecondActivity", getString(R.string.tip_config_wifi_failed));
                        }
                    }
                }), false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to open the system settings screen; cancel has no listener, and errors while building
     * or showing the dialog are printed and ignored.
     */
    private void showLoadFailedDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(R.string.msg_wifi_load_failed);
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.setConfirm(R.string.butn_setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-fills the name with the SSID of the current connection; setWifiName ignores a null or
     * empty value.
     */
    private void fillCurrentSsid() {
        try {
            WifiController wifiController = new WifiController(this);
            String wifissid = wifiController.getSSID();
            setWifiName(wifissid);
            if (wifissid != null) {
                mWifiName.setSelectionToEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty names are ignored so the field keeps its text; each accepted name goes through the 5G
     * check, whether it came from the prefill or the picker.
     */
    private void setWifiName(String wifiName) {
        if (TextUtils.isEmpty(wifiName)) {
            return;
        }
        mWifiName.setText(wifiName);
        mWifiName.setSelectionToEnd();
        check5gWifi();
    }

    /**
     * The picker gets scanResults and the current name; a checked network with a non-empty SSID
     * replaces the name, while no selection leaves it unchanged.
     */
    private void showWifiChoiceDialog() {
        try {
            DialogUtil.showConfigWifiDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ChoiceWifiDialog choiceWifiDialog = (ChoiceWifiDialog) dialog;
                    ScanResult scanResult = choiceWifiDialog.getCheckedWifiScanResult();
                    if (scanResult == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(scanResult.SSID)) {
                        setWifiName(scanResult.SSID);
                    }
                }
            }, scanResults, mWifiName.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in priority order: hotspot toast, then picker, then failure dialog, then searching
     * toast while the scan is still running.
     */
    private void onWifiNameHandleClick() {
        if (wifiApEnabled) {
            Toaster.show(R.string.wifi_ap_open);
        } else if (scanResultsReady) {
            showWifiChoiceDialog();
        } else if (scanFailed) {
            showLoadFailedDialog();
        } else {
            Toaster.show(R.string.searching_wifi);
        }
    }

    /**
     * passwordVisible holds the state before the toggle: from false the text is shown in plain
     * form with the eye-off icon and the flag becomes true, and the next call reverses both.
     */
    private void togglePasswordVisibility() {
        String wifiPwd = mWifiPwd.getText().toString();
        if (!passwordVisible) {
            mWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mWifiPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mWifiPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        // The cursor is moved to the end only when there is text to place it after.
        if (!TextUtils.isEmpty(wifiPwd)) {
            mWifiPwd.setSelectionToEnd();
        }
        passwordVisible = !passwordVisible;

    }

    private void exitPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    //检测到包含5G字段
    private void check5gWifi() {
        String ssId = mWifiName.getText().toString();
        if (ssId.contains("5G")) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle(getString(R.string.title_5g_tip));
            dialog.setMessage(getString(R.string.message_5g_tip));
            dialog.setConfirm(R.string.continue_next, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.setCancel(R.string.reset_config, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Tries to raise the volume through ConfigWifiHelper; either way a notice dialog appears, and
     * its button opens the third step with the same flag, name and password. The two branches
     * differ only in their texts.
     */
    private void goToThirdStep(final String ssid, final String password) {
        boolean flag = ConfigWifiHelper.getInstance().increaseConfigWifiVoice();
        if (!flag) { // 不能自动增加音量
            DialogUtil.showIKnowDialog(this, getResources().getString(R.string.config_net_low_volume_title),
                    getResources().getString(R.string.config_net_low_volume_msg),
                    getResources().getString(R.string.butn_iknow), new Runnable() {
                        @Override
                        public void run() {
                            ConfigWifiThirdActivity.launch(ConfigWifiSecondActivity.this, initFlag, ssid, password);
                        }
                    });
        } else { // 调整音量完成，跳转下一步
            DialogUtil.showIKnowDialog(this, getResources().getString(R.string.config_net_volume_tip_title),
                    getResources().getString(R.string.config_net_volume_tip_msg),
                    getResources().getString(R.string.i_knoew_next), new Runnable() {
                        @Override
                        public void run() {
                            ConfigWifiThirdActivity.launch(ConfigWifiSecondActivity.this, initFlag, ssid, password);
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base helper's receiver is active only while the screen is resumed, paired with the
        // unregister in onPause.
        mBaseHelper.registInvatedReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaseHelper.unRegistInvatedReceiver(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch-down on the scroll view hides the keyboard of the focused view; returning
        // false lets the scroll view still handle the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //隐藏键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerConfigReceiver, called at the end of onCreate.
        unregisterConfigReceiver();
    }

    /**
     * Listens on the app-local broadcast manager, so only broadcasts sent within this app reach
     * ConfigWifiReceiver.
     */
    private void registerConfigReceiver() {
        configWifiReceiver = new ConfigWifiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minonix.pudding.action.finish.all.configwork");
        filter.addAction("com.minonix.pudding.action.go.to.first_config_page");
        LocalBroadcastManager.getInstance(this).registerReceiver(configWifiReceiver, filter);
    }

    private void unregisterConfigReceiver() {
        if (configWifiReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(configWifiReceiver);
            configWifiReceiver = null;
        }
    }

    class ConfigWifiReceiver extends BroadcastReceiver {
        private ConfigWifiReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The finish-all action always closes the page; the go-to-first-page action closes it
            // only when initFlag is 1.
            if ("com.minonix.pudding.action.finish.all.configwork".equals(intent.getAction())) {
                exitPage();
            }
            if (initFlag == 1) {
                if ("com.minonix.pudding.action.go.to.first_config_page".equals(intent.getAction())) {
                    exitPage();
                }
            }
        }
    }

    /**
     * Reached through the binder's debounced listener as well as this annotation's id list.
     */
    @OnClick({R.id.butn_send_config})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.butn_send_config:
                final String wifiName = mWifiName.getText().toString();
                final String wifiPwd = mWifiPwd.getText().toString();
                // A name made only of spaces counts as empty and stops here with a toast;
                // otherwise the untrimmed text is passed on.
                if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiName.trim())) {
                    Toaster.show(R.string.wifi_name_not_null);
                    return;
                }
                // A blank password is still accepted once the user confirms the dialog, which then
                // goes on to the same third step.
                if (TextUtils.isEmpty(wifiPwd) || TextUtils.isEmpty(wifiPwd.trim())) {
                    DialogUtil.showWifiPwdIsNullDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToThirdStep(wifiName, wifiPwd);
                        }
                    });
                    return;
                }
                goToThirdStep(wifiName, wifiPwd);
                break;
            default:
                break;
        }
    }
}
