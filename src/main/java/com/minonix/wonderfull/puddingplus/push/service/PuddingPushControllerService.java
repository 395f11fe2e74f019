/*
 * Receives push message JSON through a start intent and parses it on the IntentService worker
 * thread. It records a statistics event for each parsed message. It then either only logs the
 * message by its numeric type or acts on it by its mt code. Those actions include member
 * broadcasts, resetting master update times, opening the video request screen, starting app
 * diagnosis and launching the video service.
 */
package com.minonix.wonderfull.puddingplus.push.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.Msg;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.diagnosis.AppDiagnosisUtil;
import com.minonix.wonderfull.puddingplus.push.PuddingPushConstant;
import com.minonix.wonderfull.puddingplus.push.bean.PuddingPushMsg;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;
import com.minonix.wonderfull.puddingplus.video.ui.activity.RequestVideoActivity;
import com.minonix.wonderfull.puddingplus.video.ui.service.PuddingVideoService;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PuddingPushControllerService extends IntentService {
    public static final String TAG = PuddingPushControllerService.class.getSimpleName();
    /**
     * This holds the latest start intent from onStartCommand and is cleared in onDestroy, so it is
     * non-null only while the service is alive; each new start overwrites it.
     */
    public static Intent serviceIntent = null;

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // The intent is stored before being handed to IntentService, which queues it for
        // onHandleIntent on its worker thread.
        serviceIntent = intent;
        Log.d("서비스", "시작함..");
        return super.onStartCommand(intent, flags, startId);
    }

    public PuddingPushControllerService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MLog.loge(TAG, "onHandleIntent: ");
        MLog.loge(TAG, "onHandleIntent: " + intent.getAction());
        // A missing extra yields null, which handlePushString logs as empty and then ignores.
        String pushString = intent.getStringExtra("EXTRA_PUSH_MSG_CONTENT");

        handlePushString(pushString);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, never bound.
        return null;
    }

    /**
     * 처리 push string
     *
     * @param pushString push 문자열
     */
    private void handlePushString(String pushString) {

        // Any exception while parsing or dispatching is caught and printed, so the message is
        // dropped without ending the service. This includes the exception thrown for a message
        // with no aps part.
        try {
            if (TextUtils.isEmpty(pushString)) {
                MLog.loge(TAG, "pushString is empty.");
            } else {
                // A null result is only logged below, and nothing else happens for that message.
                PuddingPushMsg pushMsg = JsonUtil.getObject(pushString, PuddingPushMsg.class);
                if (pushMsg != null) {
                    MLog.logi(TAG, "push msg id: " + pushMsg.getType());

                    MLog.logi(TAG, "push msg mt: " + pushMsg.getMt());

                    Msg msg = new Msg();
                    msg.setContent(pushMsg.getAps().getContent());
                    msg.setMasterId(pushMsg.getMcid());

                    // The statistics event is sent before the type check, so every parsed message
                    // is counted whether it is only logged or dispatched.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("msgid", pushMsg.getId());
                    map.put("msgdate", System.currentTimeMillis());
                    EventAgent.onEvent("1000", map);

                    // Without a data part, these Msg fields stay unset and only the content and
                    // master id are filled.
                    if (pushMsg.getData() != null) {
                        msg.setUrl(pushMsg.getData().getUrl());
                        msg.setDid(pushMsg.getData().getDid());
                        msg.setFid(pushMsg.getData().getFid());
                        msg.setImg(pushMsg.getData().getImg());
                        msg.setName(pushMsg.getData().getName());
                        msg.setTitle(pushMsg.getData().getTitle());
                        msg.setType(pushMsg.getData().getType());
                    }

                    // A positive type takes the log-only path and mt is never read. For example,
                    // type 12 only logs, while type 0 with mt MASTER_SEND_VIDEO opens the video
                    // request screen.
                    if (pushMsg.getType() > 0) {
                        logPushType(pushMsg.getType(), msg);
                    } else {
                        dispatchPushMsg(pushMsg, msg, pushString);
                    }

                } else {
                    MLog.loge(TAG, "pushMsg is null.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only writes log lines. Types 9, 11, 12, 14 and 15 each get one labelled line, and any other
     * type gets just the number line above.
     */
    private void logPushType(int mType, Msg msg) {
        MLog.loge(TAG, "pushMsg type ------" + mType);
        switch (mType) {
            case 9:
                MLog.loge(TAG, "pushMsg type ------打开布丁设置");
                break;
            case 11:
                MLog.loge(TAG, "pushMsg type ------打开播放列表");
                break;
            case 12:
                MLog.loge(TAG, "pushMsg type ------打开播放音乐");
                break;
            case 14:
                MLog.loge(TAG, "pushMsg type ------打开布丁优选");
                break;
            case 15:
                MLog.loge(TAG, "pushMsg type ------打开H5界面");
                break;
            default:
                break;
        }
    }

    public void startReceicer() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.add(Calendar.SECOND, 1);
    }

    @Override
    public void onDestroy() {
        Log.d("서비스", "destroy");
        // Cleared so that a non-null serviceIntent means a live service.
        serviceIntent = null;
        startReceicer();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the task only produces this log line; no work is stopped here.
        Log.d("서비스", "task");
    }

    /**
     * PushMsg의 mt에 따라 처리
     *
     * @param pushMsg
     * @param msg
     * @param pushString
     */
    private void dispatchPushMsg(PuddingPushMsg pushMsg, Msg msg, String pushString) {
        // An mt that matches no case is ignored. The effects are broadcasts, stored state or
        // started components, and nothing is returned.
        switch (pushMsg.getMt()) {
            case PuddingPushConstant.MSGTYPE_INVATE_PASSIVE: // 가족구성원 초대 성공
                // The broadcast goes out only when Util.isOpen() is true; otherwise the invite
                // push has no effect.
                if (Util.isOpen()) {
                    IntentUtil.sendInvateMemberSuccessBroadCast(PuddingPushControllerService.this, msg.getContent());
                }
                break;
            case PuddingPushConstant.MSGTYPE_REMOVE_MEMBER:
                // The member's stored master details are deleted even when the broadcast below is
                // skipped.
                AccountUtil.delMasterDetail(AccountUtil.getMasterById(msg.getMasterId()));
                if (Util.isOpen()) {
                    IntentUtil.sendRemoveMemberSuccessBroadCast(PuddingPushControllerService.this, msg.getContent());
                }
                break;
            case PuddingPushConstant.MSGTYPE_ROTATE_NONPLUS:
                IntentUtil.sendRotateNonplusBroadcast();
                break;
            case PuddingPushConstant.MSGTYPE_HOMEPAGE_STATE_UPDATE:
                IntentUtil.sendReceiverUpdateMasterStatus(PuddingPushConstant.MSGTYPE_HOMEPAGE_STATE_UPDATE);
                break;

            case PuddingPushConstant.MSGTYPE_PUSH_ID_FORCE_UPDATE_SECCESS: { // master fw업데이트 push：성공
                // For the currently selected master, the shared update time is reset and the
                // feature refresh runs. For any other master, only that master's own update time
                // is reset.
                if (AccountUtil.getCurrentMasterId().equals(msg.getMasterId())) { //仅当前master
                    SharedPreferencesUtil.resetMasterUpdateingTime();
                    PlusUtil.getMasterUpdateFeature(this);
                } else {
                    SharedPreferencesUtil.resetMasterUpdateingTime(msg.getMasterId());
                }

            }
            break;
            case PuddingPushConstant.MSGTYPE_PUSH_ID_FORCE_UPDATE_FAILED: { //master fw업데이트 push：실패
                // This mirrors the success case, except that the current master gets a failure
                // broadcast instead of a feature refresh.
                if (AccountUtil.getCurrentMasterId().equals(msg.getMasterId())) { //仅当前master
                    SharedPreferencesUtil.resetMasterUpdateingTime();
                    IntentUtil.sendMasterUpdateFailedBroadCast(this);
                } else {
                    SharedPreferencesUtil.resetMasterUpdateingTime(msg.getMasterId());
                }
            }
            break;
            case PuddingPushConstant.MASTER_SEND_VIDEO:
                // The screen opens only for a master id the account knows. NEW_TASK is required
                // because the start comes from the application context, not from an activity.
                if (AccountUtil.isHaveMasterID(msg.getMasterId())) {
                    Intent intent = new Intent(PuddingPlusApplication.mApp, RequestVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_TITLE", msg.getContent());
                    intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
                    PuddingPlusApplication.mApp.startActivity(intent);
                }
                break;
            case PuddingPushConstant.MSGTYPE_APP_DIAGNOSIS: { // 시작앱진단 업무
                // Diagnosis starts after AppDiagnosisUtil.DELAY_TIME, and the message content is
                // then replaced with the app's diagnosis text.
                AppDiagnosisUtil.beginAppDiagnosis(PuddingPushControllerService.this, AppDiagnosisUtil.DELAY_TIME);
                msg.setContent(getResources().getString(R.string.app_diagnosis));
            }
            break;
            case PuddingPushConstant.MSGTYPE_VIDEO_CALL_INCOMING:
                // Uses BaseApplication's app, unlike the MASTER_SEND_VIDEO branch, which uses
                // PuddingPlusApplication's.
                PuddingVideoService.launch(BaseApplication.mApp, "PUSH_INCOMING_ACTION", msg.getMasterId());
                break;
            default:
                break;
        }
    }

}
