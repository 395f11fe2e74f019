/*
 * Wraps a native live audio/video streaming client. Each instance creates a native client when
 * constructed and keeps its handle, and every instance method passes that handle with its
 * arguments to a matching native method. Static methods set up capture for the whole process:
 * initVideoCapture uses the capturer stored by setExternalVideoCapture if there is one, otherwise
 * the CameraManager-based capture, otherwise an Android camera capturer, and hands it to native
 * code. The two static capturer fields are shared by every instance. An observer given to native
 * code through setObserver declares callbacks for device, stream, connection, start/stop, recorder
 * and frame-capture events, and the int constants are codes for those calls and arguments.
 */
package com.minonix.live.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.minonix.roobocamera.CameraManager;

/**
 * None of the instance methods check the state of nativeLiveClient, so any order of calls, such as
 * connect before setServerAddress, is passed straight to native code.
 */
public class LiveClient {
    public final static int CONNECT_SUCCEED = 0;
    public static final int CLIENT_START_SUCCESS = 1;
    public static final int CLIENT_START_ERROR = 2;

	//Audio Codec
	public static final String AudioCodecOpus = "opus";
	public static final String AudioCodecAAC = "aac";
	//Crypto Type
	public static final String CryptoType_AES = "aes";

	//VideoStream state
	public static final int VIDEO_STREAM_NOTNEEDED = 0; 
	/**
	 * These three values match the states that OnVideoStreamNeeded documents, and
	 * VIDEO_STREAM_ERROR adds a fourth.
	 */
	public static final int VIDEO_STREAM_NEEDED = 1;
	public static final int VIDEO_STREAM_FULL = 2;
	public static final int VIDEO_STREAM_ERROR = 3;

	//Camera Value
	public static final int CAMERA_FRONT = 0;
	/**
	 * initVideoCapture accepts CAMERA_FRONT and CAMERA_BACK as defaultMode. Any other value skips
	 * the lookup by facing and goes straight to device index 0.
	 */
	public static final int CAMERA_BACK = 1;

	//Connection Status
	public static final int CONNECTION_ERROR = -1;
	public static final int CONNECTION_CREATE = 1;
	public static final int CONNECTION_BROKEN = 2;
	public static final int CONNECTION_ACTIVE = 3;
	public static final int CONNECTION_RESET = 4;

	/**
	 * Values repeat across groups. WAITING_VIDEO_TIMEOUT equals CONNECTION_BROKEN, so code that
	 * compares a received int must know which group it belongs to.
	 */
	public static final int WAITING_VIDEO_TIMEOUT =2;
	public static final int CONNECTION_NOTICE_MTU = 11;
	public static final int NETWORK_DISCONNECTED = 12;
	public static final int SYSTEM_TIME_ERROR = 13;
	
	//Data Status
	public static final int DATARECEIVE_BEGIN = 5;
	public static final int DATARECEIVE_BROKEN = 6;
	public static final int DATARECEIVE_RESUME = 7;
	public static final int VIDEORECEIVE_BEGIN = 8;
	public static final int VIDEORECEIVE_BROKEN =9;
	public static final int VIDEORECEIVE_RESUME =10;
	
	//Connect Type
	public static final int CONNECTION_TYPE_RELAY = 1;
	public static final int CONNECTION_TYPE_P2P = 2;
	
	//Error reasons
	public static final int ERROR_NEW_CONNECT = 1;
	public static final int ERROR_EJECT = 2;
	public static final int ERROR_TIMEOUT = 3;
	public static final int ERROR_SELF = 4;
	//FileRecorder Event
	public static final int FILE_RECORD_AUDIO = 1;
	public static final int FILE_RECORD_VIDEO = 2;
	public static final int FILE_RECORD_AV = 3;
	
	//Recorder Event
	public static final int RECORDER_UNKNOWN_ERROR = 0;
	
	public static final int RECORDER_INIT_ERROR  = 1;
	public static final int RECORDER_STARTED = 2;
	public static final int RECORDER_STOPED = 3;
	public static final int FILE_OUTPUT_ERROR = 4;
	/**
	 * VIDEO_STREAM_UNEXPECTED has the same value, 3, as RECORDER_STOPED, although it sits in the
	 * recorder group.
	 */
	public static final int VIDEO_STREAM_UNEXPECTED = 3;
	
	//Device Error
	public static final int CAMERA_OPENERROR = 1;
	/**
	 * AUDIO_ENCODER_ERROR and CAMERA_OPENERROR are both 1, so a device error of 1 alone does not
	 * tell them apart.
	 */
	public static final int AUDIO_ENCODER_ERROR = 1;
	public static final int AUDIORECORDER_OPENFAIL = 2;
	public static final int AUDIORECORDER_NOVALUE = 3;
	public static final int CREATE_FILE_ERROR = 4;
	
	public static final int CLIENT_NO_ERROR = 0;
	
	//ErrorCode
	public static final int CAPTUREINIT_ERROR = -3;
	/**
	 * These error codes are negative, unlike the positive device error codes above.
	 */
	public static final int AUDIODEVICE_ERROR = -2;
	
	public static final int VIDEOCODEC_ERROR = -4;
	

    /**
     * Static natives take no client handle and act on capture or preview state shared by all
     * clients. Instance natives take the handle from nativeCreateClient as their first argument.
     */
    private static native void nativeSetExternalCapturer(VideoCapturerExternal capturer);
    private static native void nativeSetVideoFrameProcessor(VideoFrameProcessor videoFrameProcessor);
    private static native void nativeSetVideoCapturer(VideoCapturerAndroid capturer);
    private static native void nativeSetPreviewSurface(Surface surface);
	private static native void nativeSetPreviewNtRender(long handle);
    private static native long nativeCreateClient();
    private native void nativeSetServerAddress(long client, String host, int port);
    private native boolean nativeSetLocalAddress(long client, String host, int port);
    private native void nativeSetLocalPublicAddress(long client, String host, int port);
    private native void nativeAddRemoteAddress(long client, long remoteId, String host, int port);
    private native void nativeSwitchCamera(long client);
    private native void nativeSetSendVideoFormat(long client,int width,int height,int fps,int renderMode);
    
    private native void nativeSetSendVideoBitrate(long client,int kbps);

    private native void nativeSetSendAudioFormat(long client,String codec);
    private native void nativeSetRemoteSurface(long client, long remoteId, Surface surface);
    private native void nativeSetRemoteVideoRenderer(long client, long remoteId, VideoRenderer renderer);
    private native void nativeSetClientId(long client, long clientId);
    private static native void nativeSetGlobalOptions(String options);
	private native void nativeSetObserver(long client, LiveClientObserver observer);
	private native boolean nativeSetEnableAudioSend(long client, boolean enable);
	private native boolean nativeSetEnableVideoSend(long client, boolean enable);
	private native boolean nativeSetEnableAudioPlay(long client, boolean enable);
	private native boolean nativeSetEnableVideoPlay(long client, boolean enable);
	private native boolean nativeSetEnableHwEncode(long client, boolean enable);
	private native boolean nativeSetEnableHwDecode(long client, boolean enable);

	private native void nativeSetAudioVolume(long client, int volumeType, float volume);
	private native int nativeGetAudioVolume(long client);
	private native void nativeSetStreamEncryption(long client, String cryptoType, String key);
	private native void nativeSetStreamDecryption(long client, String cryptoType, String key, long remoteId);
	private native void nativeSetMaxPlayAbility(long client, int videoStreamCount);
	private native void nativeStart(long client);
	private native void nativeStop(long client);
	private native void nativePause(long client);
	private native void nativeResume(long client);
	private native void nativeFree(long client);
	private native boolean nativeRemoteClientVPStreamFull(long client);
	private native void nativeAddAudioReceiveChannel(long client,long remoteid);
	private native void nativeDeleteAudioReceiveChannel(long client,long remoteid);
	private native void nativeAddVideoReceiveChannel(long client,long remoteid);
	private native void nativeDeleteVideoReceiveChannel(long client,long remoteid);
	private native void nativeCaptureFrame(long client, String fileName);
	private native void nativeStartRecordFile(long client, String fileName, int recordType);
	private native void nativeStopRecordFile(long client);
	private native void nativeConnect(long client);
	private native void nativeDisConnect(long client);
	private native String nativeGetNetWorkStatistics(long client);
    /**
     * Call setExternalVideoCapture before this method if an external source is wanted, because
     * only the value stored at call time is checked.
     */
    public static void initVideoCapture(Context context, int defaultMode) {
        // An external capturer takes priority, and androidCapturer is left unchanged on this path.
        if(externalCapturer != null) {
            nativeSetExternalCapturer(externalCapturer);
        } else {
            try {
                // Class.forName throws when CameraManager cannot be loaded; any Throwable,
                // including one from initMinonixCapture, sends control to the camera fallback below.
                String cmName = CameraManager.class.getName();
                Class.forName(cmName);
                MinonixLive.initMinonixCapture();
            } catch (Throwable e) {
                // This fallback runs only when loading CameraManager or initMinonixCapture throws.
                String deviceName = null;
                if(defaultMode == CAMERA_FRONT) {
                    deviceName = CameraEnumerationAndroid.getNameOfFrontFacingDevice();
                } else if(defaultMode == CAMERA_BACK) {
                    deviceName = CameraEnumerationAndroid.getNameOfBackFacingDevice();
                }

                // TextUtils.isEmpty treats both null and "" as empty. For example, CAMERA_BACK on
                // a device with no back-facing camera ends up trying device 0.
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = CameraEnumerationAndroid.getDeviceName(0);
                }

                // If no name is found even at index 0, nothing is created or passed to native
                // code, and androidCapturer keeps its earlier value.
                if(!TextUtils.isEmpty(deviceName)) {
                    androidCapturer = VideoCapturerAndroid.create(context,
                            deviceName, null);
                    nativeSetVideoCapturer(androidCapturer);
                }
            }
        }
    }

    /**
     * Only stores or clears the wrapper. Native code sees it at the next initVideoCapture, and
     * passing null makes that call use the camera paths.
     */
    static public void setExternalVideoCapture(IVideoCapturer videoCapturer) {
        if(videoCapturer != null) {
            externalCapturer = new VideoCapturerExternal(videoCapturer);
        } else {
            externalCapturer = null;
        }
    }
    
    /*
     * 设置预览用Surface*/

    static public void setPreviewSurfaceHolder(SurfaceHolder surfaceHolder) {
        // This has an effect only after initVideoCapture has created an Android camera capturer,
        // and it does nothing otherwise.
        if(androidCapturer != null) {
            androidCapturer.setSurfaceHolder(surfaceHolder);
        }
    }

    public void switchCamera() {
        nativeSwitchCamera(nativeLiveClient);
    }

    /**
     * The options string goes to native code unchanged and is not tied to any client handle.
     */
    static public void setGlobalOptions(String args){
    	nativeSetGlobalOptions(args);
    }
    
/*
 * 强制设置视频采集方向*/
    static public void setForceCaptureOrientation(int orientation) {
        // Like setPreviewSurfaceHolder, this reaches only a capturer made by the camera fallback
        // in initVideoCapture.
        if(androidCapturer != null) {
            androidCapturer.setForceOrientation(orientation);
        }
    }

    /**
     * Clears the external capturer in native code first, then undoes whichever of the other two
     * paths the class loader allows. Neither static field is reset here, so a later
     * initVideoCapture reuses externalCapturer if it is still set.
     */
    static public void unInitVideoCapture() {
        nativeSetExternalCapturer(null);
        try {
            String cmName = CameraManager.class.getName();
            Class.forName(cmName);
            MinonixLive.unInitMinonixCapture();
        } catch (Throwable e) {
            // The fallback here mirrors initVideoCapture: when CameraManager is unavailable, the
            // native video capturer is cleared instead.
            e.printStackTrace();
            nativeSetVideoCapturer(null);
        }
    }

    static public void setVideoFrameProcessor(VideoFrameProcessor videoFrameProcessor){
        nativeSetVideoFrameProcessor(videoFrameProcessor);
    }

    static public void setPreviewNtRender(long handle) {
        nativeSetPreviewNtRender(handle);
    }

    static public void setPreviewSurface(Surface surface) {
        nativeSetPreviewSurface(surface);
    }

    /**
     * This overload sends renderMode 0. Use the four-argument form to choose another mode.
     */
    public void setSendVideoFormat(int width,int height,int fps){
    	nativeSetSendVideoFormat(nativeLiveClient,width,height,fps,0);
    }

	public void setSendVideoFormat(int width,int height,int fps,int renderMode){
		nativeSetSendVideoFormat(nativeLiveClient,width,height,fps,renderMode);
	}
    
    /**
     * The value is passed unchanged as the native kbps argument.
     */
    public void setSendVideoBitrate(int bitrateK){
    	nativeSetSendVideoBitrate(nativeLiveClient,bitrateK);
    }

    /**
     * AudioCodecOpus and AudioCodecAAC are the codec strings this class defines.
     */
    public void setSendAudioFormat(String codec){
    	nativeSetSendAudioFormat(nativeLiveClient,codec);
    }

    public void setRemoteSurface(long remoteId, Surface renderSurface) {
        nativeSetRemoteSurface(nativeLiveClient, remoteId, renderSurface);
    }

    public void setRemoteVideoRenderer(long remoteId, VideoRenderer videoRenderer) {
        nativeSetRemoteVideoRenderer(nativeLiveClient, remoteId, videoRenderer);
    }

    public void setClientId(long clientId) {
        nativeSetClientId(nativeLiveClient, clientId);
    }

    public void setServerAddress(String host, int port) {
        nativeSetServerAddress(nativeLiveClient, host, port);
    }

    /**
     * This is the only address setter that returns the native result to the caller.
     */
    public boolean setLocalAddress(String host, int port) {
        return nativeSetLocalAddress(nativeLiveClient, host, port);
    }

    public void setLocalPublicAddress(String host, int port) {
        nativeSetLocalPublicAddress(nativeLiveClient, host, port);
    }

    /**
     * Each remote address is registered under its remoteId. The same id keys the surface,
     * renderer, decryption and receive-channel calls.
     */
    public void addRemoteAddress(long remoteId, String host, int port) {
        nativeAddRemoteAddress(nativeLiveClient, remoteId, host, port);
    }
	
	public void setObserver(LiveClientObserver observer) {
		nativeSetObserver(nativeLiveClient, observer);
	}

	/**
	 * The native calls behind these six enable methods return boolean, but the wrappers drop that
	 * result, so callers cannot tell whether a change took effect.
	 */
	public void setEnableAudioSend(boolean enabled) {
		nativeSetEnableAudioSend(nativeLiveClient, enabled);
	}

	public void setEnableVideoSend(boolean enabled) {
		nativeSetEnableVideoSend(nativeLiveClient, enabled);
	}

	public void setEnableAudioPlay(boolean enabled) {
		nativeSetEnableAudioPlay(nativeLiveClient, enabled);
	}

	public void setEnableVideoPlay(boolean enabled) {
		nativeSetEnableVideoPlay(nativeLiveClient, enabled);
	}

	public void setEnableHwEncode(boolean enabled) {
		nativeSetEnableHwEncode(nativeLiveClient, enabled);
	}
	public void setEnableHwDecode(boolean enabled) {
		nativeSetEnableHwDecode(nativeLiveClient, enabled);
	}

	/**
	 * The setter takes a volume type, while getAudioVolume takes none and returns an int rather
	 * than a float.
	 */
	public void setAudioVolume(int type, float volume) {
		nativeSetAudioVolume(nativeLiveClient, type, volume);
	}
	
	public int getAudioVolume() {
		return nativeGetAudioVolume(nativeLiveClient);
	}

	/**
	 * The send side has one cryptoType and key for the client. CryptoType_AES is the type string
	 * defined here.
	 */
	public void setStreamEncryption(String cryptoType, String key) {
		nativeSetStreamEncryption(nativeLiveClient, cryptoType, key);
	}
	
	/**
	 * Decryption is set per remoteId, so each sender's key can differ from the local encryption
	 * key.
	 */
	public void setStreamDecryption(String cryptoType, String key, long remoteId) {
		nativeSetStreamDecryption(nativeLiveClient, cryptoType, key, remoteId);
	}
	
	/**
	 * remoteClientVPStreamFull below returns the native answer for this client as a boolean.
	 */
	public void setMaxPlayAbility(int videoStreamCount) {
		nativeSetMaxPlayAbility(nativeLiveClient, videoStreamCount);
	}
	
	public boolean remoteClientVPStreamFull() {
		return nativeRemoteClientVPStreamFull(nativeLiveClient);
	}
	
	/**
	 * Audio and video receive channels are added and deleted separately for each remoteId.
	 */
	public void addAudioReceiveChannel(long remoteId){
		nativeAddAudioReceiveChannel(nativeLiveClient,remoteId);
	}
	public void deleteAudioReceiveChannel(long remoteId){
		nativeDeleteAudioReceiveChannel(nativeLiveClient,remoteId);
	}
	public void addVideoReceiveChannel(long remoteId){
		nativeAddVideoReceiveChannel(nativeLiveClient,remoteId);
	}
	public void deleteVideoReceiveChannel(long remoteId){
		nativeDeleteVideoReceiveChannel(nativeLiveClient,remoteId);
	}
	
	/**
	 * The observer interface declares OnCaptureFrameDone with an error code and a file name.
	 */
	public void captureFrame(String fileName) {
		nativeCaptureFrame(nativeLiveClient, fileName);
	}

	/**
	 * recordType takes the FILE_RECORD_AUDIO, FILE_RECORD_VIDEO or FILE_RECORD_AV values.
	 */
	public void startRecordFile(String fileName, int recordType) {
		nativeStartRecordFile(nativeLiveClient, fileName, recordType);
	}

	public void stopRecordFile() {
		nativeStopRecordFile(nativeLiveClient);
	}
	
	/**
	 * connect, disConnect, start, stop, pause and resume each make a single native call, with no
	 * state tracked on the Java side.
	 */
	public void connect() {
		nativeConnect(nativeLiveClient);
	}
	public void disConnect() {
		nativeDisConnect(nativeLiveClient);
	}
	/**
	 * Returns the native string as is, and its format is set by native code.
	 */
	public String getNetWorkStatistics(){
		return nativeGetNetWorkStatistics(nativeLiveClient);
	}
	public void start() {
		nativeStart(nativeLiveClient);
	}
	public void stop() {
		nativeStop(nativeLiveClient);
	}
	public void pause() {
		nativePause(nativeLiveClient);
	}
	public void resume() {
		nativeResume(nativeLiveClient);
	}
	/**
	 * The handle is not cleared after free, so later calls on this instance still pass the same
	 * value.
	 */
	public void free() {
		nativeFree(nativeLiveClient);
	}

	/**
	 * This initializer runs on every construction, so each new LiveClient creates its own native
	 * client. Because nativeCreateClient is native, its library must be loaded before the first
	 * instance is made.
	 */
	private long nativeLiveClient = nativeCreateClient();
    /**
     * These static fields are shared by every instance. Only initVideoCapture assigns
     * androidCapturer, and only setExternalVideoCapture assigns externalCapturer.
     */
    private static VideoCapturerAndroid androidCapturer;
    private static VideoCapturerExternal externalCapturer = null;
	/**
	 * An implementation is passed to native code through setObserver, and none of these methods is
	 * called from the Java shown here.
	 */
	public interface LiveClientObserver {
		public boolean OnDeviceError(int errorCode);
		
		/**
		 * 
		 * @param clientId
		 * @param state  0:don't need video stream, 1:need video stream, 2:stream full 
		 */
		public void OnVideoStreamNeeded(long clientId, int state);
		
		public void OnVideoStreamSeen(long clientId);
		
		public void OnVideoStreamGone(long clientId);

        public void OnVideoSizeUpdate(long clientId, int width, int height);
		
		public void OnStreamReport(String streamReport);
		/**
		 * event, code and clientId arrive as separate values, so one callback covers many
		 * connection and data events.
		 */
		public void OnConnectionEvent(int event,int code,long clientId);
		public void OnClientStart(int state,int innerErrorCode);
		
		public void OnClientStoped();
		/**
		 * eventType is one of the recorder event values; errorCode is the cause of
		 * RECORDER_INIT_ERROR.
		 */
		public void OnFileRecorderEvent(int eventType,int errorCode);
		/**
		 * Carries the error code and a file name of the kind passed to captureFrame.
		 */
		public void OnCaptureFrameDone(int errorCode,String fileName);
	}
}
