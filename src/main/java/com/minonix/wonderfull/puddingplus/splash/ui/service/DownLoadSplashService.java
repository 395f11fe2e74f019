/*
 * Background service that asks the server for the splash screens, picks one image per screen,
 * downloads each image not yet on disk, saves the list, then stops itself. A batch is tracked by
 * two counters: expectedCount is the number of screens and completedCount rises once per screen,
 * whether its image was missing, empty, already cached, downloaded or failed. Completion is
 * checked after the loop and again in each download callback, because downloads may finish after
 * the loop has run.
 */
package com.minonix.wonderfull.puddingplus.splash.ui.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.minonix.appcommon.download.DownloadUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.SplashScreen;
import com.minonix.wonderfull.puddingplus.bean.SplashScreenImage;
import com.minonix.wonderfull.puddingplus.bean.SplashScreenRspData;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.splash.model.SplashModel;
import com.minonix.wonderfull.puddingplus.splash.model.SplashModelImpl;
import com.minonix.wonderfull.puddingplus.splash.ui.other.SplashUtil;

import java.io.File;
import java.util.List;

public class DownLoadSplashService extends Service {
    private static final String TAG = DownLoadSplashService.class.getSimpleName();
    private SplashModel splashModel;
    /**
     * Both counters start at zero, so the first batch passes the isBatchDone check.
     */
    private int expectedCount;
    private int completedCount;
    /**
     * Every increment and every comparison of the counters holds this lock.
     */
    private final byte[] lock = new byte[1];


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DownLoadSplashService.class);
        activity.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestSplashScreens();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        splashModel = new SplashModelImpl(this);
    }

    /**
     * The request body is an empty JuanReqData. A null response, null data, or an error stops the
     * service without starting a batch.
     */
    private void requestSplashScreens() {
        JuanReqData reqData = new JuanReqData();
        splashModel.getSplashScreen(reqData, new CommonResponseCallback.Listener<SplashScreenRspData>() {
            @Override
            public void onResponse(BaseResponse<SplashScreenRspData> response) {
                if (response != null && response.getData() != null) {
                    final List<SplashScreen> pictures = response.getData().getPictures();
                    handleSplashScreens(pictures);
                } else {
                    stopService();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                stopService();
            }
        });
    }

    /**
     * Each screen adds exactly one to completedCount, either through downloadImage or directly
     * when no image was chosen. The chosen URL is written into the screen before the list is
     * serialized, so the saved list records which image to show. Example: with three screens and
     * one image already on disk, completedCount is 1 of 3 after the loop. The service then stops
     * in the callback of the second download to finish. An empty list gives a batch of 0, and the
     * service stops at once.
     */
    private void handleSplashScreens(List<SplashScreen> list) {
        if (list != null && isBatchDone()) {
            startBatch(list.size());
            for (SplashScreen splashScreen : list) {
                SplashScreenImage screenImage = SplashUtil.getNearSplashScreenImage(splashScreen.getImgs());
                if (screenImage != null) {
                    splashScreen.setImageUrl(screenImage.getUrl());
                    downloadImage(screenImage.getUrl());
                } else {
                    onImageDone();
                }
            }
            SerialUtil.writeSplashScreenFile(list);
            stopIfFinished();
        }
    }

    /**
     * An empty URL counts as done at once.
     */
    private void downloadImage(String imageUrl) {
        // The file name is the MD5 of the URL inside the splash folder, the same path
        // SplashUtil.getSplashImageFile builds. An image already on disk is counted as done
        // without downloading.
        if (!TextUtils.isEmpty(imageUrl)) {
            String md5 = MD5Util.md5(imageUrl);
            String absolutePath = SplashUtil.getSplashScreenPath() + md5;
            File file = new File(absolutePath);
            if (!file.exists()) {
                DownloadUtil.download(this, imageUrl, md5, absolutePath, new DownloadUtil.DownloadCallback() {
                    @Override
                    public void downloading(long total, long current, boolean isUploading) {
                        // 不处理
                    }

                    @Override
                    public void success() {
                        onImageDone();
                        stopIfFinished();
                    }

                    @Override
                    public void fail(HttpException e, String s) {
                        onImageDone();
                        stopIfFinished();
                    }
                });
            } else {
                onImageDone();
            }
        } else {
            onImageDone();
        }

    }

    private void stopIfFinished() {
        if (isBatchDone()) {
            stopService();
        }
    }

    /**
     * Called only when the previous batch is done, replacing its totals with the new screen count.
     */
    private void startBatch(int count) {
        expectedCount = count;
        completedCount = 0;
    }

    private void resetState() {
        expectedCount = 0;
        completedCount = 0;
    }

    private void onImageDone() {
        synchronized (lock) {
            completedCount++;
        }
    }

    /**
     * True when every expected image has been counted, including the case where both counters are
     * zero.
     */
    private boolean isBatchDone() {
        synchronized (lock) {
            return completedCount == expectedCount;
        }
    }

    private void stopService() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Clears the counters so a later instance does not depend on an unfinished batch.
        super.onDestroy();
        resetState();
    }
}
