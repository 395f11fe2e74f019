/*
 * Keeps one process-wide owner of two video SDK connections: a VideoCall opened on the room URL
 * with the user id, and a VideoClient opened on the plain websocket URL. Most commands go to
 * videoCall and fall back to videoClient only when videoCall is null. Once a connected event
 * arrives while both are open, the client is released and videoCall alone remains. The
 * callEnabled, muted and progressPoints fields carry talk, mute and loading state across calls
 * such as pause and resume. One event callback, shared by both connections, forwards SDK events to
 * an optional listener, and an installed log factory copies SDK logs into a file queue while
 * writing is enabled.
 */
package com.minonix.wonderfull.puddingplus.video.ui.manager;

import android.content.Context;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.minonix.appcommon.BaseApplication;
import com.minonix.applogcat.LogcatConstant;
import com.minonix.applogcat.log.LogWriteQueue;
import com.minonix.appstatistics.EventAgent;
import com.minonix.appstatistics.utils.StatisticsUtil;
import com.minonix.video.media.CallResponse;
import com.minonix.video.media.PermissionListener;
import com.minonix.video.media.UserType;
import com.minonix.video.media.VideoAddress;
import com.minonix.video.media.VideoCall;
import com.minonix.video.media.VideoClient;
import com.minonix.video.media.VideoConfiguration;
import com.minonix.video.media.VideoCredential;
import com.minonix.video.media.VideoEventCallback;
import com.minonix.video.media.VideoEventType;
import com.minonix.video.media.VideoPeer;
import com.minonix.video.util.LogDelegate;
import com.minonix.video.util.LogFactory;
import com.minonix.video.util.Logger;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.MinonixVideoUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.utils.Log;
import com.minonix.wonderfull.puddingplus.video.ui.activity.InVideoCallActivity;
import com.minonix.wonderfull.puddingplus.video.ui.service.PuddingVideoService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PuddingVideoManager
{
    /**
     * Besides tagging log lines, this string is the lock for the lazy creation of logWriteQueue in
     * writeLog.
     */
    private final String tag = PuddingVideoManager.class.getSimpleName();
    private VideoClient videoClient;
    private VideoCall videoCall;
    private PuddingVideoListener listener;
    /**
     * Stored by onCallPassively and read later, when a passive call check event launches the call
     * screen.
     */
    private String passiveCallPeer;
    /**
     * Whether two-way talk is on. It is reapplied as the local audio state whenever a connection
     * opens, resumes or connects.
     */
    private boolean callEnabled;
    /**
     * Null means no points are known, which getNextProgressPoint reports as -1; stopCall clears
     * it.
     */
    private int progressPoints[];
    /**
     * Holds the mute state saved by onPauseVideo so onResumeVideo can restore it, and also the
     * toggled state written by dealVolume.
     */
    private boolean muted = false;
    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a partly built
     * object.
     */
    private static volatile PuddingVideoManager instance;
    LogWriteQueue logWriteQueue;
    private boolean logWriteEnabled;
    private SimpleDateFormat timeFormat;

    public static PuddingVideoManager getInstance()
    {

        if (instance == null)
        {
            synchronized (PuddingVideoManager.class)
            {
                if (instance == null)
                {
                    instance = new PuddingVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * The log factory is installed before either connection is opened. Both init methods skip a
     * connection that is already open, so a repeat call only reinstalls the factory.
     */
    public void initVideoSdk()
    {
        setLogFactory();
        initVideoCall();
        initVideoClient();
    }

    /**
     * Fields are set to null after release so later commands become no-ops and initVideoSdk can
     * open fresh connections.
     */
    public void releaseVideoSdk()
    {
        if (videoCall != null)
        {
            WLog.i(tag, "--->> uninitVideoTalk().");
            videoCall.release();
            videoCall = null;
        }
        if (videoClient != null)
        {
            WLog.i(tag, "--->> uninitVideoTalk().");
            videoClient.release();
            videoClient = null;
        }
    }

    public void setPuddingVideoListener(PuddingVideoListener listener)
    {
        this.listener = listener;
    }

    public interface PuddingVideoListener
    {
        void onVideoDismiss(long clientId, SurfaceView sfvVideo, SurfaceView local);

        void onVideoRendering(long clientId, SurfaceView sfvVideo, SurfaceView local);

        void onRequestCameraPermission();

        void onRequestAudioRecordPermission();

        void onEventVideoError(int code);

        void onEventVideoClose();

        void onEventStartCall(String peerId);

        void onEventRecorderStarted();

        void onEventRecorderStopped();

        void onEventRecorderError();

        void onEventVideoProgress(int progress);

        void onEventVideoModeMonitor();

        void onEventVideoModeCall();

        void onEventCaptureResult(int code, String path);

        void onEventNetBad();
    }

    /**
     * The account's master id is the peer in both branches, and only videoCall gets
     * enterVideoMonitor on call-in. The progress points are read after the call starts and replace
     * any earlier set.
     */
    public void startVideoMonitor(boolean isCallin)
    {
        if (videoCall != null)
        {
            this.videoCall.call(new VideoPeer(AccountUtil.getCurrentMasterId()));
            videoCall.setLocalAudioEnable(callEnabled);
            if (isCallin)
            {
                videoCall.enterVideoMonitor();
            }
            this.progressPoints = videoCall.queryProgressPoint();
        }
        else
        {
            if (videoClient != null)
            {
                this.videoClient.call(new VideoPeer(AccountUtil.getCurrentMasterId()));
                videoClient.setLocalAudioEnable(callEnabled);
                this.progressPoints = videoClient.queryProgressPoint();
            }
        }
    }

    public void startCall(boolean isCallin)
    {
        // The flag is set before any connection check, so it is remembered even with nothing open
        // and applied later by initVideoCall, initVideoClient or onVideoConnect.
        callEnabled = true;
        if (videoCall != null)
        {
            setMute(false);
            videoCall.setLocalAudioEnable(true);
            if (isCallin)
            {
                videoCall.enterVideoCall();
            }
        }
        else
        {
            if (videoClient != null)
            {
                setMute(false);
                videoClient.setLocalAudioEnable(true);
            }
        }
    }

    /**
     * Turns local audio off and, on videoCall, returns to monitor mode. Dropping progressPoints
     * makes getNextProgressPoint return -1 until new points are queried or set.
     */
    public void stopCall()
    {
        WLog.i(tag, "stopCall  called...mCallEnabled:"+ callEnabled);
        callEnabled = false;
        if (videoCall != null)
        {
            videoCall.setLocalAudioEnable(false);
            videoCall.enterVideoMonitor();
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.setLocalAudioEnable(false);
            }
        }
        this.progressPoints = null;
    }

    /**
     * Both passive call methods act only on videoCall and do nothing when it is null.
     */
    public void checkPassiveCall(String peerId)
    {
        if (videoCall != null)
        {
            videoCall.checkPassiveCall(new VideoPeer(peerId));
        }
    }

    public void answerPassiveCall(String peerId, boolean decision)
    {
        if (videoCall != null)
        {
            videoCall.answerPassiveCall(new VideoPeer(peerId), decision);
        }
    }

    /**
     * Restores the mute state saved by onPauseVideo and the current talk state. Pausing leaves
     * callEnabled unchanged, so a call in progress gets its local audio back.
     */
    public void onResumeVideo()
    {
        if (videoCall != null)
        {
            videoCall.setMute(muted);
            videoCall.setLocalAudioEnable(callEnabled);
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.setMute(muted);
                videoClient.setLocalAudioEnable(callEnabled);
            }
        }
    }

    /**
     * Saves the current mute state before forcing mute, so resume restores what the user had
     * rather than the forced value. Local audio is switched off only while a call is on.
     */
    public void onPauseVideo()
    {
        if (videoCall != null)
        {
            muted = videoCall.isMute();
            videoCall.setMute(true);
            if (callEnabled)
            {
                videoCall.setLocalAudioEnable(false);
            }
        }
        else
        {
            if (videoClient != null)
            {
                muted = videoClient.isMute();
                videoClient.setMute(true);
                if (callEnabled)
                {
                    videoClient.setLocalAudioEnable(false);
                }
            }
        }
    }

    public void setMute(boolean mute)
    {
        if (videoCall != null)
        {
            videoCall.setMute(mute);
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.setMute(mute);
            }
        }
    }

    public boolean isMute()
    {
        boolean result = false;
        if (videoCall != null)
        {
            result = videoCall.isMute();
        }
        else
        {
            if (videoClient != null)
            {
                result = videoClient.isMute();
            }
        }
        return result;
    }

    /**
     * Runs for the connected event. With both connections open, the client is released first, so
     * the fallback branch reaches videoClient only when videoCall was never opened.
     */
    public void onVideoConnect()
    {

        if (videoClient != null && videoCall != null)
        {
            videoClient.release();
            videoClient = null;
        }
        if (videoCall != null)
        {
            videoCall.setLocalAudioEnable(callEnabled);
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.setLocalAudioEnable(callEnabled);
            }
        }

    }

    /**
     * On videoCall, an active call is stopped first, which disables local audio, switches to
     * monitor mode and clears the progress points. The videoClient branch leaves callEnabled as it
     * was.
     */
    public void hangUp()
    {
        if (videoCall != null)
        {
            if (callEnabled)
            {
                stopCall();
            }
            videoCall.hangUp();
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.hangUp();
            }
        }
    }

    /**
     * Resets to listening only and unmuted. On call-in, videoCall still enters call mode while
     * local audio stays off.
     */
    public void reloadVideo(boolean isCallin)
    {
        callEnabled = false;
        if (videoCall != null)
        {
            videoCall.setLocalAudioEnable(false);
            videoCall.setMute(false);
            if (isCallin)
            {
                videoCall.enterVideoCall();
            }
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.setLocalAudioEnable(false);
                videoClient.setMute(false);
            }
        }
    }

    /**
     * Returns the first progress point above current, 0 if there is none, or -1 when no points are known.
     */
    public int getNextProgressPoint(int current)
    {
        int point = 0;
        if (progressPoints != null)
        {
            // The first element above current in array order is taken. Example: points {20, 50,
            // 80} with current 30 give 50, and with current 80 give 0.
            for (int i = 0; i < progressPoints.length; i++)
            {
                if (progressPoints[i] > current)
                {
                    point = progressPoints[i];
                    break;
                }
            }
            WLog.i(tag,"--------------getNextProgressPoint----------------- current=" + current + "point="
                    + point);
            return point;
        }
        return -1;
    }

    public void stopRecord()
    {
        if (videoCall != null)
        {
            videoCall.stopRecord();
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.stopRecord();
            }
        }
    }

    /**
     * The file name is the current time to the second, so two captures in the same second share
     * one path. The outcome arrives later as EVENT_CAPTURE_RESULT.
     */
    public void captureImage()
    {
        String path;
        MinonixVideoUtil.createRecordDir();
        path = AppConfig.VIDEO_SNAPSHOT_CACHE_DIR
                + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINESE).format(Calendar
                        .getInstance().getTime()) + ".jpg";
        WLog.i(tag, "path: " + path);
        if (videoCall != null)
        {
            videoCall.captureImage(path);
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.captureImage(path);
            }
        }
        WLog.i(tag, "---------start captrue---------");
    }

    public void recordVideo(String path)
    {
        if (videoCall != null)
        {
            videoCall.recordVideo(path);
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.recordVideo(path);
            }
        }
    }

    /**
     * Toggles mute. The current state is read from videoClient when it is open, otherwise from
     * videoCall, and the flipped value is written in the usual videoCall-first order. Example:
     * muted false becomes true and is kept in muted.
     */
    public void dealVolume()
    {
        if (videoClient != null)
        {
            muted = videoClient.isMute();
        }
        else
        {
            muted = videoCall.isMute();
        }
            muted = !muted;
        if (videoCall != null)
        {
            videoCall.setMute(muted);
        }
        else
        {
            if (videoClient != null)
            {
                videoClient.setMute(muted);
            }
        }
        // While a call is on, local audio is enabled again after the toggle, so it stays on
        // whatever the new mute value is.
        if (callEnabled)
        {
            if (videoCall != null)
            {
                videoCall.setLocalAudioEnable(true);
            }
            else
            {
                if (videoClient != null)
                {
                    videoClient.setLocalAudioEnable(true);
                }
            }

        }
    }

    /**
     * True only while both connections are open, that is, before the connected event has released
     * the client.
     */
    public boolean isVideoClientNotNull()
    {
        if (videoCall != null && videoClient != null)
        {
            return true;
        }
        return false;
    }

    public boolean isCallEnabled()
    {
        return callEnabled;
    }

    /**
     * Replaces the queried points; passing null makes getNextProgressPoint return -1.
     */
    public void setProgreessPoint(int[] progressPoint)
    {
        this.progressPoints = progressPoint;
    }

    public void startPreview()
    {
        if (videoCall != null)
        {
            videoCall.startPreview();
        }
    }

    /**
     * Null when only videoClient is open, so listeners then receive a null local surface.
     */
    public SurfaceView getPreview()
    {
        return videoCall != null ? videoCall.getPreviewView() : null;
    }

    /**
     * Every forwarded event is dropped when no listener is set, except the connected and passive
     * call check events, which act without one.
     */
    private VideoEventCallback videoEventCallback = new VideoEventCallback()
    {

        @Override
        public void onEvent(VideoEventType eventType, int code, String msg)
        {
            switch (eventType)
            {
                case EVENT_VIDEO_ERROR:
                    Log.i(tag, "video onEvent:" + eventType);
                    if (listener != null)
                    {
                        listener.onEventVideoError(code);
                    }
                    break;
                case EVENT_RECORDER_STARTED:
                    if (listener != null)
                    {
                        listener.onEventRecorderStarted();
                    }
                    break;
                case EVENT_RECORDER_STOPPED:
                    if (listener != null)
                    {
                        listener.onEventRecorderStopped();
                    }
                    break;
                case EVENT_RECORDER_ERROR:
                    Log.i(tag, "video onEvent:" + eventType);
                    // Only the two recorder error codes below reach the listener; any other
                    // recorder error code is logged and then ignored.
                    if (VideoEventType.RECORDER_WAITING_VIDEO_TIMEOUT == code)
                    {
                        if (listener != null)
                        {
                            listener.onEventRecorderError();
                        }
                    }
                    else
                    {
                        if (VideoEventType.RECORDER_CREATE_FILE_ERROR == code)
                        {
                            if (listener != null)
                            {
                                listener.onEventRecorderError();
                            }
                        }
                    }

                    break;
                case EVENT_VIDEO_CLOSE:
                    if (listener != null)
                    {
                        listener.onEventVideoClose();
                    }
                    break;
                case EVENT_VIDEO_PROGRESS:
                    if (listener != null)
                    {
                        listener.onEventVideoProgress(code);
                    }
                    break;
                case EVENT_CAPTURE_RESULT:
                    if (listener != null)
                    {
                        listener.onEventCaptureResult(code, msg);
                    }
                    break;
                case EVENT_VIDEO_CONNECTED:
                    onVideoConnect();
                    break;
                // Uses the peer last stored by onCallPassively, which is null if no passive call
                // has been seen.
                case EVENT_PASV_CALL_CHECK:
                    InVideoCallActivity.launch(BaseApplication.mApp, passiveCallPeer);
                    break;
                case EVENT_VIDEO_MODE:
                    if (VideoEventType.VIDEO_MODE_MONITOR == code)
                    {
                        if (listener != null)
                        {
                            listener.onEventVideoModeMonitor();
                        }
                    }
                    else
                    {
                        if (VideoEventType.VIDEO_MODE_CALL == code)
                        {
                            if (listener != null)
                            {
                                listener.onEventVideoModeCall();
                            }
                        }
                    }
                    break;
                case EVENT_VIDEO_INFO:
                    // Only the buffering start code is reported, as a bad network; other info
                    // codes are ignored.
                    if (code == VideoEventType.VIDEO_INFO_BUFFERING_START)
                    {
                        if (listener != null)
                        {
                            Log.i(tag, "video onEvent:" + eventType + "code: " + code);
                            listener.onEventNetBad();
                        }
                    }
                    break;
                    // A kicked event is only logged, and no listener method is called.
                    case EVENT_VIDEO_KICKED:
                        Log.d("EVENT_VIDEO_KICKED", "EVENT_VIDEO_KICKED");
                        break;
                default:
                    break;
            }

        }

        // Logs the call and returns null as the response for every incoming call.
        @Override
        public CallResponse onCallIncoming(String peerId, boolean isSupport)
        {
            WLog.i(tag, "onCallIncoming s:" + peerId + "   b:" + isSupport);
            WLog.d(tag, "onCallIncoming s:" + peerId + "   b:" + isSupport);
            return null;
        }

        @Override
        public void onCallHungUp(String peerId)
        {
            Log.i(tag, "onCallHungUp s:" + peerId);
        }

        // With a listener set, the listener decides what to do with the call. Without one, the
        // call screen is launched directly, but only for a logged-in account.
        @Override
        public void onCallPassively(String peerId)
        {
            WLog.i(tag, "onCallPassively s:" + peerId);
            passiveCallPeer = peerId;

            if(listener != null)
            {
                listener.onEventStartCall(passiveCallPeer);
            }
            else
            {
                if (AccountUtil.isLogin())
                {
                    InVideoCallActivity.launch(PuddingPlusApplication.mApp, passiveCallPeer);
                }
            }
        }

        @Override
        public void onCallPassivelyCancel(String peerId)
        {
            WLog.i(tag, "onCallPassivelyCancel s:" + peerId);
            // Closes the call screen whatever the peer id is.
            InVideoCallActivity.close();
        }

        // Pairs the remote surface from the SDK with the local preview from getPreview, which is
        // null without videoCall.
        @Override
        public void onVideoRendering(long what, SurfaceView sfv)
        {
            WLog.i(tag, "onVideoRendering clientId:" + what);
            if (listener != null)
            {
                SurfaceView localSfv = getPreview();
                listener.onVideoRendering(what, sfv, localSfv);
            }
        }

        @Override
        public void onVideoDismiss(long what, SurfaceView sfv)
        {
            WLog.i(tag, "onVideoDismiss clientId:" + what);
            if (listener != null)
            {
                SurfaceView localSfv = getPreview();
                listener.onVideoDismiss(what, sfv, localSfv);
            }
        }

        // Parses the JSON report into VideoCallBean and sends eight of its fields plus callSid as
        // statistics event "300".
        @Override
        public void onCallReport(String callSid, String report)
        {
            WLog.e(tag, "--->> onEvent() callSid=" + callSid + "; report=" + report);
            VideoCallBean tVideoCallBean = new Gson().fromJson(report, VideoCallBean.class);
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("AdSnd", tVideoCallBean.getAdSnd());
            dataMap.put("AdRcv", tVideoCallBean.getAdRcv());
            dataMap.put("VdRcv", tVideoCallBean.getVdRcv());
            dataMap.put("VdSnd", tVideoCallBean.getVdSnd());
            dataMap.put("SScRatio", tVideoCallBean.getSScRatio());
            dataMap.put("Delay", tVideoCallBean.getDelay());
            dataMap.put("callSid", callSid);
            dataMap.put("ADDis", tVideoCallBean.getADDis());
            dataMap.put("VDDis", tVideoCallBean.getVDDis());
            EventAgent.onEvent("300", dataMap);
        }
    };

    private void initVideoCall()
    {
        if (videoCall == null)
        {
            WLog.i(tag, "initMinonixLiveClient   userId=" + AccountUtil.getUserId());
            // Both codecs run in software, scaling is on, and video size is capped at 640 by 480.
            // The room address carries the user id and a "pudding" bizType in its query.
            VideoConfiguration vc = new VideoConfiguration();
            vc.setHwDecoder(false);
            vc.setHwEncoder(false);
            vc.setScaleXY(true);
            vc.setMaxVideoSize(640, 480);
            videoCall = VideoCall.openConnection(
                    vc,
                    BaseApplication.mApp,
                    new VideoAddress(AppConfig.URL_WEBSOCKET_ROOM_URL + "?userId="
                            + AccountUtil.getUserId() + "&bizType=" + "pudding"),
                    new VideoCredential(AccountUtil.getUserId(), AccountUtil.getLoginData()
                            .getToken(), UserType.APP, "pudding")
            );
            // Only this connection gets the permission listener and the debug flag. Local audio
            // starts in the current callEnabled state.
            videoCall.setVideoListener(videoEventCallback);
            videoCall.setPermissionListener(permissionListener);
            videoCall.setDebug(LogcatConstant.DEBUG);
            videoCall.setLocalAudioEnable(callEnabled);
        }
    }

    /**
     * Each request is forwarded to the listener when one is set, and false is returned in every
     * case.
     */
    private PermissionListener permissionListener = new PermissionListener()
    {

        @Override
        public boolean onRequestCameraPermission()
        {
            if (listener != null)
            {
                listener.onRequestCameraPermission();
            }
            return false;
        }

        @Override
        public boolean onRequestAudioRecordPermission()
        {
            if (listener != null)
            {
                listener.onRequestAudioRecordPermission();
            }
            return false;
        }
    };

    /**
     * Opens the second connection on the plain websocket address, with hardware codec acceleration
     * off and the same user credential. The shared callback handles its events too.
     */
    private void initVideoClient()
    {
        if (videoClient == null)
        {
            WLog.i(tag, "initMinonixVideoClient");
            VideoConfiguration vc = new VideoConfiguration();
            vc.setVideoCodecHwAccelerationAvailable(false);
            videoClient = VideoClient.openConnection(
                    vc,
                    BaseApplication.mApp,
                    new VideoAddress(AppConfig.URL_WEBSOCKET),
                    new VideoCredential(AccountUtil.getUserId(), AccountUtil.getLoginData()
                            .getToken(), UserType.APP, "pudding")
            );
            videoClient.setVideoListener(videoEventCallback);
            videoClient.setLocalAudioEnable(callEnabled);
        }
    }
    
    /**
     * Starts the background video service only for a logged-in account, and only when it is not
     * already running.
     */
    public void dealLaunchPuddingVideoService(Context context)
    {
        if (AccountUtil.isLogin()
                && Util.isServiceWork(context, PuddingVideoService.class.getName()) == false)
        {
            PuddingVideoService.launch(context);
        }
    }
    
    /**
     * Every level, with or without a throwable, maps to writeLog with a one-letter level.
     * getLogger builds a new delegate on each call, and all of them write through this singleton.
     */
    public void setLogFactory()
    {
        Logger.setLogFactory(new LogFactory(){
            @Override
            public LogDelegate getLogger()
            {
                return new LogDelegate(){
                    @Override
                    public void d(String tag, String msg)
                    {
                        writeLog("d", tag, msg, null);
                    }

                    @Override
                    public void d(String tag, String msg, Throwable tr)
                    {
                        writeLog("d", tag, msg, tr);
                    }

                    @Override
                    public void v(String tag, String msg)
                    {
                        writeLog("v", tag, msg, null);
                    }

                    @Override
                    public void v(String tag, String msg, Throwable tr)
                    {
                        writeLog("v", tag, msg, tr);
                    }

                    @Override
                    public void e(String tag, String msg)
                    {
                        writeLog("e", tag, msg, null);
                    }

                    @Override
                    public void e(String tag, String msg, Throwable tr)
                    {
                        writeLog("e", tag, msg, tr);
                    }


                    @Override
                    public void i(String tag, String msg)
                    {
                        writeLog("i", tag, msg, null);
                    }

                    @Override
                    public void i(String tag, String msg, Throwable tr)
                    {
                        writeLog("i", tag, msg, tr);
                    }

                    @Override
                    public void w(String tag, String msg)
                    {
                        writeLog("w", tag, msg, null);
                    }

                    @Override
                    public void w(String tag, String msg, Throwable tr)
                    {
                        writeLog("w", tag, msg, tr);
                    }
                };
            }
        });
    }
    private void writeLog(String level,String tag,String msg,Throwable tr)
    {
        // Nothing is built or queued unless startWriteLog(true) has enabled writing.
        if(logWriteEnabled)
        {
            StringBuilder sb;
            // Lines take the form "timestamp level/tag: msg". With a throwable, its text and each
            // stack frame follow on their own lines.
            if(tr == null)
            {
                sb = new StringBuilder(formatTimestamp() + " " + level + "/" + tag + ": " + msg);
            }else
            {
                sb = new StringBuilder(formatTimestamp() + " " + level + "/" + tag + ": " + msg + "\n");
                sb.append(tr.toString() + "\n");
                for(StackTraceElement stackElement : tr.getStackTrace())
                {
                    sb.append(stackElement.toString() + "\n");
                }
            }
            // The queue is created lazily with a double check under the tag lock, and created
            // again after endWriteLog drops it.
            if(logWriteQueue == null)
            {
                synchronized(this.tag)
                {
                    if(logWriteQueue == null)
                    {
                        logWriteQueue = LogWriteQueue.getInstance(StatisticsUtil.getVideoLogFilePath());
                    }
                }
            }
            logWriteQueue.addQueue(sb.toString());
        }
    }
    private String formatTimestamp()
    {
        // One formatter is created on first use and reused; its pattern gives month, day, time and
        // milliseconds.
        if(timeFormat == null)
        {
            timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
        }
        return timeFormat.format(System.currentTimeMillis());
    }
    
    
    
    /**
     * The argument alone decides whether logs are written; passing false disables writing without
     * closing the queue.
     */
    public void startWriteLog(boolean isFroceSave)
    {
        logWriteEnabled  = isFroceSave;
        WLog.i("VideoLog", "****************开始日志写入****************");
    }
    
    /**
     * Writing stops before the queue is closed with the flag passed to closeWriter. The reference
     * is then dropped, so the next write creates the queue again.
     */
    public void endWriteLog(boolean isFroceSave)
    {
        WLog.i("VideoLog", "****************结束日志写入****************");
        logWriteEnabled = false;
        if(logWriteQueue != null)
        {
            logWriteQueue.closeWriter(isFroceSave);
        }
        logWriteQueue = null;
    }
}
