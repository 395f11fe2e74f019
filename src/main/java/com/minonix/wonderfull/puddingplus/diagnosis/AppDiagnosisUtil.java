/*
 * Runs a timed diagnostic session. beginAppDiagnosis turns on debug logging, sets up the file
 * logger, and sets an alarm that later starts DiagnosisService. uploadAppDiagnosis zips the log
 * file into a timestamped archive in the same folder and uploads it. Whether the upload succeeds
 * or fails, it turns debug logging off again and deletes both files. The shared
 * LogcatConstant.DEBUG flag stays on from the start of a session until an upload callback runs.
 */
package com.minonix.wonderfull.puddingplus.diagnosis;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.LogcatConstant;
import com.minonix.applogcat.MLog;
import com.minonix.applogcat.log.GlobalConstant;
import com.minonix.applogcat.log.Log4jHelper;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.UploadDiagnosisFileReq;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.ZipUtil;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppDiagnosisUtil {

    /**
     * Ten minutes expressed in seconds (600), the unit that beginAppDiagnosis and scheduleUpload
     * take.
     */
    public static final int DELAY_TIME = 10 * 60;

    private static final String logTag = AppDiagnosisUtil.class.getSimpleName();

    /**
     * Gives the anonymous upload callbacks the tag for their log lines.
     */
    static String getLogTag() {
        return logTag;
    }

    /**
     * The order matters: debug is switched on and the logger is created before the alarm is set,
     * so log output is already being written when the delayed upload fires.
     */
    public static void beginAppDiagnosis(Context ctx, int second) {
        MLog.logi(logTag, "beginAppDiagnosis...");
        LogcatConstant.DEBUG = true;
        initLogger();
        scheduleUpload(ctx, second);
    }

    public static void uploadAppDiagnosis() {
        try {
            String resPath = GlobalConstant.logFilePath;
            final File resFile = new File(resPath);
            // If no log file exists, nothing is uploaded and DEBUG is left on.
            if (resFile != null && resFile.exists()) {
                final String zipPath = buildZipFileName(resFile.getParent());
                MLog.logi(logTag, "uploadAppDiagnosis zipFilePath:" + zipPath + "  resFile.getParent():" + resFile.getParent());
                boolean result = ZipUtil.zipFile(zipPath, resPath);
                // A failed zip skips the upload, and the original log file is kept.
                if (result && !TextUtils.isEmpty(zipPath)) {
                    final File zipFile = new File(zipPath);
                    if (zipFile != null && zipFile.exists()) {
                        UploadDiagnosisFileReq req = new UploadDiagnosisFileReq();
                        // Sends the whole archive in one piece, with offset 0 and both size and
                        // full size equal to the zip length.
                        req.setStart(0L);
                        req.setSize(zipFile.length());
                        req.setFullsize(zipFile.length());
                        req.setFile(zipFile.getName());
                        ApiHelper.getInstance().uploadDiagnosis(BaseApplication.mApp, zipPath, req, new CommonResponseCallback.Listener<Object>() {
                            @Override
                            public void onResponse(BaseResponse<Object> response) {
                                // Both callbacks end the session the same way; only the log
                                // message and the toast differ.
                                MLog.logi(getLogTag(), "endAppDiagnosis commit file success...");
                                LogcatConstant.DEBUG = false;
                                FileUtil.deleteFile(resFile);
                                FileUtil.deleteFile(zipFile);
                                Toaster.show(R.string.diagnostic_log_uploaded_success);
                            }
                        }, new CommonResponseCallback.ErrorListener() {
                            @Override
                            public void onErrorResponse(Throwable error) {
                                MLog.logi(getLogTag(), "endAppDiagnosis commit file failed...");
                                LogcatConstant.DEBUG = false;
                                FileUtil.deleteFile(resFile);
                                FileUtil.deleteFile(zipFile);
                                Toaster.show(R.string.diagnostic_log_uploaded_fail);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.loge(logTag, "endAppDiagnosis zip file failed:" + e);
        }
    }

    /**
     * The PendingIntent always uses request code 0 and the same action and target, so calling this
     * again replaces the earlier alarm instead of adding a second one.
     */
    private static void scheduleUpload(Context ctx, int second){
        Intent intent = new Intent(ctx, DiagnosisService.class);
        intent.setAction("com.minonix.pudding.statistics.UPLOAD");
        PendingIntent pi = PendingIntent.getService(ctx, 0, intent, 0);
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // 延迟 second 秒后触发上传
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + second * 1000, pi);
    }

    /**
     * Any failure to create the logger is only printed, and the diagnosis still goes on to
     * schedule the upload.
     */
    private static void initLogger() {
        try {
            Log4jHelper.getLogger("puddingplus", "puddingplus.log", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p %l - %m").info("Logger init success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces folder + separator + "AppDiagnosisLog_" + a yyyy-MM-dd-HH-mm-ss stamp + ".zip". The
     * stamp has one-second resolution, so two calls in the same second give the same name.
     */
    private static String buildZipFileName(String zipFolderPath) {
        StringBuilder sbBuilder = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINESE);
        Calendar cal = Calendar.getInstance();
        sbBuilder.append(zipFolderPath);
        sbBuilder.append(File.separator);
        sbBuilder.append("AppDiagnosisLog_");
        sbBuilder.append(sdf.format(cal.getTime()));
        sbBuilder.append(".zip");
        return sbBuilder.toString();
    }
}
