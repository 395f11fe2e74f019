/*
 * Entry point for video calls: openConnection checks the address and credential, then connect
 * builds the signaling client, a LiveEngine bound to it and a PassiveVideoController sharing both.
 * Callbacks from those objects come back through the anonymous listeners below, which either steer
 * the engine or become VideoEventCallback calls posted to mEventHandler. The app callback is held
 * weakly and read only when each posted runnable runs, so events are dropped while none is set.
 * release tears everything down once and closes the signaling connection a second later.
 */
package com.minonix.video.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.minonix.live.player.LiveClient;
import com.minonix.live.player.voiceengine.AudioRecordFactory;
import com.minonix.video.internal.signaling.CallSignaling;
import com.minonix.video.internal.listener.CallReportListener;
import com.minonix.video.internal.listener.CaptureListener;
import com.minonix.video.internal.listener.ConsoleListener;
import com.minonix.video.internal.listener.RecordEventListener;
import com.minonix.video.internal.listener.VideoStateListener;
import com.minonix.video.internal.connection.VideoConnection;
import com.minonix.video.internal.live.LiveEngine;
import com.minonix.video.internal.live.model.call.CallSession;
import com.minonix.video.util.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoCall {


    public static Logger sLogger = Logger.getLogger("VideoCall");

    private static AudioRecordCreatorAdapter mAudioRecordCreator = null;

    /**
     * Progress values in the order they are posted: 10 on signaling status 0, 30 on status 2
     * unless a call is being placed or answered, 40 when the peer accepts, 90 once video connects.
     */
    private static final int[] PROGRESS_POINT = {10, 30, 40, 90};


    /**
     * Starts as an empty reference, so events posted before setVideoListener find no callback and
     * are dropped.
     */
    private WeakReference<VideoEventCallback> mVideoEvent = new WeakReference<VideoEventCallback>(null);

    private Context mContext;
    /**
     * Every app callback runs on this handler's thread, in the order the events were posted.
     */
    private Handler mEventHandler = null;

    private String mUserId;
    /**
     * Replaced by openConnection when a configuration is passed; read once in connect when the
     * engine is built.
     */
    private VideoConfiguration mConf = new VideoConfiguration();
    private LiveDelegate mVideoDelegate;
    private CallSignaling mConsole;
    private PassiveVideoController mPasvCallController;

    private AtomicBoolean mReleased = new AtomicBoolean(false);

    /**
     * Bridges engine state changes to app events; every method only posts, except the
     * device-require info, which waits for the app.
     */
    private VideoStateListener mVideoStateListener = new VideoStateListener() {
        @Override
        public void onVideoInfo(int code) {
            // Only this info code makes the engine's calling thread wait until the app has handled
            // it; all other codes return at once.
            if (code == VideoEventType.VIDEO_INFO_DEVICE_REQUIRE) {
                postEventAndWait(VideoEventType.EVENT_VIDEO_INFO, code, "");
            } else {
                postEvent(VideoEventType.EVENT_VIDEO_INFO, code, "");
            }

        }

        @Override
        public void onVideoError(VideoConnection connection, int errorCode, String msg) {
            postEvent(VideoEventType.EVENT_VIDEO_ERROR, errorCode, msg);
        }

        @Override
        public void onVideoConnected(VideoConnection connection) {
            postEvent(VideoEventType.EVENT_VIDEO_CONNECTED, 0, "");
            // Connecting posts the connected event and then the last progress value, 90.
            postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[3], "");
        }

        @Override
        public void onVideoClosed(VideoConnection connection) {
            postEvent(VideoEventType.EVENT_VIDEO_CLOSE, 0, "");
        }

        @Override
        public void onEventModeA() {
            // Modes A, B and C map to call-busy, call and monitor; the text argument here is null,
            // not the empty string the other events use.
            postEvent(VideoEventType.EVENT_VIDEO_MODE, VideoEventType.VIDEO_MODE_CALL_BUSY, null);
        }

        @Override
        public void onEventModeB() {
            postEvent(VideoEventType.EVENT_VIDEO_MODE, VideoEventType.VIDEO_MODE_CALL, null);
        }

        @Override
        public void onEventModeC() {
            postEvent(VideoEventType.EVENT_VIDEO_MODE, VideoEventType.VIDEO_MODE_MONITOR, null);
        }

        @Override
        public void onVideoRendering(final long remoteId, final SurfaceView view) {
            // Rendering and dismiss go to the callback's own methods on the event thread instead
            // of onEvent, and are skipped if the callback is gone.
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    VideoEventCallback e = mVideoEvent.get();
                    if (e != null) {
                        e.onVideoRendering(remoteId, view);
                    }
                }
            });
        }

        @Override
        public void onVideoDismiss(final long remoteId, final SurfaceView view) {
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    VideoEventCallback e = mVideoEvent.get();
                    if (e != null) {
                        e.onVideoDismiss(remoteId, view);
                    }
                }
            });
        }

    };


    private ConsoleListener mConsoleListener = new ConsoleListener() {

        @Override
        public void onConsoleEvent(int code, int errorCode, String msg) {
            // Status 0 posts progress 10; status 2 posts 30 only when neither calling nor
            // answering, then sends control event 112 to the engine; 4 is a login failure; 1 sends
            // control event 109; 5 posts the kicked event; any other status is ignored.
            if (code == 0) {
                postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[0], "");
            } else if (code == 2) {
                // The signaling client is created in connect with this listener before the engine
                // is assigned, so the engine may still be null here.
                if (mVideoDelegate == null || (!mVideoDelegate.isCalling() && !mVideoDelegate.isAnswering())) {
                    postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[1], "");
                }
                if (mVideoDelegate != null) {
                    mVideoDelegate.onVideoControlEvent(112, null, null, null);
                }
            } else if (code == 4) {
                postEvent(VideoEventType.EVENT_VIDEO_ERROR, VideoEventType.VIDEO_ERROR_LOGIN_FAILED, msg);
            } else if (code == 1) {
                if (mVideoDelegate != null) {
                    mVideoDelegate.onVideoControlEvent(109, null, null, null);
                }
            } else if (code == 5) {
                postEvent(VideoEventType.EVENT_VIDEO_KICKED, 0, "");
            }
        }

        @Override
        public void onControlEvent(final int code, final Object data, final Object data1, final Object data2) {
            sLogger.v("onVideoControlEvent " + code);
            // Every control event must carry a CallSession or null in data, because this cast runs
            // before the switch for all codes.
            CallSession session = (CallSession) data;
            switch (code) {
                case 103:// 对端已经接受呼叫
                    // Acceptance posts the accept event, then progress 40, and only then lets the
                    // engine act on it.
                    postEvent(VideoEventType.EVENT_VIDEO_ACCEPT, 0, "");
                    postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[2], "");
                    mVideoDelegate.onVideoControlEvent(code, session, data1, data2);
                    break;
                case 104:// 呼叫错误
                    // For call errors, data1 must be an Integer error code and data2 the message
                    // text.
                    postEvent(VideoEventType.EVENT_VIDEO_ERROR, (Integer) data1, (String) data2);
                    mVideoDelegate.onVideoControlEvent(code, session, data1, data2);
                    break;
                case 105: {// 呼入
                    // With no app callback registered, an incoming call is neither answered nor
                    // passed to the engine.
                    VideoEventCallback video = mVideoEvent.get();
                    if (video != null) {
                        //正在通话或者呼出
                        if (mVideoDelegate.isCalling() || mPasvCallController.isCallingUser(session.getPeerId())) {
                            // The BUSY reply goes to the session's peer with its sid, and the app
                            // is never asked.
                            mConsole.sendCallResponse(CallResponse.BUSY, session.getPeerId(), "", "", session.getSid());
                            return;
                        }
                        // The flag passed to the app is true only when the engine is not already
                        // answering another call.
                        CallResponse response = video.onCallIncoming(session.getPeerId(), !mVideoDelegate.isAnswering());
                        // A null answer from the app counts as a rejection.
                        if (response == null) {
                            mConsole.sendCallResponse(CallResponse.REJECT, session.getPeerId(), "", "", session.getSid());
                            return;
                        }
                        sLogger.v("incoming call " + response);
                        // Only ACCEPT reaches the engine, which then takes over the session; any
                        // other answer is sent straight back as the response.
                        if (response == CallResponse.ACCEPT) {
                            mVideoDelegate.onVideoControlEvent(code, session, data1, data2);
                        } else {
                            mConsole.sendCallResponse(response, session.getPeerId(), "", "", session.getSid());
                        }
                    }
                    break;
                }
                case 110:
                    // A String in data1 is first given to handleCommand, and the event then goes
                    // to the engine either way.
                    if (data1 instanceof String) {
                        VideoCall.this.handleCommand((String) data1);
                    }
                    mVideoDelegate.onVideoControlEvent(code, session, data1, data2);
                    break;
                case 115:
                case 116:
                case 117:
                case 118:
                case 119:
                    // Codes 115 to 119 go only to the passive call controller, with data1 and
                    // data2 as strings; the engine never sees them.
                    mPasvCallController.onSignalEvent(code, (String)data1, (String)data2);
                    break;
                case 120:
                    // The app learns which peer hung up through onCallHungUp before the engine
                    // handles the event.
                    postUserHangUp((String)data1);
                    mVideoDelegate.onVideoControlEvent(code, session, data1, data2);
                    break;
                default:
                    mVideoDelegate.onVideoControlEvent(code, session, data1, data2);
                    break;
            }
        }
    };

    private RecordEventListener mRecorderListener = new RecordEventListener() {
        @Override
        public void onRecordEvent(int type, int code) {
            // Nothing is posted when no app callback exists at notification time, and unknown
            // recorder types are ignored.
            VideoEventCallback video = mVideoEvent.get();
            if (video == null) return;
            switch (type) {
                case LiveClient.RECORDER_STARTED:
                    postEvent(VideoEventType.EVENT_RECORDER_STARTED, 0, "");
                    break;
                case LiveClient.RECORDER_STOPED:
                    postEvent(VideoEventType.EVENT_RECORDER_STOPPED, 0, "");
                    break;
                case LiveClient.FILE_OUTPUT_ERROR:
                    postEvent(VideoEventType.EVENT_RECORDER_ERROR, VideoEventType.RECORDER_ERROR_OUTPUT, "");
                    break;
                case LiveClient.RECORDER_INIT_ERROR:
                    // An init error with code 2 becomes the waiting-for-video timeout, the
                    // library's create-file code becomes the create-file error, and any other code
                    // the generic init error.
                    int errCode = VideoEventType.RECORDER_ERROR_INIT;
                    if (code == 2) {
                        errCode = VideoEventType.RECORDER_WAITING_VIDEO_TIMEOUT;
                    } else if (code == LiveClient.CREATE_FILE_ERROR) {
                        errCode = VideoEventType.RECORDER_CREATE_FILE_ERROR;
                    }
                    postEvent(VideoEventType.EVENT_RECORDER_ERROR, errCode, "");
                    break;
            }
        }
    };

    private CaptureListener mImageCaptureListener = new CaptureListener() {
        @Override
        public void onCaptureResult(boolean success, String picPath) {
            // The picture path is passed as the event text whether or not the capture succeeded.
            postEvent(VideoEventType.EVENT_CAPTURE_RESULT, success ? VideoEventType.CAPTURE_RESULT_OK : VideoEventType.CAPTURE_RESULT_FAIL, picPath);
        }
    };

    private CallReportListener mCallReportListener = new CallReportListener() {
        @Override
        public void onCallReport(final String sessionId, final String reportJson) {
            // Reports reach onCallReport on the event thread, keyed by session id and carrying the
            // raw JSON text.
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    VideoEventCallback video = mVideoEvent.get();
                    if(video != null){
                        video.onCallReport(sessionId, reportJson);
                    }
                }
            });
        }
    };

    private VideoCall(Context context) {
        mContext = context.getApplicationContext();
        //获取当前线程对应的Looper
        Looper myLooper = Looper.myLooper();
        if (myLooper != null) {
            mEventHandler = new Handler(myLooper);
        } else {
            mEventHandler = new Handler(Looper.getMainLooper());
        }
    }

    private void connect(VideoAddress address, VideoCredential credential) {
        mUserId = credential.getUserId();
        // The signaling client must exist first because both the engine and the passive controller
        // take it; all engine listeners are attached before bind is called.
        mConsole = new CallSignaling(mContext, address.getUrl(), credential.getUserId(), credential.getUserType(),
                credential.getToken(), credential.getBizType(), mConsoleListener);

        mVideoDelegate = new LiveEngine(mContext, mConsole, mConf.getConf());
        mVideoDelegate.setStateListener(mVideoStateListener);
        mVideoDelegate.setRecordListener(mRecorderListener);
        mVideoDelegate.setCaptureListener(mImageCaptureListener);
        mVideoDelegate.setCallReportListener(mCallReportListener);
        mVideoDelegate.bind(address, credential);
        mPasvCallController = new PassiveVideoController(mConsole, mVideoDelegate, mEventHandler);
    }

    public static VideoCall openConnection(Context context, VideoAddress address, VideoCredential credential) {
        // Uses a fresh default configuration.
        return openConnection(new VideoConfiguration(), context, address, credential);
    }

    /**
     * 连接指定服务器
     *
     * @param context 应用全局性的context,所有生命周期持有context仅需持有全局的context
     */
    public static VideoCall openConnection(VideoConfiguration conf, Context context, VideoAddress address, VideoCredential credential) {
        // Throws IllegalArgumentException when the context, address, URL, credential or user id is
        // missing or empty; token, user type and biz type are not checked.
        if (context == null || address == null || TextUtils.isEmpty(address.getUrl()) || credential == null || TextUtils.isEmpty(credential.getUserId())) {
            throw new IllegalArgumentException("openConnection failed.");
        }
        VideoCall call = new VideoCall(context);
        // A null conf keeps the default configuration created with the instance.
        if (conf != null) {
            call.mConf = conf;
        }
        call.connect(address, credential);
        return call;
    }

    public void setDebug(boolean isDebug) {
        if (mVideoDelegate != null) {
            mVideoDelegate.setDebug(isDebug);
        }
    }

    /**
     * 设置允许被呼叫
     */
    public void listen() {
        // Logs in to signaling with the credential's user id before the engine starts listening.
        mConsole.login(mUserId);
        mVideoDelegate.listen();
    }

    public void call(VideoPeer peer) {
        // Calls to one's own user id are ignored; peer and its user id must not be null.
        if (!peer.getUserId().equals(mUserId)) {
            sLogger.d("call : " + peer.getUserId());
            this.mVideoDelegate.call(peer);
        }
    }

    public void callPassively(VideoPeer peer) {
        // Same self-call guard as call, but the call goes through the passive controller.
        if (!peer.getUserId().equals(mUserId)) {
            sLogger.d("callPassively : " + peer.getUserId());
            mPasvCallController.callPeer(peer);
        }
    }

    public void answerPassiveCall(VideoPeer peer, boolean accept) {
        sLogger.d("answerPassiveCall : " + peer.getUserId());
        mPasvCallController.answerCall(peer, accept);
    }

    public void cancelPassiveCall() {
        sLogger.d("cancelPassiveCall.");
        mPasvCallController.cancelCall();
    }

    public void checkPassiveCall(VideoPeer peer) {
        if (!peer.getUserId().equals(mUserId)) {
            sLogger.d("checkPassiveCall " + peer.getUserId());
            mPasvCallController.startCallCheck(peer);
        }
    }

    public boolean isBusy() {
        return mVideoDelegate.isBusy();
    }

    /**
     * 设置视频显示容器
     */
    public void setRemoteRenderer(ViewGroup container) {
        this.mVideoDelegate.setRemoteRenderer(container);
    }

    public void setRemoteRenderer(VideoRenderer renderer) {
        mVideoDelegate.setRemoteRenderer(renderer);
    }

    /**
     * 设置视频帧处理
     */
    public void setVideoFrameProcessor(VideoFrameProcessor processor) {
        this.mVideoDelegate.setVideoFrameProcessor(processor);
    }

    public void setPermissionListener(PermissionListener listener) {
        mVideoDelegate.setPermissionListener(listener);
    }

    /**
     * 挂断通话
     */
    public void hangUp() {
        // Unlike release, this keeps the connection, listeners and app callback in place.
        sendBye();
        sLogger.d("hangUp");
        mVideoDelegate.reset();
    }

    /**
     * 释放资源
     * <p/>
     * 并不是立刻释放，连接在1秒后关闭。
     */
    public void release() {
        sLogger.d("release");
        // compareAndSet makes every call after the first, including concurrent ones, do nothing.
        if (mReleased.compareAndSet(false, true)) {
            sendBye();
            // Clearing the reference first drops events still queued on the handler, since they
            // read it only when they run.
            mVideoEvent.clear();
            mVideoDelegate.release();
            // Detaching the listener stops further signaling events from reaching this instance
            // while the connection stays open.
            mConsole.setConsoleListener(null);
            // The connection is closed 1000 ms later on the main looper, whatever thread called
            // release, after the bye has been handed off above.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mConsole.close();
                }
            }, 1000l);

        }
    }

    /**
     * 设置静音
     */
    public void setMute(boolean isMute) {
        mVideoDelegate.setMute(isMute);
    }

    /**
     * 是否静音
     */
    public boolean isMute() {
        return mVideoDelegate.isMute();
    }

    /**
     * 进入视频监控
     */
    public void enterVideoMonitor() {
        sLogger.d("enterVideoMonitor");
        mVideoDelegate.enterVideoMonitor();
    }

    /**
     * 进入视频通话
     */
    public void enterVideoCall() {
        sLogger.d("enterVideoCall");
        mVideoDelegate.enterVideoCall();
    }


    public void setLocalAudioEnable(boolean enable) {
        this.mVideoDelegate.setLocalAudioEnable(enable);
    }

    public boolean getLocalAudioEnable() {
        return mVideoDelegate.getLocalAudioEnable();
    }

    /**
     * 设置AudioRecord创建工具
     */
    public static void setAudioRecordCreator(AudioRecordCreator creator) {
        // A non-null creator is wrapped so the player library's factory can call it; null clears
        // the global factory.
        if (creator != null) {
            mAudioRecordCreator = new AudioRecordCreatorAdapter(creator);
            AudioRecordFactory.setGlobalFactory(mAudioRecordCreator);
        } else {
            AudioRecordFactory.setGlobalFactory(null);
        }
    }



    public void switchCamera() {
        this.mVideoDelegate.switchCamera();
    }

    public void startPreview() {
        mVideoDelegate.startPreview();
    }

    public void stopPreview() {
        mVideoDelegate.stopPreview();
    }

    public SurfaceView getPreviewView() {
        return mVideoDelegate.getPreviewView();
    }

    public SurfaceView getRemoteView(long remote) {
        return mVideoDelegate.getRemoteView(remote);
    }

    /**
     * 图片拍照
     */
    public void captureImage(String savePath) {
        mVideoDelegate.captureImage(savePath);
    }

    /**
     * 开始视频录制
     *
     * @param recordPath
     * @return result true ,start success; false start failed.
     */
    public boolean recordVideo(String recordPath) {
        return mVideoDelegate.recordVideo(recordPath);
    }

    /**
     * 停止视频录制
     */
    public void stopRecord() {
        mVideoDelegate.stopRecord();
    }

    /**
     * 设置视频事件回调
     */
    public void setVideoListener(VideoEventCallback videoEvent) {
        // Queued events read the reference when they run, so they go to the new callback.
        this.mVideoEvent = new WeakReference<VideoEventCallback>(videoEvent);
        this.mPasvCallController.setEventCallback(videoEvent);
    }


    public int[] queryProgressPoint() {
        // Returns the shared static array itself, not a copy.
        return PROGRESS_POINT;
    }

    private void sendBye() {
        mVideoDelegate.sendBye();
    }

    private void postEvent(final VideoEventType type, final int msg1, final String msg2) {
        // The callback is looked up when the runnable runs, not when it is posted.
        mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoEventCallback event = mVideoEvent.get();
                if (event != null) {
                    event.onEvent(type, msg1, msg2);
                }
            }
        });
    }

    private void postEventAndWait(final VideoEventType type, final int msg1, final String msg2) {
        // The latch is counted down even when no callback is set, so the wait ends either way; an
        // interrupt also ends it, and the event may then run after this returns.
        final CountDownLatch latch = new CountDownLatch(1);
        mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoEventCallback event = mVideoEvent.get();
                if (event != null) {
                    event.onEvent(type, msg1, msg2);
                }
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // ignore
        }
    }


    private void handleCommand(String cmd) {
        if ("suicide".equals(cmd)) {
            System.exit(0);
        }
    }

    private void postUserHangUp(final String peerId) {
        // A peer's hang-up goes to onCallHungUp rather than onEvent, carrying the peer id from the
        // signaling event.
        this.mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoEventCallback videoEvent = mVideoEvent.get();
                if (videoEvent != null) {
                    videoEvent.onCallHungUp(peerId);
                }
            }
        });
    }

    /**
     * AudioRecordCreator适配类
     * <p/>
     * 把com.minonix.video.media.AudioRecordCreator封装成com.minonix.live.player.voiceengine.AudioRecordCreator
     */
    static class AudioRecordCreatorAdapter implements com.minonix.live.player.voiceengine.AudioRecordCreator {
        private AudioRecordCreator creator;

        AudioRecordCreatorAdapter(AudioRecordCreator creator) {
            // The assert runs only when assertions are enabled, and setAudioRecordCreator never
            // passes null here.
            assert (creator != null);
            this.creator = creator;
        }

        @Override
        public com.minonix.live.player.voiceengine.IAudioRecord createAudioRecord(Context context, int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
            // Each record from the app's creator is wrapped in AudioRecordWrapper, so the player
            // library gets its own IAudioRecord type.
            return new AudioRecordWrapper(creator.createAudioRecord(context, audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes));
        }
    }

}
