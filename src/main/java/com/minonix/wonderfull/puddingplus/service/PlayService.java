/*
 * Asks the server for the current master's play status and turns each reply into PlayUtil cache
 * updates and EventBus success, stop or error events. Each start passes through onStartCommand,
 * onStart and ServiceHandler, which picks one of two modes from the REDELIVERY extra. Without it,
 * the first check runs after 5 seconds and is repeated while the status is ready or readying. The
 * service stops itself on start, stop, pause or the fifth counted failure. With it, a polling task
 * registered with PollingQueryBroadCastReceiver triggers a check every 5 seconds, and the service
 * keeps running after start. Both modes share retryCount and redelivery, and every check goes
 * through message 0 of masterStatusHandler.
 */
package com.minonix.wonderfull.puddingplus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.home.entity.PlayInfoContent;
import com.minonix.pudding.home.entity.PlayInfoData;
import com.minonix.pudding.home.entity.PlayInfoExtras;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterStatusData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.event.PlayServiceErrorEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceStopEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceSuccessEvent;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.polling.ExecuteListener;
import com.minonix.wonderfull.puddingplus.polling.IPollingQueryTask;
import com.minonix.wonderfull.puddingplus.polling.PollingQueryBroadCastReceiver;

import de.greenrobot.event.EventBus;

public class PlayService extends Service {

    private String                  downloadServiceName = "EmoticonDownloadService";
    private static String           logTag              = "PlayService";
    /**
     * Counts failed or still-preparing checks; it is reset on each one-shot start and on a start
     * status, and at 5 it ends the checking.
     */
    private int                     retryCount          = 0;
    /**
     * Taken from the latest start intent; a start with a null intent keeps the previous value.
     */
    private boolean                 redelivery;
    private volatile ServiceHandler serviceHandler;
    private IPollingQueryTask       pollingTask;

    static String getLogTag() {
        return PlayService.logTag;
    }

    /**
     * Built with no Looper, so it posts to the main thread that creates the service; message 0 is
     * its only message and sends one status request.
     */
    private Handler masterStatusHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    requestMasterStatus();
                    break;
            }
        }
    };

    public static void startPlayPage(Context ctx) {
        ctx.startService(new Intent(ctx, PlayService.class));
    }

    /**
     * Any exception from startService is dropped, so the caller gets no sign that the start
     * failed.
     */
    public static void startPlayPage(Context ctx, boolean isRedelivery) {
        try {

            Intent data = new Intent(ctx, PlayService.class);
            data.putExtra("REDELIVERY", isRedelivery);
            ctx.startService(data);
        } catch (Exception e) {
        }
    }

    public static void stopPlayPage(Context ctx) {
        ctx.stopService(new Intent(ctx, PlayService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceHandler = new ServiceHandler();
    }

    // 当启动Service时，就会调用这个方法
    public void onStart(Intent intent, int startId) {
        // onStartCommand calls this itself and its override does not call the default that would
        // call onStart again, so each start posts exactly one message to serviceHandler.
        Message msg = serviceHandler.obtainMessage();
        serviceHandler.sendMessage(msg);
        MLog.logi(logTag, "" + startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            redelivery = intent.getBooleanExtra("REDELIVERY", false);
        }
        onStart(intent, startId);
        // START_REDELIVER_INTENT makes the system restart the service with the same intent after
        // killing it, so polling mode comes back, while one-shot starts are not restarted.
        return redelivery ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
    }

    /**
     * Starts a fresh round of one-shot checks: the count returns to 0 and the first request goes
     * out 5 seconds later.
     */
    protected void onHandleIntent() {
        resetRetryCount();
        refreshMasterStatusDelaly();
    }

    private void requestMasterStatus() {
        MasterInfoModel masterInfoModel = new MasterInfoModelImpl(this);
        JuanReqData juanReqData = new JuanReqData();
        juanReqData.setMainctl(AccountUtil.getCurrentMasterId());
        masterInfoModel.getMasterStatus(juanReqData,
                new CommonResponseCallback.Listener<MasterStatusData>() {
                    @Override
                    public void onResponse(BaseResponse<MasterStatusData> response) {
                        // A null response or null data counts as a failure instead of throwing.
                        MasterStatusData data = response == null ? null : response.getData();
                        if (data == null) {
                            handleStatusFailure();
                            return;
                        }
                        PlayInfoData playInfoData = data.getPlayinfo();
                        if (playInfoData == null) {
                            handleStatusFailure();
                            return;
                        }

                        String status = playInfoData.getStatus();
                        MLog.logi(PlayService.getLogTag(), "status = " + status);
                        // In polling mode the service stays alive after start so later polls can
                        // still report a stop; in one-shot mode it stops here.
                        if ("start".equalsIgnoreCase(status)) {
                            resetRetryCount();
                            handleStartedPlay(playInfoData);
                            if (!redelivery) {
                                stopSelf();
                            }
                        } else if ("stop".equalsIgnoreCase(status)
                                || "pause".equalsIgnoreCase(status)) {
                            handleStoppedPlay(playInfoData);
                            stopSelf();
                        } else if ("ready".equalsIgnoreCase(status)
                                || "readying".equalsIgnoreCase(status)) {
                            // 正在准备,
                            if (!redelivery) {
                                // The check is scheduled before the count rises, so five ready
                                // replies take the count from 0 to 5. A sixth ready reply reaches
                                // scheduleStatusCheck at 5, which posts the error event, clears
                                // the caches, stops the service and shows the unknown-status
                                // toast. In polling mode nothing is scheduled here, because the
                                // polling task already repeats.
                                refreshMasterStatusDelaly();
                                incrementRetryCount();
                            }

                        } else { // 出现意外情况
                            handleStatusFailure();
                        }
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable t) {
                        // The parsed exception is not kept; only the failure count matters here.
                        ApiUtil.getApiException(t);
                        handleStatusFailure();
                    }
                });
    }

    public void refreshMasterStatusDelaly() {
        scheduleStatusCheck(5000);
    }

    /**
     * time is in milliseconds; at 5 or more counted retries nothing is posted, and the failure
     * path plus a toast for the unknown status run instead.
     */
    private void scheduleStatusCheck(int time) {
        if (retryCount < 5) {
            masterStatusHandler.sendEmptyMessageDelayed(0,
                    time);
        } else {
            handleStatusFailure();
            Toaster.show(BaseApplication.mApp.getString(R.string.unknow_master_status));
        }
    }

    public void removeRefreshMasterStatusMessage() {
        if (masterStatusHandler.hasMessages(0)) {
            masterStatusHandler.removeMessages(0);
        }
    }

    private void incrementRetryCount() {
        retryCount++;
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Each failure counts once; on the fifth the caches are cleared, the error event is posted and
     * the service stops, while earlier failures schedule a new check unless polling is running.
     */
    private void handleStatusFailure() {
        incrementRetryCount();
        if (retryCount >= 5) {
            EventBus.getDefault().post(
                    new PlayServiceErrorEvent());
            PlayUtil.setPlayingCache("");
            PlayUtil.setPlayingImage("");
            stopSelf();

        } else if (!redelivery) {
            refreshMasterStatusDelaly();
        }
    }

    /**
     * The stopped cache is cleared first, so it holds no id once play has started. Null extras
     * count as a failure, while null content returns with no event and no extra count.
     */
    private void handleStartedPlay(PlayInfoData playInfoData) {
        PlayUtil.setStopedCache("");

        PlayInfoExtras extras = playInfoData.getExtras();
        if (extras == null) {
            handleStatusFailure();
            return;
        }
        PlayInfoContent content = extras.getContent();
        if (content == null) {
            return;
        }
        int id = content.getId();
        int catid = content.getCatid();
        PlayUtil.setMasterPlay(playInfoData.getType());
        PlayUtil.setPlayingCache(PlayUtil.getPlayingOnlyId(catid, id));
        PlayUtil.setPlayingContentCache(content.getTitle());
        PlayUtil.setPlayingImage(content.getCateImageUrl());
        EventBus.getDefault().post(
                new PlayServiceSuccessEvent(playInfoData));
    }

    private void handleStoppedPlay(final PlayInfoData playInfoData) {
        // The playing caches are cleared before extras are checked, so even a reply without extras
        // leaves them empty.
        PlayUtil.setPlayingCache("");
        PlayUtil.setPlayingImage("");
        PlayInfoExtras extras = playInfoData.getExtras();
        if (extras == null) {
            handleStatusFailure();
            return;
        }
        PlayInfoContent content = extras.getContent();
        if (content == null) {
            return;
        }
        int id = content.getId();
        int catid = content.getCatid();
        PlayUtil.setStopedCache(PlayUtil.getStopedOnlyId(catid, id));
        EventBus.getDefault().post(
                new PlayServiceStopEvent(playInfoData));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed check and unregisters the polling task, so no new request
        // starts after the service is gone; ApiHelper is then asked to stop requests started with
        // this service.
        removeRefreshMasterStatusMessage();
        if (pollingTask != null) {
            PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(PlayService.this,
                    pollingTask);
        }
        ApiHelper.getInstance().stopHttpRequests(this);
    }

    /**
     * 接受Service接受消息的方法
     */
    final class ServiceHandler extends Handler {
        public ServiceHandler() {
        }

        public void handleMessage(Message msg) {
            // Any earlier polling task is unregistered before a new one is made, so repeated
            // starts in polling mode keep a single task, which posts message 0 every 5000 ms.
            if (redelivery) {
                if (pollingTask != null) {
                    PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(PlayService.this,
                            pollingTask);
                }
                pollingTask = new IPollingQueryTask(new ExecuteListener() {

                    @Override
                    public void execute() {
                        masterStatusHandler.sendEmptyMessage(0);
                    }
                }) {

                    @Override
                    public int getPollingQueryTimeSpace() {
                        return 5000;
                    }
                };
                PollingQueryBroadCastReceiver.registerPollingQueryTask(
                        PlayService.this,
                        pollingTask);
            } else {
                onHandleIntent();
            }
        }
    }

}
