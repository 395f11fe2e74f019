/*
 * Sets up each app built on it: onCreate publishes the instance in the static mApp, installs the
 * crash handler with LogcatConstant.DEBUG as the sdcard-copy flag and "crash/<package name>" as
 * the copy folder, then calls configLogcat.
 */
package com.minonix.applogcat;

import com.minonix.appcommon.BaseApplication;
import com.minonix.applogcat.exception.CrashHandler;

import java.io.File;

public abstract class LogcatApplication extends BaseApplication {
    public static final String TAG = LogcatApplication.class.getSimpleName();
    public static LogcatApplication mApp;
    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        CrashHandler crashHandler = CrashHandler.getInstance(getApplicationContext());
        /**
         * 捕获异常后收集错误信息并上传，
         * 第一个参数决定是否复制到sdcard
         */
        String crashLogPath = "crash" + File.separator + getPackageName();
        crashHandler.init(LogcatConstant.DEBUG, crashLogPath);
        //各个子应用自行配置Log
        configLogcat();
    }

    /**
     * Runs after the crash handler is installed, so a crash during log setup is still caught.
     */
    protected abstract void configLogcat();

}
