/*
 * Downloads an update APK in a started service, shows its progress in a notification, and hands
 * the file to the installer once its MD5 matches the expected hash. launch packs the URL and hash
 * into an Intent. onStartCommand records them and calls startDownload, whose DownloadUtil callback
 * updates one progress notification through downloading and then through success or fail. A static
 * currentDownloadUrl is shared by all start commands. It blocks a second download of the same URL
 * while one is running, and it is cleared when the download ends either way, after which the
 * service stops itself.
 */
package com.minonix.wonderfull.puddingplus.update.ui.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.download.DownloadUtil;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.push.NotifyUtil;
import com.minonix.wonderfull.puddingplus.update.ui.other.UpdateUtil;

import java.io.File;

public class UpdateDownloadService extends Service {
    private NotificationCompat.Builder notificationBuilder;
    private String md5;
    /**
     * Static, so the URL in flight survives across start commands and can be read through
     * getCurrentDownloadUrl; null or empty means no download is running.
     */
    private static String currentDownloadUrl = null;

    static String getCurrentDownloadUrl() {
        return currentDownloadUrl;
    }

    /**
     * Callers must use the same extra keys that onStartCommand and the retry intent read; a null
     * md5 always sends success down the mismatch path.
     */
    public static void launch(Context context, String url, String md5) {
        Intent intent = new Intent(context, UpdateDownloadService.class);
        intent.putExtra("EXTRA_APP_DOWNLOAD_URL", url);
        intent.putExtra("extra_md5", md5);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.logd("UpdateDownloadService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int
            startId) {
        // A null intent arrives when the system restarts the service without redelivering one, so
        // there is no URL to act on.
        if (intent == null) {
            stopSelf();
        } else {
            String url = intent.getStringExtra("EXTRA_APP_DOWNLOAD_URL");
            // Kept in a field because the callbacks compare against it only after the download
            // ends; a later start command overwrites it.
            md5 = intent.getStringExtra("extra_md5");
            // Each command, even one with a repeated URL, replaces the builder with a fresh
            // progress notification that the later callbacks keep updating.
            notificationBuilder = NotifyUtil.showProgressNotifier(getResources().getString(R.string.title_download_apk), getResources().getString(R.string.progress_start_download), true);
            MLog.logi("UpdateDownloadService", "currentDownloadingUrl:" + currentDownloadUrl + "     newUrl:" + url);
            // Example: while URL A is downloading, sending A again only shows the repeat tip;
            // sending a different URL B replaces the stored URL and starts a second download.
            if (!TextUtils.isEmpty(currentDownloadUrl) && currentDownloadUrl.equals(url)) {
                Toaster.show(R.string.update_repeat_download_tips);
            } else {
                Toaster.show(R.string.update_tips);
                currentDownloadUrl = url;
                startDownload();
            }
        }
        // Keeps Service's default return value, so restart behaviour is the framework default.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload() {

        // The same path is read again in success for hashing and is used for the install call.
        final String path = UpdateUtil.getUpdateApkFilePath();
        if (TextUtils.isEmpty(currentDownloadUrl)) {
            MLog.logd("UpdateDownloadService", "download apk url is null");
        } else {
            // trim() strips surrounding whitespace from the stored URL before the request is made.
            DownloadUtil.download(this, currentDownloadUrl.trim(), "365family.apk", path, new DownloadUtil.DownloadCallback() {
                @Override
                public void success() {
                    try {
                        String apkPath = UpdateUtil.getUpdateApkFilePath();
                        String updateMd5 = MD5Util.getInstance().getFileHash(apkPath);
                        MLog.logd("UpdateDownloadService", "[UpdateDownloadService] local md5:" + updateMd5 + " serverMD5:" + md5);
                        File file = new File(apkPath);
                        // Installs only when the file exists, an expected hash was supplied, and
                        // the two hashes are equal ignoring the case of hex letters; any other
                        // outcome deletes the file and reports failure.
                        if (file.exists() && md5 != null && md5.equalsIgnoreCase(updateMd5)) {
                            Intent original = new Intent(Intent.ACTION_VIEW);
                            original.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            original.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Tapping the finished notification opens the APK with the
                            // package-archive MIME type; FLAG_UPDATE_CURRENT replaces the extras
                            // of an existing pending intent with the same request code.
                            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 5, original, PendingIntent.FLAG_UPDATE_CURRENT);
                            notificationBuilder.setContentText(getString(R.string.update_app_success)).setProgress(0, 0, false).setContentIntent(contentIntent);
                            NotifyUtil.mNotificationManager.notify(NotifyUtil.NOTIFIER_PROGRESS_ID, notificationBuilder.build());
                            // Installation also starts right away, without waiting for the
                            // notification tap.
                            Util.installFile(getApplicationContext(), path);
                            MLog.logd("UpdateDownloadService", "[UpdateDownloadService] md5 match! go install!");
                        } else {
                            MLog.logd("UpdateDownloadService", "[UpdateDownloadService] md5 not match! delete!");
                            Toaster.show(R.string.file_abnormal);
                            file.delete();
                            notificationBuilder.setContentTitle(getString(R.string.progress_download_title_failed));
                            notificationBuilder.setContentText(getString(R.string.progress_download_failed)).setProgress(0, 0, false);
                            NotifyUtil.mNotificationManager.notify(NotifyUtil.NOTIFIER_PROGRESS_ID, notificationBuilder.build());
                        }
                        // Cleared on both match and mismatch so the same URL can be downloaded
                        // again later.
                        currentDownloadUrl = null;
                        stopSelf();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(HttpException e, String strMsg) {
                    try {
                        MLog.logd("download failed:" + strMsg + ";exception:" + e.getMessage() + ";" + e.getExceptionCode());
                        // Only an HTTP 500 gets the server-error message as the title; every other
                        // failure gets the generic failed title.
                        if (e != null && e.getExceptionCode() == 500) {
                            notificationBuilder.setContentTitle(ErrorCodeData.getErrorMsg(ErrorCodeData.SERVER_WENT_WRONG_CODE_OTHER));
                        } else {
                            notificationBuilder.setContentTitle(getString(R.string.progress_download_title_failed));
                        }
                        // Tapping the failure notification restarts this service to retry the download
                        Intent intentDownload = new Intent(BaseApplication.mApp, UpdateDownloadService.class);
                        // The URL must be read here, before currentDownloadUrl is cleared below,
                        // or the retry intent would carry null.
                        intentDownload.putExtra("EXTRA_APP_DOWNLOAD_URL", getCurrentDownloadUrl());
                        intentDownload.putExtra("extra_md5", md5);
                        // Using NOTIFIER_PROGRESS_ID as the request code with FLAG_UPDATE_CURRENT
                        // means a later failure refreshes the extras of this same retry intent.
                        PendingIntent retryIntent = PendingIntent.getService(BaseApplication.mApp,
                                NotifyUtil.NOTIFIER_PROGRESS_ID,
                                intentDownload,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder.setContentText(getString(R.string.progress_download_failed)).setProgress(0, 0, false).setContentIntent(retryIntent);
                        NotifyUtil.mNotificationManager.notify(NotifyUtil.NOTIFIER_PROGRESS_ID, notificationBuilder.build());
                        currentDownloadUrl = null;
                        // Stores 0 as the last update-check time after a failed download.
                        SharedPreferencesUtil.setLongValue("key_last_check_update", 0L);
                        stopSelf();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void downloading(long total, long current, boolean isDownloading) {
                    try {
                        // Unknown total size or negative counts leave the notification as it is.
                        if (total <= 0 || current < 0) {
                            return;
                        }

                        long progress;
                        if (total == 0) {
                            progress = 99;
                        } else {
                            // Example: 512 of 2048 bytes gives 25; 10 of 5000 gives 0, which is
                            // raised to 1 below; counts past the total are clamped to 100.
                            progress = (current * 100) / total;
                        }
                        if (progress > 100) {
                            progress = 100;
                        }
                        if (progress == 0) {
                            progress = 1;
                        }
                        MLog.logd("UpdateDownloadService", "downloading apk,"
                                + "current progress:" + current
                                + ",total progress:" + total
                                + ",progress:" + progress);
                        // The format string receives the progress as text, and a percent sign is
                        // appended after formatting.
                        notificationBuilder.setProgress(100, (int) progress, false)
                                .setContentText(getString(R.string.progress_download_progree, progress + "") + "%");

                        NotifyUtil.mNotificationManager.notify(NotifyUtil.NOTIFIER_PROGRESS_ID, notificationBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Works only as a started service; binding returns no binder.
        return null;
    }
}
