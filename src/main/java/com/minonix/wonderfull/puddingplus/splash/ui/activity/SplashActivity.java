/*
 * Launch screen that asks a remote endpoint for the latest published version and shows an update
 * dialog when the installed version code is lower. Otherwise, after a 1.5 second delay, it moves
 * on to PreLoginActivity, PreAddPuddingActivity or HomePageActivity. onCreate starts the update
 * request first, then sets window flags, fetches and uploads the Firebase token, configures
 * analytics, records launch events and sets view sizes. Every path out of the update check ends in
 * proceedToNext, except confirming the update, which opens the store and finishes. The Handler
 * carries the delayed launch.
 */
package com.minonix.wonderfull.puddingplus.splash.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.appstatistics.utils.SPUtil;
import com.minonix.appstatistics.utils.StatisticsUtil;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.presenter.PushTokenPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.PushTokenPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.activity.PreLoginActivity;
import com.minonix.wonderfull.puddingplus.account.ui.view.PushTokenView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.splash.UpdateDialog;
import com.minonix.wonderfull.puddingplus.splash.presenter.SplashActivityPresenter;
import com.minonix.wonderfull.puddingplus.splash.presenter.SplashActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.splash.ui.view.SplashActivityView;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends PlusBaseActivity implements PushTokenView, SplashActivityView {
    public static final String TAG = SplashActivity.class.getSimpleName();
    private static String debugTag = "SampleUser";

    SplashActivityPresenter presenter;

    private PushTokenPresenter pushTokenPresenter;
    private int marketVersion = 0;
    private int versionCode = 0;
    private String updateMessage;
    private boolean forceUpdate = false;
    UpdateDialog updateDialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(11);
            // With the handler null, scheduleNextPage does nothing, so an update response or
            // dialog choice that arrives after destroy schedules no launch.
            handler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update request is enqueued and its callbacks drive navigation, so the rest of
        // onCreate runs without waiting for it.
        getUpdateInfo();
        setupWindowFlags();
        createToken();
        initAnalytics();
        recordStatistics();
        initViewSize();
        Fabric.with(this, new Crashlytics());
    }

    /**
     * API 19 and up gets translucent status and navigation bars; older versions get plain full
     * screen instead.
     */
    private void setupWindowFlags() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void attachPresenter() {
        presenter = new SplashActivityPresenterImpl(this);
        presenter.attachView(this);
        pushTokenPresenter = new PushTokenPresenterImpl(this, this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * On success the whole preToken preferences file is cleared before the new value is written,
     * so Token is its only key. commit writes synchronously before the upload starts. The upload
     * relies on pushTokenPresenter being set in attachPresenter, and its outcome is logged by
     * uploadSuccess or uploadFail. A failed token fetch is only logged.
     */
    public void createToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d(TAG, "getInstanceId failed.", task.getException());
                        } else {
                            String token = task.getResult().getToken();
                            Log.d(TAG, token + " : token");
                            SharedPreferences sp = getSharedPreferences("preToken", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.clear();
                            editor.putString("Token", token);
                            editor.commit();
                            pushTokenPresenter.uploadToken(token);
                        }
                    }
                });
    }

    /**
     * Launches the next page only while the activity is not finishing, so a delayed message that
     * arrives after finish() does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                switch (msg.what) {
                    case ACTION_LAUNCH_NEXT_PAGE:
                        launchNextPage();
                        break;
                }
            }
        }
    };

    private static final int ACTION_LAUNCH_NEXT_PAGE = 10;

    /**
     * Logged-in users whose getMasterCount() is 0 go to PreAddPuddingActivity, other logged-in
     * users go to HomePageActivity, and everyone else goes to PreLoginActivity. finish() then
     * closes the splash so Back does not return to it. An exception is printed and leaves the
     * splash open.
     */
    private void launchNextPage() {
       try{
           if (AccountUtil.isLogin()) {
               if (AccountUtil.getMasterCount() == 0) {
                   PreAddPuddingActivity.launch(this);
               } else {
                   HomePageActivity.launch(this);
               }
           } else {
               PreLoginActivity.launch(this);
           }
           finish();
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    private void initViewSize() {
        ViewUtil.initSize();
    }


    private void proceedToNext(){
        scheduleNextPage();
    }
    /**
     * Posts ACTION_LAUNCH_NEXT_PAGE after 1500 ms, so the splash stays visible that long after the
     * update check settles.
     */
    private void scheduleNextPage() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(ACTION_LAUNCH_NEXT_PAGE, 1500);
        }
    }
    /**
     * Debug mode is set off only for a non-empty channel name that does not contain online in any
     * letter case. Otherwise the analytics default is left alone.
     */
    private void initAnalytics() {
        AnalyticsConfig.setChannel(AppConfig.APP_CHANNEL_NAME);
        if (!TextUtils.isEmpty(AppConfig.APP_CHANNEL_NAME) && !AppConfig.APP_CHANNEL_NAME.toLowerCase().contains("online")) {
            MobclickAgent.setDebugMode(false);
        }
    }

    /**
     * The first-install event is sent once, and then SP_KEY_APP_FIRST_INST is set to false. The
     * launch event is sent every time, and the batch is committed only when StatisticsUtil reports
     * that an upload is due.
     */
    private void recordStatistics() {
        if (StatisticsUtil.isFirstInstall()) {
            EventAgent.onEvent("2");
            SPUtil.setBooleanValue("SP_KEY_APP_FIRST_INST", false);
        }
        EventAgent.onEvent("1");
        if (StatisticsUtil.isNeedUpload()) {
            EventAgent.commit();
        }
    }
    /**
     * Example: installed 12 against market 14 shows the dialog, while 14 against 14 goes straight
     * on. If the package lookup fails, versionCode stays 0, so any positive market version shows
     * the dialog. A market version left at 0 never shows it.
     */
    private void checkAppUpdate() {
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            WLog.d(TAG, versionCode + "-device::market-" + marketVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (versionCode < marketVersion) {
            updateDialog = new UpdateDialog(SplashActivity.this,updateMessage, new UpdateDialog.ICallback() {
                @Override
                public void confirm() {
                    // Tries the market: URI first and falls back to the Play Store web page when
                    // no app handles it. The splash then finishes without launching the next page.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    finish();
                }
                @Override
                public void cancel() {
                   proceedToNext();
                }
            },forceUpdate);
           updateDialog.show();
        } else {
          proceedToNext();
        }
    }
    protected void getUpdateInfo() {
        UrlManager.getService().checkNewUpdate2(getPackageName()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body or a JSONException skips the update check and goes straight on
                    // to the next screen.
                    if (response.body() == null) {
                        proceedToNext();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    WLog.d(TAG, jsonObject.toString() + "::check update info");
                    // A status_code other than "0" leaves the version, message and force flag
                    // unchanged, so with the default version of 0, checkAppUpdate goes straight
                    // on.
                    if ("0".equals(jsonObject.getString("status_code"))) {
                        JSONObject application_info = jsonObject.getJSONObject("application_info");
                        updateMessage = application_info.optString("MESSAGE");
                        marketVersion = application_info.optInt("VERSION");
                        forceUpdate = application_info.optBoolean("FORCE_UPDATE");
                        WLog.d(TAG, updateMessage + "/" + marketVersion + "/" + forceUpdate);
                    }
                    checkAppUpdate();
                } catch (JSONException e) {
                    e.printStackTrace();
                    proceedToNext();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure shows a service error toast but still continues to the next
                // page.
                WLog.d(TAG, "fail....." + t.getMessage());
                Toaster.show(R.string.service_error);
                proceedToNext();
            }
        });
    }

    @Override
    public void uploadSuccess() {
        Log.d(TAG, "upload success");
    }

    @Override
    public void uploadFail() {
        Log.d(TAG, "upload fail.....");
    }


}
