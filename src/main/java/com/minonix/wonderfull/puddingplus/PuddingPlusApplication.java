/*
 * Application class that prepares process-wide services at startup. attachBaseContext stores the
 * instance, takes the log switch from BuildConfig, marks whether this is the main process and
 * installs MultiDex. onCreate then opens the Reservoir cache, installs LeakCanary, copies the
 * version and channel into AppConfig, picks the network environment from the channel name and,
 * only in the main process, starts the statistics agent. Static getters give the rest of the app
 * the application context and the leak watcher. The memory callbacks only log.
 */
package com.minonix.wonderfull.puddingplus;

import android.content.ComponentName;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.applogcat.LogcatApplication;
import com.minonix.applogcat.LogcatConstant;
import com.minonix.applogcat.MLog;
import com.minonix.applogcat.log.Log4jHelper;
import com.minonix.appstatistics.EventAgent;
import com.minonix.appstatistics.bean.InitData;
import com.minonix.appstatistics.utils.StatisticsFile;
import com.minonix.appstatistics.utils.StatisticsUtil;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.ChannelUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.utils.GsonUtils;
import com.minonix.wonderfull.puddingplus.utils.reservoir.Reservoir;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.lang.reflect.Field;

public class PuddingPlusApplication extends LogcatApplication {
    public static final String TAG = PuddingPlusApplication.class.getSimpleName();

    private static PuddingPlusApplication instance;
    /**
     * Filled lazily from instance by getContext; it is the application context, so holding it
     * statically does not keep an activity alive.
     */
    private static Context context;
    private RefWatcher refWatcher;

    /**
     * Needs attachBaseContext to have run first, because instance is only assigned there; after
     * the first call the cached context is returned.
     */
    public static Context getContext() {
        if (context == null) {
            context = instance.getApplicationContext();
        }
        return context;
    }

    /**
     * Looks up the watcher on the application object reached from any context; it is null in the
     * LeakCanary analyzer process, because onCreate returns before install there.
     */
    public static RefWatcher getRefWatcher(Context context) {
        PuddingPlusApplication application = (PuddingPlusApplication) context
                .getApplicationContext();
        return application.refWatcher;
    }

    /**
     * Runs before onCreate: the instance and log switch are set first so the later steps can use
     * them. The process counts as the UI process only when its name equals the package name, so a
     * process named like "package:remote" stays false.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //设置app实例
        instance = this;
        initLogLevel();
        String processName = Util.getCurrentProcessName();
        if (processName.equalsIgnoreCase(getPackageName())) {
            IPC.sIsUiProcess = true;
        }
        MultiDex.install(base);
    }

    public void onCreate() {
        super.onCreate();

        MLog.logd("init reservoir begin");
        try {
            // The size argument is 5 * 1024 * 1000 = 5,120,000. A failure is only logged, so
            // startup goes on without the cache.
            Reservoir.init(this, 5 * 1024 * 1000, GsonUtils.getGson());
        } catch (Exception e) {
            MLog.loge("init reservoir FAILED" + e);
        }
        MLog.logd("init reservoir begin");


        // Any exception from here on skips the remaining steps; for example, a failing channel
        // lookup leaves the environment unchosen and statistics off.
        try {
            //内存泄漏检测
            if (LeakCanary.isInAnalyzerProcess(this)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return;
            }
            // Only reached outside the analyzer process, so refWatcher stays null in that process.
            refWatcher = LeakCanary.install(this);
            // 程序版本号
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            AppConfig.CLIENT_VERSION_CODE = versionCode;
            // 程序版本名
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            AppConfig.CLIENT_VERSION_NAME = versionName;
            // 渠道名
            AppConfig.APP_CHANNEL_NAME = ChannelUtil.getChannelName(this);
            //渠道号
            AppConfig.APP_CHANNEL_NUMBER = ChannelUtil.getChannelNumber(this);
            // Must follow the channel lookup above, because chooseEnv reads APP_CHANNEL_NAME.
            chooseEnv();
            // Statistics start only in the main process, so other processes of the app never
            // initialise EventAgent.
            if (IPC.sIsUiProcess) {
                initStatistics();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void configLogcat() {
        try {
            // Sets up a named logger writing to puddingplus.log with a timestamped pattern; a
            // failure is printed and ignored.
            Log4jHelper.getLogger("puddingplus", "puddingplus.log", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p %l - %m")
                    .info("Logger init success");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns MLog output on or off from BuildConfig by reflection. LOG_ENABLED is tried first; if
     * that field is absent it falls back to DEBUG, which is false in the BuildConfig shown here.
     * Any other reflection error switches logging off.
     */
    private void initLogLevel() {
        try {
            try {
                Field field = BuildConfig.class.getField("LOG_ENABLED");
                Log.d("오류확인", BuildConfig.class.getField("LOG_ENABLED").toString());
                // The fields are static, so the object passed to getBoolean is ignored.
                boolean logisOpen = field.getBoolean(BuildConfig.class);
                LogcatConstant.DEBUG = logisOpen;
                MLog.logi(TAG, "setLogEnableByReadBuildConfig  log is open:" + LogcatConstant.DEBUG);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                Field field = BuildConfig.class.getField("DEBUG");
                boolean logisOpen = field.getBoolean(BuildConfig.class);
                LogcatConstant.DEBUG = logisOpen;
                MLog.logi(TAG, "setLogEnableByReadBuildConfig   Exception one log is open:" + LogcatConstant.DEBUG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Logging is switched off if both lookups fail.
            LogcatConstant.DEBUG = false;
            MLog.logi(TAG, "setLogEnableByReadBuildConfig  Exception two log is open:" + LogcatConstant.DEBUG);
        }
    }

    /**
     * Maps the channel name to an environment index: 0 for "dev", 1 for "alpha", 2 for "online" or
     * anything else. The checks run in order and later matches win, so "alpha-dev" first gets 0
     * and ends as 1, and "dev-online" ends as 2. An empty or null name keeps the default 2.
     */
    private void chooseEnv() {
        int usingEnv = 2;
        MLog.logi(TAG, "AppConfig.APP_CHANNEL_NAME:" + AppConfig.APP_CHANNEL_NAME);
        MLog.logi(TAG, "AppConfig.APP_CHANNEL_NUMBER:" + AppConfig.APP_CHANNEL_NUMBER);
        if (!TextUtils.isEmpty(AppConfig.APP_CHANNEL_NAME)) {
            if (AppConfig.APP_CHANNEL_NAME.toLowerCase().contains("dev")) {
                usingEnv = 0;
            } else {
                usingEnv = 2;
            }
            if (AppConfig.APP_CHANNEL_NAME.toLowerCase().contains("alpha")) {
                usingEnv = 1;
            }

            if (AppConfig.APP_CHANNEL_NAME.toLowerCase().contains("online")) {
                usingEnv = 2;
            }

        }
        MLog.logi(TAG, "chooseEnvByReadBuildConfig  final usingEnv:" + usingEnv);
        AppConfig.chooseNethubCfg(usingEnv);
    }

    /**
     * Builds the statistics start-up data from the values onCreate stored in AppConfig, so it must
     * run after them. On a first install, earlier statistics files are deleted before EventAgent
     * starts.
     */
    private void initStatistics() {
        //若安装新版本，删除之前所有日志文件
        if (StatisticsUtil.isFirstInstall()) {
            StatisticsFile.deleteFile();
        }
        // This id is fixed and does not follow the package id.
        final String app_id = "com.minonix.pudding.android";
        final String user_id = AccountUtil.getUserId();
        final String toke = AppConfig.CLIENT_VERSION_NAME;
        final int versionCode = AppConfig.CLIENT_VERSION_CODE;
        final int channel = AppConfig.APP_CHANNEL_NUMBER;
        final InitData initData = new InitData(app_id, user_id, toke, versionCode, channel);
        // The master id is attached only when one is present; without one the statistics data has
        // no master id.
        if (AccountUtil.getCurrentMaster() != null) {
            final String masterID = AccountUtil.getCurrentMaster().getId();
            initData.setMasterID(masterID);
        }
        EventAgent.init(this, initData);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MLog.logi(TAG, "-----onLowMemory  called...");
        // Only logs the top component and the process flag; nothing is released here.
        ComponentName mTopComponentName = Util.getTopComponentName(this);
        MLog.logi(TAG, "-----onLowMemory  IPC.sIsUiProcess:" + IPC.sIsUiProcess);
        if (mTopComponentName != null) {
            MLog.logi(TAG, "-----onLowMemory  mTopComponentName.getClassName:" + mTopComponentName.getClassName());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MLog.logi(TAG, "-----onTrimMemory called level is:" + level);
        ComponentName mTopComponentName = Util.getTopComponentName(this);
        MLog.logi(TAG, "-----onTrimMemory  IPC.sIsUiProcess:" + IPC.sIsUiProcess);
        if (mTopComponentName != null) {
            MLog.logi(TAG, "-----onTrimMemory  mTopComponentName.getClassName:" + mTopComponentName.getClassName());
        }
    }
}
