/*
 * Runs one live audio/video call endpoint. It owns a native LiveClient, reacts to call-control
 * events from signaling and to client callbacks, and reports state, errors and remote views to a
 * VideoStateListener. Most public methods and client callbacks queue their work on `executor`, so
 * call state such as callSession, peerId, engineStarted, streamKey and the counters is changed
 * there, while views are created and removed on the Android main looper. A call goes through
 * startEngine, which starts the client via StreamStateController and arms timers, and ends in
 * stopEngine, which clears per-call state. reset and release add client recreation and teardown,
 * and the blocking queries wait on a FutureTask with a timeout, then fall back to a direct read.
 */
package com.minonix.video.internal.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.minonix.live.player.LiveClient;
import com.minonix.live.player.PermissionManager;
import com.minonix.live.player.MinonixMedia;
import com.minonix.live.player.VideoRendererGl;
import com.minonix.live.player.view.LiveRenderGLView;
import com.minonix.live.player.view.LiveRenderView;
import com.minonix.live.player.voiceengine.AudioHwSetting;
import com.minonix.video.internal.config.ConfigMap;
import com.minonix.video.internal.thread.SerialTaskExecutor;
import com.minonix.video.internal.listener.CallReportListener;
import com.minonix.video.internal.listener.CaptureListener;
import com.minonix.video.internal.listener.RecordEventListener;
import com.minonix.video.internal.listener.VideoStateListener;
import com.minonix.video.internal.live.model.CallAcceptInfo;
import com.minonix.video.internal.live.model.UdpConfig;
import com.minonix.video.internal.live.model.VideoStreamInfo;
import com.minonix.video.internal.live.model.call.CallInfo;
import com.minonix.video.internal.live.model.call.UdpServerAddress;
import com.minonix.video.internal.live.session.CallState;
import com.minonix.video.internal.live.session.FrameProcessorAdapter;
import com.minonix.video.internal.live.session.RemoteVideoRendererProxy;
import com.minonix.video.internal.live.session.RouteSwitcher;
import com.minonix.video.internal.signaling.CallSignaling;
import com.minonix.video.internal.stats.CallStatsReporter;
import com.minonix.video.media.CallResponse;
import com.minonix.video.media.LiveDelegate;
import com.minonix.video.media.PermissionListener;
import com.minonix.video.media.VideoAddress;
import com.minonix.video.media.VideoCredential;
import com.minonix.video.media.VideoFrameProcessor;
import com.minonix.video.media.VideoPeer;
import com.minonix.video.media.VideoEventType;
import com.minonix.video.media.VideoRenderer;
import com.minonix.video.util.Logger;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Public LiveDelegate entry points mostly return at once after queuing, so their effects are not
 * visible on return. The exceptions are setMute, setLocalAudioEnable and setPermissionListener,
 * which also write fields directly on the caller thread.
 */
public class LiveEngine implements LiveDelegate {

    private Logger logger = Logger.getLogger("LiveEngine");
    /**
     * Queue for all engine work. isCurrentThread lets the state queries read directly when they
     * are already running on it, and release shuts it down as its last step.
     */
    final SerialTaskExecutor executor = new SerialTaskExecutor("LiveEngine");

    private VideoStateListener stateListener;
    private Context appContext;

    /**
     * Assigned only in createLiveClient. StreamStateController, volumeController and the stored
     * remote surfaces are rebound to each new instance.
     */
    private volatile LiveClient client;

    private RouteSwitcher p2pRouter = new RouteSwitcher();
    private CallState callSession = new CallState();

    private RemoteVideoRendererProxy remoteRendererProxy = new RemoteVideoRendererProxy();

    private SurfaceView remoteView;
    /**
     * Maps a stream id to its on-screen view. It is written only on the main looper, but
     * getRemoteView's fallback reads it from the caller thread.
     */
    private ConcurrentHashMap<Long, LiveRenderView> remoteViews = new ConcurrentHashMap<Long, LiveRenderView>();
    /**
     * Holds surfaces created by remote views and outlives client recreation, so createLiveClient
     * can hand them to the new client. It is only touched from executor tasks.
     */
    private HashMap<Long, Surface> remoteSurfaces = new HashMap<Long, Surface>();
    private Surface previewSurface = null;

    private LiveRenderGLView glPreviewView;
    private VideoRendererGl previewRenderer;
    /**
     * Held weakly so the engine does not keep the app's container alive. Because it starts empty,
     * the first setRemoteRenderer(ViewGroup) with a non-null container always counts as a change.
     */
    private WeakReference<ViewGroup> remoteContainer = new WeakReference<ViewGroup>(null);

    /**
     * Set by startPreview and stopPreview. A preview surface created while this is false is stored
     * but not handed to the client.
     */
    private boolean previewing = false;

    private CallSignaling signaling;
    private String localUserId;
    /**
     * Set by listen and cleared by release; release only unbinds the local user while it is set.
     */
    private boolean listening;
    /**
     * Peer of the current call; empty means no call. call() compares new peers against it,
     * stopEngine clears it, and event 105 sets it to the local user id.
     */
    private String peerId = null;

    private PermissionListener permissionListener = null;
    private UdpConfig udpConfig;
    private String sessionId;

    /**
     * Both audio flags are written on the caller thread and pushed to each new client in
     * createLiveClient and on each first startEngine. releaseClient sets both back to true.
     */
    private boolean audioPlayEnabled = true;
    private boolean localAudioEnabled = true;
    /**
     * Gates enabling video send in OnVideoStreamNeeded. It is set by the two accept events and
     * cleared in stopEngine.
     */
    private boolean callAccepted = false;
    /**
     * True between startEngine and stopEngine. stopEngine only tears down the client, volume and
     * views while it is set, and route events and OnVideoStreamSeen are ignored while it is false.
     */
    private boolean engineStarted = false;
    /**
     * Limits the audio-null device error to one notification until setLocalAudioEnable or
     * stopEngine clears it.
     */
    private boolean audioNullReported = false;

    /**
     * Per-call encryption key. It is null between calls, so initStreamEncryption creates a new one
     * for each call.
     */
    private String streamKey = null;
    private String encryptionAlgorithm = "aes";

    private StreamStateController playbackController;

    /**
     * Counts camera device errors. OnDeviceError returns true for the first five and false from
     * the sixth; startEngine and reset zero it.
     */
    private int cameraErrorCount = 0;
    /**
     * Counts UDP reconnect attempts since it was last zeroed; reconnectUdp sets the limit.
     */
    private int udpRetryCount = 0;
    /**
     * Incremented on each first startEngine. reset rebuilds the client once it passes 30, then
     * zeroes it.
     */
    private int resetCount = 0;

    private CallReportListener callReportListener;

    private CaptureListener captureListener;

    private RecordEventListener recordListener;

    private ConfigMap settings;

    /**
     * Semicolon-separated list agreed for the call. Null means filterCodecs keeps every item and
     * applyAudioCodec picks opus.
     */
    private String negotiatedCodecs;
    private AudioVolumeController volumeController;
    private CallStatsReporter callStats;


    // Tracks the client's start/stop state and defers requests made while a transition is pending.
    class StreamStateController {
        /**
         * States and pending actions are plain ints. Only one pending action is kept, so a later
         * request replaces or cancels an earlier one.
         */
        private final int stateIdle = 0;
        private final int stateStarting = 1;
        private final int stateStarted = 2;
        private final int stateStopping = 3;

        private final int pendingNone = 0;
        private final int pendingStart = 1;
        private final int pendingStop = 2;

        private int state = stateIdle;
        private int pendingAction = pendingNone;

        public StreamStateController() {
        }

        /**
         * From idle it reports that devices are required and starts the client. While stopping,
         * the start is remembered and run by onClientStopped. While starting or started, it only
         * cancels a pending stop by resuming the client that stop() paused; otherwise nothing
         * happens.
         */
        public void start() {
            if (state == stateIdle) {
                if (stateListener != null) {
                    stateListener.onInfo(VideoEventType.VIDEO_INFO_DEVICE_REQUIRE);
                }
                client.start();
                state = stateStarting;
            } else if (state == stateStopping) {
                pendingAction = pendingStart;
            } else if (pendingAction == pendingStop) {
                client.resume();
                pendingAction = pendingNone;
            }
        }

        /**
         * A started client stops at once. A starting client cannot be stopped yet, so it is paused
         * and the stop is replayed in onClientStarted. Example: start(), then stop(), then a
         * successful OnClientStart gives pause, then client.stop in onClientStarted with state
         * stopping, and idle after OnClientStoped. From idle or stopping, this only drops a
         * pending start.
         */
        public void stop() {
            if (state == stateStarted) {
                client.stop();
                state = stateStopping;
            } else if (state == stateStarting) {
                client.pause();
                pendingAction = pendingStop;
            } else if (pendingAction == pendingStart) {
                pendingAction = pendingNone;
            }
        }

        /**
         * Called from OnClientStart when the start succeeds.
         */
        public void onClientStarted() {
            if (pendingAction == pendingStop){
                pendingAction = pendingNone;
                client.stop();
                state = stateStopping;
            } else {
                state = stateStarted;
            }
        }

        /**
         * Called both after a stop and after a failed start. With no pending start the controller
         * returns to idle and reports that the devices are released.
         */
        public void onClientStopped() {
            if (pendingAction == pendingStart){
                pendingAction = pendingNone;
                client.start();
                state = stateStarting;
            } else {
                state = stateIdle;
                pendingAction = pendingNone;
                if (stateListener != null) {
                    stateListener.onInfo(VideoEventType.VIDEO_INFO_DEVICE_RELEASED);
                }
            }
        }
    }

    /**
     * Keeps only the application context. Stats and volume control are created before initialize,
     * which already uses volumeController.
     */
    public LiveEngine(Context context, CallSignaling sign, ConfigMap config) {
        this.signaling = sign;
        this.settings = config;
        this.appContext = context.getApplicationContext();
        this.callStats = new CallStatsReporter(appContext, "live");
        this.volumeController = new AudioVolumeController(appContext, executor);
        initialize();
    }

    /**
     * Native setup, logging, view creation and global options run on the calling thread. Camera
     * capture setup and client creation are queued, so all client construction happens on
     * executor, with capture initialised first.
     */
    private void initialize() {
        MinonixMedia.nativeInit(appContext);
        // Log level 0 by default; setDebug switches between 0 and 1.
        MinonixMedia.nativeSetLogLevel(0);
        MinonixMedia.setLogCallBack(new MinonixMedia.MediaLogCallback() {
            private Logger logger = Logger.getLogger("MinonixMedia");
            @Override
            public void OnNativeLog(String msg) {
                logger.i(msg);
            }
        });

        // Posted to the main looper when not already on it, so glPreviewView can still be null
        // just after construction.
        createRenderViews();

        LiveClient.setGlobalOptions("enableP2P=true;netAdaptation=true");

        volumeController.loadVolumeScale(settings);

        AudioHwSetting.setAutoHardwareAec(settings.getBoolean("autoHwAec", false));

        PermissionManager.setPermissionListener(permissionDelegate);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                LiveClient.initVideoCapture(appContext, LiveClient.CAMERA_FRONT);
                createLiveClient();
            }
        });
    }

    /**
     * Only the credential's user id is stored, on executor, so call and accept events queued later
     * see it.
     */
    @Override
    public void bind(final VideoAddress address, final VideoCredential credential) {
        LiveEngine.this.executor.execute(new Runnable() {
            @Override
            public void run() {
                LiveEngine.this.localUserId = credential.getUserId();
            }
        });
    }

    @Override
    public void listen() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listening = true;
            }
        });
    }
    
    /**
     * Runs directly on the caller thread, unlike the queued methods around it.
     */
    @Override
    public void openRoom(String roomToken){
        signaling.openRoom(roomToken);
    }

    /**
     * An existing peer blocks the new call when that call was accepted or names the same peer;
     * otherwise the old peer is hung up first. A connected session is then stopped, so stopEngine
     * clears the old key, codecs and peerId before the outgoing call is set up.
     */
    @Override
    public void call(final VideoPeer peer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logger.d("startCall " + peer.getUserId());
                if (!TextUtils.isEmpty(peerId)) {
                    boolean accepted = callSession.isAccepted();
                    if(accepted || peerId.equals(peer.getUserId())){
                        return;
                    }

                    // hang up the old one.
                    signaling.hangupPeer(peerId);
                }

                if (isSessionActive()) {
                    stopEngine();
                }

                callSession.startOutgoingCall(localUserId, peer.getUserId(), signaling,  callStats);
                peerId = peer.getUserId();

                // Cancelling first leaves at most one pending timeout. It fires notifyError unless
                // data starts arriving or stopEngine cancels it.
                executor.cancel(connectTimeoutTask);
                executor.schedule(connectTimeoutTask, callSession.getVideoTimeout());
            }
        });
    }

    /**
     * Closes and submits the current stats report with network statistics, then starts a fresh
     * reporter for the next call. sessionId is cleared, so stream reports stop being forwarded.
     */
    @Override
    public void sendBye() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callStats.finishReport();
                callStats.recordNetworkStats(client.getNetWorkStatistics());
                callStats.submitReport(signaling);

                sessionId = null;
                callStats = new CallStatsReporter(appContext, "live");
                if (!TextUtils.isEmpty(peerId)) {
                    signaling.dropCall(peerId);

                    if (listening && peerId.equals(localUserId)) {
                        signaling.removeBinding(localUserId);
                    }
                }
            }
        });
    }

    /**
     * Ends the call and zeroes camera errors. Example: after 31 first starts resetCount is 31, so
     * this reset frees the client, builds a new one and zeroes the count; at 30 the client is
     * kept.
     */
    @Override
    public void reset() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cameraErrorCount = 0;
                stopEngine();

                int threshold = 30;
                if (resetCount > threshold) {
                    resetCount = 0;
                    releaseClient();
                    createLiveClient();
                }
            }
        });
    }

    /**
     * The listener is dropped first, so the view cleanup queued by stopEngine notifies nobody.
     * Then the client is freed, the native preview renderer is detached before the Java renderer
     * is released, and the executor is shut down from inside this task.
     */
    @Override
    public void release() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logger.d("release");
                stateListener = null;
                if (listening) {
                    signaling.unbind(localUserId);
                }
                listening = false;
                stopEngine();
                releaseClient();

                // release render.
                LiveClient.setPreviewNtRender(0);
                previewRenderer.release();

                executor.shutdown();
            }
        });
    }

    @Override
    public void switchCamera() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.switchCamera();
                }
            }
        });
    }

    /**
     * The result arrives later through OnCaptureFrameDone and the capture listener.
     */
    @Override
    public void captureImage( final String path) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    logger.d("captureImage");
                    client.captureFrame(path);
                }
            }
        });
    }

    @Override
    public void setCaptureListener(final CaptureListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                captureListener = listener;
            }
        });
    }

    @Override
    public void setCallReportListener(final CallReportListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callReportListener = listener;
            }
        });
    }

    /**
     * Returns true at once, before recording is attempted. Start and failure are reported later
     * through OnFileRecorderEvent.
     */
    @Override
    public boolean recordVideo(final String path) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.startRecordFile(path, LiveClient.FILE_RECORD_AV);
                }
            }
        });
        return true;
    }

    @Override
    public void setRecordListener(final RecordEventListener listener){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                recordListener = listener;
            }
        });
    }

    @Override
    public void stopRecord() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.stopRecordFile();
                }
            }
        });
    }

    /**
     * Off the main thread, the read is posted to the main looper and awaited for up to 3 s. The
     * looper runs posts in order, so the read sees the views that buildRenderViews was posted to
     * create. On timeout or interruption it reads the field directly.
     */
    @Override
    public SurfaceView getPreviewView() {
        SurfaceView surface;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            surface = glPreviewView;
        }else{
            FutureTask<SurfaceView> task = new FutureTask<SurfaceView>(new Callable<SurfaceView>(){
                @Override
                public SurfaceView call() throws Exception {
                    return glPreviewView;
                }
            });

            Handler h = new Handler(Looper.getMainLooper());
            h.post(task);
            try {
                surface = task.get(3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                surface = glPreviewView;
            }
        }
        return surface;
    }

    /**
     * Reads the view for one stream id on the main looper for getRemoteView, and returns null for
     * unknown ids.
     */
    class RemoteViewCallable implements Callable<SurfaceView>{
        private long streamId;
        
        public RemoteViewCallable(long sid) {
            this.streamId = sid;
        }
        
        @Override
        public SurfaceView call() throws Exception {
            SurfaceView s;
            if (remoteViews.containsKey(Long.valueOf(streamId))) {
                s = remoteViews.get(Long.valueOf(streamId));
            }else{
                s = null;
            }
            return s;
        }
    }

    /**
     * Follows getPreviewView: a direct read on the main thread, otherwise a 3 s wait on a
     * main-looper read, with a direct read of the concurrent map as fallback. Null means there is
     * no view yet for that stream.
     */
    @Override
    public SurfaceView getRemoteView(long streamId) {
        SurfaceView view;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (remoteViews.containsKey(streamId)) {
                view = remoteViews.get(streamId);
            } else {
                view = null;
            }
        }else{
            FutureTask<SurfaceView> task = new FutureTask<SurfaceView>(new RemoteViewCallable(streamId));

            Handler h = new Handler(Looper.getMainLooper());
            h.post(task);
            try {
                view = task.get(3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                if (remoteViews.containsKey(streamId)) {
                    view = remoteViews.get(streamId);
                } else {
                    view = null;
                }
            }
        }
        return view;
    }

    /**
     * Sets previewing, and attaches the native preview renderer only if the GL views already
     * exist.
     */
    @Override
    public void startPreview() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                previewing = true;

                if (previewRenderer != null) {
                    LiveClient.setPreviewNtRender(previewRenderer.nativeRenderer());
                }
            }
        });
    }

    /**
     * Passes 0 in place of a native renderer, as release does.
     */
    @Override
    public void stopPreview() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                previewing = false;
                LiveClient.setPreviewNtRender(0);
            }
        });
    }

    @Override
    public void setStateListener(final VideoStateListener listener) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                stateListener = listener;
            }
        });
    }

    /**
     * Empty input yields opus. Otherwise a non-empty item is kept when nothing is negotiated yet
     * or when the negotiated string contains it as a substring. Example: aac;;opus with
     * negotiatedCodecs opus gives opus, and with negotiatedCodecs null gives aac;opus. If every
     * item is dropped, the result is empty rather than opus.
     */
    private String filterCodecs(String codecs){
        String availableCodecs;
        if (TextUtils.isEmpty(codecs)) {
            availableCodecs = "opus";
        }else{
            StringBuilder codecList = new StringBuilder();

            String[] codeArray = codecs.split(";");
            for (String v : codeArray) {
                if (!TextUtils.isEmpty(v) && 
                        (TextUtils.isEmpty(negotiatedCodecs) || negotiatedCodecs.contains(v))) {
                    // filter unknown codecs.
                    if (codecList.length() > 0) {
                        codecList.append(";");
                    }
                    codecList.append(v);
                }
            }

            availableCodecs = codecList.toString();
        }

        return availableCodecs;
    }

    /**
     * Sends aac whenever the negotiated list contains aac, and opus otherwise, including when
     * nothing is negotiated. startEngine calls it on every start, and event 106 calls it after
     * renegotiating.
     */
    private void applyAudioCodec(){
        if (!TextUtils.isEmpty(negotiatedCodecs) && 
                negotiatedCodecs.contains("aac")) {
            logger.d("set aac codec");
            client.setSendAudioFormat("aac");
        }else{
            logger.d("set opus codec");
            client.setSendAudioFormat("opus");
        }
    }

    /**
     * data is cast to CallInfo on the caller thread before queuing, so non-null data of another
     * type throws there. Each case checks the type of sender or param it needs, and unmatched
     * events fall to default and do nothing.
     */
    @Override
    public void onVideoControlEvent(final int event, final Object data, final Object sender, final Object param) {
        final CallInfo session = (CallInfo)data;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    // The local user id becomes peerId. The key is created before
                    // acceptIncomingCall so a set key is passed on, and the initStreamEncryption
                    // inside startEngine then keeps it. Remote video is requested unless
                    // requestRemoteVideo is false.
                    case 105:{
                        peerId = localUserId;
                        callAccepted = true;
                        negotiatedCodecs = filterCodecs((String)sender);
                        initStreamEncryption();
                        sessionId = session.getSid();
                        callSession.acceptIncomingCall(session, localUserId, encryptionAlgorithm, streamKey, signaling, callStats);

                        client.setEnableVideoSend(true);
                        if(localAudioEnabled)client.setEnableAudioSend(true);
                        signaling.sendOpenMedia(peerId, session.getPeerId(), true, settings.getBoolean("requestRemoteVideo", true).booleanValue());
                        
                        startEngine();
                        break;
                    }
                    
                    // The config is stored before it is applied, so a client rebuilt later by
                    // reset gets it too.
                    case 102:
                        udpConfig = (UdpConfig)sender;
                        applyServerConfig();
                        break;
                        
                    // Only stream info for the current session is used, and its streamId becomes
                    // the call timestamp. The engine starts before decryption and the receive
                    // channel are set. OnVideoStreamSeen is called directly, which queues view
                    // creation behind this task.
                    case 103:{
                        if(sender instanceof VideoStreamInfo){
                            if (isPeerInSession(session.getSid())) {
                                long timestamp = ((VideoStreamInfo)sender).streamId;
                                sessionId = session.getSid();
                                callSession.setTimestamp(timestamp, signaling, callStats);

                                startEngine();
                                setupStreamDecryption((VideoStreamInfo)sender);

                                // enable video.
                                client.addVideoReceiveChannel(timestamp);
                                clientObserver.OnVideoStreamSeen(timestamp);
                            }
                        }
                        
                        break;
                    }
                    
                    // Updates decryption for a stream without touching call state.
                    case 107:{
                        if (sender instanceof VideoStreamInfo) {
                            setupStreamDecryption((VideoStreamInfo)sender);
                        }
                        break;
                    }

                    // Handled only while the session is connected. Codecs are renegotiated and
                    // applied, and audio send needs both the peer's audio flag and the local
                    // setting. Video send is enabled when the call is active or resumed when it is
                    // idle. The key is made before respond, so the response carries it.
                    case 106:{
                        if (sender instanceof CallAcceptInfo) {
                            CallAcceptInfo acceptInfo = (CallAcceptInfo) sender;
                            if(isSessionActive()){
                                callAccepted = true;
                                negotiatedCodecs = filterCodecs(acceptInfo.getCodecs());
                                applyAudioCodec();
                                if (acceptInfo.hasAudio() && localAudioEnabled) {
                                    client.setEnableAudioSend(true);
                                }

                                if (acceptInfo.hasVideo()) {
                                    if(callSession.isActive()){
                                        client.setEnableVideoSend(true);
                                    }else if(callSession.isIdle()){
                                        callSession.resumeVideo(client, stateListener);
                                    }
                                }

                                initStreamEncryption();
                                
                                signaling.respond(CallResponse.ACCEPT, peerId, session.getPeerId(), encryptionAlgorithm, streamKey);
                            }else{
                                logger.e("empty calling room, ignore");
                            }

                        }
                        break;
                    }
                    
                    // Both follow-ups are queued as new tasks in this order, so the bye goes out
                    // while peerId still names the peer, and reset's stopEngine clears it
                    // afterwards.
                    case 104:
                        if (isPeerInSession(session.getSid())) {
                            callSession.onRejected((String) param, signaling, callStats);

                            sendBye();
                            reset();
                        }
                        break;

                    case 110:
                        if (sender instanceof String) {
                            handleCommand((String) sender);
                        }
                        break;
                        
                    // The new address is also written into udpConfig, so applyServerConfig uses it
                    // after the client is rebuilt. The client reconnects at once only during a
                    // connected session.
                    case 111:
                        if (sender instanceof UdpServerAddress && client != null) {
                            UdpServerAddress server = (UdpServerAddress) sender;

                            logger.d("set new udp server: " + server.getAddress() + ":" + server.getPort());
                            
                            if (udpConfig != null) {
                                udpConfig.setServerAddress(server.getAddress());
                                udpConfig.setServerPort(server.getPort());
                            }
                            client.setServerAddress(server.getAddress(), server.getPort());

                            if (isSessionActive()) {
                                client.connect();
                            }
                        }

                        break;
                        
                    // Hangs up when the session is connected but not yet opened.
                    case 108:
                        if (callSession.isConnected() && !callSession.isOpened()) {
                            hangUp();
                        }
                        break;
                        
                    // Arms the connection-lost timer, which a later 112 event cancels.
                    case 109:
                        handleDisconnection();
                        break;
                        
                    // Route changes are ignored until the engine has started.
                    case 114:
                        if (engineStarted) {
                            p2pRouter.routeMedia(client, param);
                        }
                        break;
                        
                    case 112:
                        notifyConnectionLost();
                        break;

                    // Removes the view for the stream id given in param, on the main looper.
                    case 120:
                        if (sender instanceof String && param instanceof Long) {
                            clientObserver.OnVideoStreamGone(((Long)param).longValue());
                        }
                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * When client.remoteClientVPStreamFull() is true, only onRemoteFull is sent and video is not
     * started.
     */
    @Override
    public void enterVideoCall() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logger.i("enterCall ");
                if (client.remoteClientVPStreamFull()) {
                    if (stateListener != null) {
                        stateListener.onRemoteFull();
                    }
                }else {
                    callSession.startVideo(client, stateListener);
                }
            }
        });
    }

    /**
     * Leaves the client and engine flags untouched; callSession decides what to stop.
     */
    @Override
    public void enterVideoMonitor() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logger.i("exitCall ");
                callSession.stopVideo(client, stateListener);
            }
        });
    }

    
    /**
     * Reads directly when already on executor. Otherwise it waits up to 3 s for a queued read and
     * reads directly if that fails. Both isInCallMode variants follow the same pattern.
     */
    @Override
    public boolean isInMonitorMode(final String peerId) {
        Boolean monitorEntered;
        if (executor.isCurrentThread()) {
            monitorEntered = callSession.isClosedBy(peerId);
        }else{
            FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>(){
                @Override
                public Boolean call() throws Exception {
                    return callSession.isClosedBy(peerId);
                }
            });
            executor.execute(task);
            try {
                monitorEntered = task.get(3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                monitorEntered = callSession.isClosedBy(peerId);
            } 
        }
        return monitorEntered.booleanValue();
    }

    @Override
    public boolean isInCallMode(final String peerId) {
        Boolean callEntered;

        if (executor.isCurrentThread()) {
            callEntered = callSession.isActiveWith(peerId);
        }else{
            FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>(){
                @Override
                public Boolean call() throws Exception {
                    return callSession.isActiveWith(peerId);
                }
            });
            executor.execute(task);
            try {
                callEntered = task.get(3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                callEntered = callSession.isActiveWith(peerId);
            } 
        }

        return callEntered.booleanValue();
    }

    @Override
    public boolean isInCallMode() {
        Boolean callEntered;

        if (executor.isCurrentThread()) {
            callEntered = callSession.isActive();
        }else{
            FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>(){
                @Override
                public Boolean call() throws Exception {
                    return callSession.isActive();
                }
            });
            executor.execute(task);
            try {
                callEntered = task.get(3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                callEntered = callSession.isActive();
            } 
        }

        return callEntered.booleanValue();
    }

    /**
     * The field is set on the caller thread so isMute reflects it at once. The queued task reads
     * the field when it runs, so it pushes the latest value even after rapid toggles.
     */
    @Override
    public void setMute(boolean isMute) {
        audioPlayEnabled = !isMute;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                client.setEnableAudioPlay(audioPlayEnabled);
            }
        });
    }

    @Override
    public boolean isMute() {
        return !audioPlayEnabled;
    }

    /**
     * Clearing audioNullReported lets the next audio-null device error be reported again after
     * this setting changes.
     */
    @Override
    public void setLocalAudioEnable(boolean enable) {
        localAudioEnabled = enable;
        audioNullReported = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                client.setEnableAudioSend(localAudioEnabled);
            }
        });
    }

    @Override
    public boolean getLocalAudioEnable() {
        return localAudioEnabled;
    }

    /**
     * Busy means callSession.isConnected. It waits up to 3 s for the executor's read and falls
     * back to a direct read.
     */
    @Override
    public boolean isBusy(){
        FutureTask<Boolean> future = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean busy;
                if (callSession.isConnected()) {
                    busy = true;
                }else{
                    busy = false;
                }
                return busy;
            }
        });

        executor.execute(future);

        boolean busy;
        try {
            busy = future.get(3000, TimeUnit.MILLISECONDS).booleanValue();
        } catch (Exception e) {
            busy = callSession.isConnected();
        }

        return busy;
    }

    /**
     * Same pattern with a 2 s wait; true while the call is outgoing.
     */
    @Override
    public boolean isCalling() {
        FutureTask<Boolean> future = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Boolean.valueOf(callSession.isOutgoing());
            }
        });

        executor.execute(future);

        boolean calling;
        try {
            calling = future.get(2000, TimeUnit.MILLISECONDS).booleanValue();
        } catch (Exception e) {
            calling = callSession.isOutgoing();
        }

        return calling;
    }

    /**
     * Same pattern with a 2 s wait; true once the call is accepted.
     */
    @Override
    public boolean isAnswering() {
        FutureTask<Boolean> future = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Boolean.valueOf(callSession.isAccepted());
            }
        });

        executor.execute(future);

        boolean answering;
        try {
            answering = future.get(2000, TimeUnit.MILLISECONDS).booleanValue();
        } catch (Exception e) {
            answering = callSession.isAccepted();
        }

        return answering;
    }

    @Override
    public void setDebug(boolean enable) {
        if (enable) {
            MinonixMedia.nativeSetLogLevel(1);
        }else{
            MinonixMedia.nativeSetLogLevel(0);
        }
    }

    /**
     * Runs on the main looper. When the container changes, the placeholder SurfaceView leaves the
     * old one, the existing view is reused or a new one is made, and it is inserted at index 0
     * behind the container's other children on the media overlay layer. Passing null detaches the
     * view without adding it anywhere.
     */
    @Override
    public void setRemoteRenderer(final ViewGroup container) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable(){
            @Override
            public void run() {
                ViewGroup sv = remoteContainer.get();
                if (container != sv) {
                    if (sv != null && remoteView != null) {
                        sv.removeView(remoteView);
                    }

                    remoteContainer = new WeakReference<ViewGroup>(container);
                    if (container != null) {
                        remoteView = remoteView != null ? remoteView : new SurfaceView(appContext);

                        container.addView(remoteView, 0);
                        remoteView.setZOrderMediaOverlay(true);
                    }
                }
            }
        });
    }
    
    /**
     * Stream id 0 gets the proxy while a renderer is set, and null otherwise, so frames stop
     * reaching a removed renderer.
     */
    @Override
    public void setRemoteRenderer(final VideoRenderer renderer) {
        executor.execute(new Runnable(){
            @Override
            public void run() {
                remoteRendererProxy.setRenderer(renderer);
                if (renderer != null) {
                    client.setRemoteVideoRenderer(0, remoteRendererProxy);
                }else{
                    client.setRemoteVideoRenderer(0, null);
                }
            }
        });
    }
    
    @Override
    public void setVideoFrameProcessor(final VideoFrameProcessor processor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (processor != null) {
                    LiveClient.setVideoFrameProcessor(new FrameProcessorAdapter(processor));
                }else{
                    LiveClient.setVideoFrameProcessor(null);
                }
            }
        });
    }

    /**
     * Removes the placeholder SurfaceView on the main looper and forgets it, so the next
     * setRemoteRenderer(ViewGroup) builds a new one. It is called when a call stops and when the
     * first real remote view appears.
     */
    private void removeEmptySurface() {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup sv = remoteContainer.get();
                if (sv != null && remoteView != null) {
                    logger.d("removeEmptySurface");
                    sv.removeView(remoteView);
                }

                remoteView= null;
            }
        });
    }

    /**
     * Milliseconds from a disconnection event until the connection is reported as lost.
     */
    private int connectionLostDelay = 15000;
    /**
     * Reports a connect failure, which through notifyError queues sendBye and reset. It also stops
     * pending UDP retries before disconnecting.
     */
    private Runnable connectionLostTask = new Runnable(){
        @Override
        public void run() {
            notifyError(VideoEventType.VIDEO_ERROR_CONNECT_FAILED, "connection is lost.");
            executor.cancel(connectUdpTask);

            if (client != null) {
                client.disConnect();
            }
        }
    };

    /**
     * Cancels the pending lost-connection report.
     */
    private void notifyConnectionLost() {
        executor.cancel(connectionLostTask);
    }

    /**
     * Only a connected session arms the timer, and rearming restarts the full 15 s wait.
     */
    private void handleDisconnection() {
        logger.d("handleDisconnection.");
        if (isSessionActive()) {
            executor.cancel(connectionLostTask);
            executor.schedule(connectionLostTask, connectionLostDelay);
        }
    }

    private boolean isSessionActive(){
        return callSession.isConnected();
    }

    private boolean isPeerInSession(String callId){
        return callSession.matchesSession(callId);
    }

    /**
     * Builds a client from settings, where hwCodec turns on both hardware encode and decode.
     * Defaults are 1280x720 at 20 fps, divisor 0, start bitrate 500 and orientation -1. Video send
     * starts off and is only turned on by an accept or a stream-needed event.
     */
    private void createLiveClient(){
        final LiveClient client = new LiveClient();
        client.setObserver(clientObserver);
        client.setEnableHwEncode(settings.getBoolean("hwEncoder", false) || settings.getBoolean("hwCodec", false));
        client.setEnableHwDecode(settings.getBoolean("hwDecoder", false) || settings.getBoolean("hwCodec", false));

        LiveClient.setForceCaptureOrientation(settings.getInt("orientation", -1));
        int frameMaxRate = settings.getInt("maxFps", 20);
        int frameWidth = settings.getInt("maxWidth", 1280);
        int frameHeight = settings.getInt("maxHeight", 720);
        int dropRate = settings.getInt("videoScaleDivisor", 0);
        int videoBitrate = settings.getInt("videoStartBitrate", 500) ;

        client.setSendVideoFormat(frameWidth, frameHeight, frameMaxRate, dropRate);
        client.setSendVideoBitrate(videoBitrate);

        client.setEnableAudioPlay(audioPlayEnabled);
        client.setEnableAudioSend(localAudioEnabled);

        client.setEnableVideoPlay(true);
        client.setEnableVideoSend(false);
        
        // Reattaches surfaces of existing remote views, so they keep rendering after reset
        // rebuilds the client.
        for (Long key : remoteSurfaces.keySet()) {
            Surface surface = remoteSurfaces.get(key);
            if(surface != null){
                client.setRemoteSurface(key, surface);
            }
        }

        // The field is set before applyServerConfig, which uses this.client. The controller is
        // replaced so it starts idle with the new client.
        LiveEngine.this.client = client;
        playbackController = new StreamStateController();

        volumeController.setClient(client);

        applyServerConfig();
    }

    /**
     * Does nothing until a UDP config arrives. An empty server address asks signaling to find a
     * server instead of setting one. Hardware AEC and noise suppression are on unless the config
     * disables them.
     */
    private void applyServerConfig(){
        if (udpConfig != null) {
            if (!TextUtils.isEmpty(udpConfig.getServerAddress())) {
                client.setServerAddress(udpConfig.getServerAddress(), udpConfig.getServerPort());
            }else{
                signaling.seekUdpServer();
            }
            
            p2pRouter.attach(client, appContext);
            client.setClientId(udpConfig.getClientId());

            AudioHwSetting.setHarwareAecEnable(!udpConfig.isHwAecDisabled());
            AudioHwSetting.setHarwareNsEnable(!udpConfig.isHwNsDisabled());
        }
    }

    /**
     * Runs on the main looper. The listener is told about each view before the map is cleared, and
     * with no listener the views are dropped without notice.
     */
    private void clearRemoteViews() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                VideoStateListener listener = stateListener;
                if (listener != null) {
                    for (Long key : remoteViews.keySet()) {
                        SurfaceView surface = remoteViews.get(key);
                        listener.onRemoteViewRemoved(key.longValue(), surface);
                    }
                }
                remoteViews.clear();
            }
        });
    }

    /**
     * The key is only generated when none is set. stopEngine clears it, so each call gets a new
     * key that stays fixed for the whole call. The generated string is 16 random characters, so
     * the key is always all of it.
     */
    private void initStreamEncryption() {
        if (TextUtils.isEmpty(streamKey)) {
            streamKey = generateStreamKey();
            if (client != null) {
                logger.d("init encrytpion.");
                client.setStreamEncryption(encryptionAlgorithm, streamKey);
            }
        }
    }

    /**
     * Each of the 16 characters is drawn by SecureRandom from 62 letters and digits, about 5.95
     * bits each, so about 95 bits in all.
     */
    private String generateStreamKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }

    /**
     * Needs both a key and an algorithm; stream info missing either leaves decryption for that
     * stream unchanged.
     */
    private void setupStreamDecryption( VideoStreamInfo streamInfo){
        if (streamInfo != null && !TextUtils.isEmpty(streamInfo.key)
                && !TextUtils.isEmpty(streamInfo.algorithm)) {
            if (client != null) {
                logger.d("init decryption.");
                client.setStreamDecryption(streamInfo.algorithm, streamInfo.key, streamInfo.streamId);
            }
        }
    }

    /**
     * Every call ensures a key, signals stream start, asks the controller to start and applies the
     * codec. Only the first start of a call resets camera errors, increments resetCount, pushes
     * both audio flags, arms the connect timeout for non-web sessions and starts volume handling.
     */
    private void startEngine() {
        logger.d("startLiveEngine");
        initStreamEncryption();

        signaling.notifyStreamStarted();

        playbackController.start();

        if (!engineStarted) {
            cameraErrorCount = 0;
            resetCount++;
            client.setEnableAudioSend(localAudioEnabled);
            client.setEnableAudioPlay(audioPlayEnabled);
            // Replaces any timeout armed by call(), so afterwards only non-web sessions keep one.
            executor.cancel(connectTimeoutTask);

            if (callSession.isNotWeb()) {
                executor.schedule(connectTimeoutTask, callSession.getVideoTimeout());
            }
            volumeController.start();
            volumeController.adjustVolume(client);

            volumeController.registerReceiver();
        }
        
        // Reapplied on every start, because event 106 may have changed negotiatedCodecs.
        applyAudioCodec();

        engineStarted = true;
    }

    /**
     * Per-call fields are cleared every time, so a second call only repeats the clearing. Client,
     * controller, volume and view teardown run once per started engine, and video play is left on
     * and send off, as on a newly built client.
     */
    private void stopEngine() {
        logger.d("stopLiveEngine");
        removeEmptySurface();
        executor.cancel(connectTimeoutTask);
        peerId = null;
        callSession.reset();
        audioNullReported = false;
        callAccepted = false;
        streamKey = null;
        negotiatedCodecs = null;

        if (engineStarted) {
            signaling.notifyStreamStopped();
            client.disConnect();
            playbackController.stop();

            volumeController.unregisterReceiver();
            volumeController.stop();

            client.setEnableVideoPlay(true);
            client.setEnableVideoSend(false);

            // release all remote surfaces.
            clearRemoteViews();
        }

        engineStarted = false;
    }
    
    /**
     * Without a stream id it handles the local preview surface; with one, the surface of that
     * remote stream. Both surface events are queued to executor before touching the client.
     */
    class RemoteSurfaceCallback implements LiveRenderView.SurfaceCallback{
        private Long streamId = null;
        
        public RemoteSurfaceCallback() {}
        
        public RemoteSurfaceCallback(long streamId) {
            this.streamId = Long.valueOf(streamId);
        }

        @Override
        public void onSurfaceCreated(final Surface surface) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The preview surface reaches the client only while previewing.
                    if(streamId == null){
                        previewSurface = surface;
                        if (previewing) {
                            LiveClient.setPreviewSurface(surface);
                        }
                    }else{
                        // Also stored, so createLiveClient can reattach it to a rebuilt client.
                        remoteSurfaces.put(streamId, surface);
                        client.setRemoteSurface(streamId.longValue(), surface);
                    }
                }
            });
        }

        @Override
        public void onSurfaceDestroyed(Surface surface) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if(streamId == null){
                        previewSurface = null;
                        LiveClient.setPreviewSurface(null);
                    }else{
                        remoteSurfaces.remove(streamId);
                        client.setRemoteSurface(streamId.longValue(), null);
                    }
                }
            });
        }
    }
    
    /**
     * Sets audio play and send back to true for the next client, stops UDP retries and
     * disconnects. free runs on a separate thread and is awaited for at most 120000 ms. A timeout
     * throws a RuntimeException out of the executor task, and other failures are only printed. The
     * field still refers to the freed client until createLiveClient replaces it.
     */
    private void releaseClient() {
        localAudioEnabled = true;
        audioPlayEnabled = true;
        executor.cancel(connectUdpTask);

        client.disConnect();

        final LiveClient current = client;
        FutureTask<Void> task = new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                current.free();
                return null;
            }
        });
        new Thread(task).start();
        try {
            task.get(2 * 60000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            e.printStackTrace();
            throw new RuntimeException("live engine has been stucked.");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the call locally. It resets the session, sends onCallEnded, submits a final stats
     * report with network statistics, starts a fresh reporter, then queues reset.
     */
    private void hangUp() {
        callSession.reset();
        if (stateListener != null) {
            stateListener.onCallEnded(null);
        }
        callStats.recordEvent("hangup");
        callStats.recordNetworkStats(client.getNetWorkStatistics());
        callStats.submitReport(signaling);
        sessionId = null;
        callStats = new CallStatsReporter(appContext, "live");
        reset();
    }

    /**
     * Armed by call and by startEngine for non-web sessions, and cancelled by stopEngine and when
     * data starts arriving. When it fires, notifyError sends the bye and resets.
     */
    private Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            logger.d("connect timeout.");
            // send timeout event to app.
            notifyError(VideoEventType.VIDEO_ERROR_TIMEOUT, "connection timeout");
        }
    };

    private void notifyCallConnected() {
        if (stateListener != null) {
            stateListener.onCallConnected(null);
        }
    }

    /**
     * Queued, so listener events raised from client callbacks are delivered from executor.
     */
    private void notifyInfo(final int status){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logger.w("onInfo : " + status);
                if (stateListener != null) {
                    stateListener.onInfo(status);
                }
            }
        });
    }

    /**
     * Every error ends the call. After logging, recording and notifying the listener, it queues
     * sendBye and reset behind this task.
     */
    private void notifyError(final int status, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logger.w("error : " + message);
                callStats.recordEvent(message);
                if (stateListener != null) {
                    stateListener.onError(null, status, message);
                }

                // clear session.
                sendBye();
                reset();
            }
        });
    }

    /**
     * reset ends the call as an error does, but without a listener event. udpbroken disconnects
     * and, in a connected session, reconnects after 100 ms. udpchanged asks signaling for another
     * server, and other strings are ignored.
     */
    private void handleCommand(String cmd){
        if ("reset".equals(cmd)) {
            sendBye();
            reset();
        }else if ("udpbroken".equals(cmd)) {
            if (client != null) {
                client.disConnect();
            }

            if (isSessionActive()) {
                executor.cancel(connectUdpTask);
                executor.schedule(connectUdpTask, 100);
            }
        }else if ("udpchanged".equals(cmd)) {
            signaling.seekUdpServer();
        }
    }

    /**
     * Checks the client and the session again when it runs, since the call may have ended during
     * the delay.
     */
    private Runnable connectUdpTask = new Runnable(){
        @Override
        public void run() {
            if (client != null) {
                logger.d("mConnectUdp run");
                if (isSessionActive()) {
                    logger.d("do udp connect.");
                    client.connect();
                }
            }
        }
    };

    /**
     * The count is compared before it is incremented. Calls made with the count at 0 to 4 each
     * schedule a reconnect 2 s later, replacing any pending one. The next call finds 5, zeroes the
     * count and asks signaling for a new server instead.
     */
    private void reconnectUdp(){
        logger.d("reconnect udp");
        int maxReconnectUdpCount = 5;
        if (udpRetryCount++ < maxReconnectUdpCount) {
            executor.cancel(connectUdpTask);
            executor.schedule(LiveEngine.this.connectUdpTask, 2000);
        } else {
            udpRetryCount = 0;
            logger.d("seek udp");
            signaling.seekUdpServer();
        }
    }

    /**
     * Handlers move their work onto executor, or onto the main looper for view changes.
     * OnDeviceError is the exception and answers at once on the calling thread.
     */
    private LiveClient.LiveClientObserver clientObserver = new LiveClient.LiveClientObserver() {
        // Event 1 is counted in cameraErrorCount and returns true for the first five occurrences,
        // false from the sixth. Event 3 forwards to the permission listener and returns false.
        // Event 2 reports audio-null once while local audio is on and always returns true, and any
        // other event returns false.
        @Override
        public boolean OnDeviceError(int event) {

            if (event == 1) {
                cameraErrorCount++;
                if (cameraErrorCount <= 5) {
                    return true;
                }
            }else if (event == 3) {
                if (permissionListener != null) {
                    permissionListener.onRequestAudioRecordPermission();
                }
            }else if (event == 2) {
                if (localAudioEnabled && !audioNullReported) {
                    logger.e("audio data is null.");
                    audioNullReported = true;
                    notifyInfo(VideoEventType.VIDEO_INFO_AUDIO_RECORD_FAIL);
                }

                return true;
            }

            return false;
        }

        @Override
        public void OnClientStart(final int state, final int innerErrorCode) {
            logger.d("OnClientStart, status "+ state + "; error" + innerErrorCode);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // state 2 means the start failed. -1 is a UDP port failure, -3 a camera
                    // failure, and any other code an audio or codec failure. In each case the
                    // state controller is told that the client has stopped.
                    if (state == LiveClient.CLIENT_START_ERROR) {
                        if (innerErrorCode == LiveClient.CONNECTION_ERROR) {
                            reconnectUdp();
                            notifyError(VideoEventType.VIDEO_ERROR_CONNECT_FAILED, "failed to connect udp port.");
                        }else if(innerErrorCode == LiveClient.CAPTUREINIT_ERROR){
                            notifyError(VideoEventType.VIDEO_ERROR_CAMERA_NOT_FOUND, "Failed to open camera");
                        }else {
                            notifyError(VideoEventType.VIDEO_ERROR_DEVICE_INIT_FAILED, "failed to init audio device or video codec.");
                        }

                        // A failed start counts as a stop, so a start requested in the meantime is
                        // retried by the controller.
                        playbackController.onClientStopped();
                    }
                    else {
                        playbackController.onClientStarted();
                    }
                }
            });
        }

        @Override
        public void OnConnectionEvent(final int event, final int errorCode, final long data) {
            logger.d("OnConnectionEvent, type = " + event + ", code1 = " + errorCode + ", code2 = " + data);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    switch (event) {
                        case LiveClient.CONNECTION_CREATE:
                            // A failed connection attempt goes through the capped retry in
                            // reconnectUdp.
                            if(errorCode != LiveClient.CONNECT_SUCCEED){
                                reconnectUdp();
                            }
                            break;

                        case LiveClient.DATARECEIVE_BEGIN:{
                            // Data arrival cancels the connect timeout and marks the call
                            // connected, both in stats and for the listener.
                            executor.cancel(LiveEngine.this.connectTimeoutTask);

                            callStats.onConnected();
                            notifyCallConnected();
                            break;
                        }

                        case LiveClient.DATARECEIVE_BROKEN:
                            // Broken data ends the call only for non-web sessions.
                            if(callSession.isNotWeb()){
                                notifyError(VideoEventType.VIDEO_ERROR_RECEIVE_DATA_FAILED, "receive data broken.");
                            }
                            break;
                            
                        case 2:
                            reconnectUdp();
                            break;

                        case LiveClient.NETWORK_DISCONNECTED:
                            notifyError(VideoEventType.VIDEO_ERROR_NETWORK_DISCONNECTED, "network disconnected.");
                            break;

                        case LiveClient.SYSTEM_TIME_ERROR:
                            notifyError(VideoEventType.VIDEO_ERROR_SYSTEM_TIME_ERROR, "system time error.");
                            break;

                        case 3:{
                            // Ignored outside a connected session; codes other than 1 and 2 do
                            // nothing.
                            if (isSessionActive()) {
                                if (errorCode == 1) {
                                    // server.
                                    logger.i("connection switch to relay " + data);
                                    p2pRouter.switchRoute(signaling, callStats, CallStatsReporter.ConnectionType.RELAY, data);
                                }else if (errorCode == 2) {
                                    // p2p.
                                    logger.i("connection switch to p2p " + data);
                                    p2pRouter.switchRoute(signaling, callStats, CallStatsReporter.ConnectionType.P2P, data);
                                }
                            }

                            break;
                        }

                        case 10:
                        case 9:{
                            // 1 while the video is stuck, 0 once it plays again.
                            int stucked;
                            if (event == 9) {
                                stucked = 0;
                            }else {
                                stucked = 1;
                            }
                            
                            // Only the resume value updates stats; the raw 0 or 1 goes straight to
                            // onInfo as the info code.
                            if(stucked == 0 && callStats != null){
                                callStats.onVideoResumed();
                            }
                            
                            logger.w("video buffering : " + stucked);
                            if (stateListener != null) {
                                stateListener.onInfo(stucked);
                            }
                            break;
                        }

                        // These codes are only recorded in stats.
                        case 11:
                            callStats.recordCode(errorCode);
                            break;

                        case 4:
                            callStats.onVideoPaused();
                            break;

                        default:
                            break;
                    }
                }
            });
        }

        // Ignored until the engine has started. Each stream id gets one view: the first view
        // replaces the placeholder surface, callSession resumes the call and the listener is told.
        // Video play is enabled from executor, possibly before the main-looper task has made the
        // view.
        @Override
        public void OnVideoStreamSeen(final long streamId) {
            executor.execute(new Runnable(){
                @Override
                public void run() {
                    if (engineStarted) {
                        Handler h = new Handler(Looper.getMainLooper());
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                logger.i("OnVideoStreamSeen " + streamId);
                                if (!remoteViews.containsKey(streamId)) {
                                    LiveRenderView renderView = createRemoteView(streamId);
                                    remoteViews.put(streamId, renderView);

                                    // remove the placeholder surface.
                                    if (remoteViews.size() == 1) {
                                        removeEmptySurface();
                                    }

                                    VideoStateListener listener = stateListener;
                                    callSession.resumeCall(streamId, listener);
                                    if (listener != null) {
                                        listener.onRemoteViewAdded(streamId, renderView);
                                    }
                                }
                            }
                        });
                        
                        client.setEnableVideoPlay(true);
                    }
                }
            });
        }
        
        // Acts only in a connected session. An error event ends the call for that stream. Needed
        // and not-needed events go to callSession, and a needed event also turns on video send
        // when the call is active and accepted. Other events are ignored.
        @Override
        public void OnVideoStreamNeeded(final long streamId, final int event) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    logger.i("OnVideoStreamNeeded "+ streamId + ", status " + event);
                    if (isSessionActive()) {
                        if (event != LiveClient.VIDEO_STREAM_NEEDED && event != LiveClient.VIDEO_STREAM_NOTNEEDED) {
                            if (event == LiveClient.VIDEO_STREAM_ERROR) {
                                callSession.endCall(streamId, client, stateListener);
                            }
                        }else {
                            if (event == LiveClient.VIDEO_STREAM_NEEDED &&
                                    callSession.isActive() &&
                                    callAccepted) {
                                client.setEnableVideoSend(true);
                            }
                            callSession.onVideoTimeout(streamId, event == LiveClient.VIDEO_STREAM_NEEDED,  client, stateListener);
                        }
                    }
                }
            });
        }

        // Runs on the main looper, and removing the last view asks callSession to close the call.
        // Unknown ids are ignored, so a repeated gone event does nothing.
        @Override
        public void OnVideoStreamGone(final long streamId) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    logger.i("OnVideoStreamGone "+ streamId);

                    if (remoteViews.containsKey(streamId)) {
                        SurfaceView renderView = remoteViews.get(streamId);
                        remoteViews.remove(streamId);
                        VideoStateListener listener = stateListener;
                        if( listener != null){
                            listener.onRemoteViewRemoved(streamId, renderView);
                        }

                        if (remoteViews.size() == 0) {
                            logger.i("ready to exit call model ");
                            callSession.closeCall(listener);
                        }
                    }
                }
            });
        }

        // Stream id 0 resizes the local preview view; any other id resizes the matching remote
        // view, if one exists.
        @Override
        public void OnVideoSizeUpdate(final long streamId, final int wid, final int height) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (streamId != 0) {
                        LiveRenderView renderView = remoteViews.get(streamId);
                        if (renderView != null) {
                            renderView.setVideoSize(wid, height);
                        }
                    }else{
                        if (glPreviewView != null) {
                            glPreviewView.setVideoSize(wid, height);
                        }
                    }

                }
            });
        }

        // Status 0 counts as success.
        @Override
        public void OnCaptureFrameDone(final int status, final String path) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (captureListener != null) {
                        logger.d("OnCaptureFrameDone "+ status);
                        captureListener.onCaptureDone(status == 0, path);
                    }
                }
            });
        }

        // Only the init error passes its info value. The three other known events pass 0, and
        // unknown events are dropped.
        @Override
        public void OnFileRecorderEvent(final int event, final int info) {
            executor.execute(new Runnable(){
                @Override
                public void run() {
                    if (recordListener != null) {
                        if (event == LiveClient.RECORDER_INIT_ERROR) {
                            recordListener.onRecordEvent(LiveClient.RECORDER_INIT_ERROR, info);
                        } else if (event == LiveClient.RECORDER_STARTED) {
                            recordListener.onRecordEvent(LiveClient.RECORDER_STARTED, 0);
                        }else if (event == LiveClient.RECORDER_STOPED) {
                            recordListener.onRecordEvent(LiveClient.RECORDER_STOPED, 0);
                        }else if (event == LiveClient.FILE_OUTPUT_ERROR) {
                            recordListener.onRecordEvent(LiveClient.FILE_OUTPUT_ERROR, 0);
                        }
                    }
                }
            });
        }

        // sessionId is read when the callback arrives, so the report is tagged with that session
        // even if it ends before the task runs. With no session the report is dropped.
        @Override
        public void OnStreamReport(final String state) {
            final String localSid = sessionId;
            if (localSid != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callReportListener != null) {
                            logger.d("OnCallReport sid(" + localSid + ") : " + state);
                            callReportListener.onReport(localSid, state);
                        }
                    }
                });
            }
        }

        @Override
        public void OnClientStoped() {
            logger.d("OnClientStoped");
            executor.execute(new Runnable(){
                @Override
                public void run() {
                    playbackController.onClientStopped();
                }
            });
        }
    };
    
    /**
     * Views are built on the main thread. From another thread the build is posted, so
     * glPreviewView and previewRenderer stay null until it runs.
     */
    private void createRenderViews(){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            buildRenderViews();
        }else{
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                @Override
                public void run() {
                    buildRenderViews();
                }
            });
        }
    }

    private void buildRenderViews() {
        glPreviewView = new LiveRenderGLView(this.appContext);
        previewRenderer = new VideoRendererGl(glPreviewView);
    }

    /**
     * The callback carries the stream id, so the view's surface is routed to that stream; scaleXY
     * defaults to false.
     */
    private LiveRenderView createRemoteView(long streamId){
        LiveRenderView renderView = new LiveRenderView(this.appContext);
        renderView.setSurfaceCallback(new RemoteSurfaceCallback(streamId));
        renderView.setScaleXY(settings.getBoolean("scaleXY", false));

        return renderView;
    }

    /**
     * Set directly rather than queued; the permission delegate reads it on each request.
     */
    @Override
    public void setPermissionListener(final PermissionListener listener) {
        permissionListener = listener;
    }
    

    /**
     * Adapter given to PermissionManager in initialize. It forwards requests to the app's listener
     * and answers false when none is set.
     */
    private PermissionManager.PermissionListener permissionDelegate = new PermissionManager.PermissionListener() {

        @Override
        public boolean onRequestCameraPermission() {
            return permissionListener != null ? permissionListener.onRequestCameraPermission(): false;
        }

        @Override
        public boolean onRequestAudioRecordPermission() {
            return permissionListener != null ? permissionListener.onRequestAudioRecordPermission(): false;
        }
    };
}
