/*
 * Public entry point for a video call: openConnection validates its arguments, builds a client
 * whose events go to the calling thread's looper, and binds a VideoConsole for signalling and a
 * DefaultVideoDelegate for media. Events come in through the console listener and the delegate's
 * state, record and capture listeners. These update mLastSession, drive the delegate and post
 * VideoEventType events through mEventHandler to the weakly held VideoEventCallback. The public
 * call and media methods forward to the delegate, which exists only after bind; openConnection
 * runs bind before returning the client. mLastSession holds the current session, and errors,
 * hang-up, release and some control events clear it.
 */
package com.minonix.video.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.minonix.live.player.LiveClient;
import com.minonix.video.internal.console.VideoConsole;
import com.minonix.video.internal.delegate.DefaultVideoDelegate;
import com.minonix.video.internal.listener.CaptureListener;
import com.minonix.video.internal.listener.ConsoleListener;
import com.minonix.video.internal.listener.RecordEventListener;
import com.minonix.video.internal.listener.VideoStateListener;
import com.minonix.video.internal.connection.VideoConnection;
import com.minonix.video.util.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoClient {
	public static Logger sLogger = Logger.getLogger(VideoClient.class.getSimpleName());
	/**
	 * Progress percentages posted with EVENT_VIDEO_PROGRESS: 10 on console type 0, 30 on type 2,
	 * 40 on control state 3, 50 on state 8 and 90 on onConnected.
	 */
	private static final int[] PROGRESS_POINT = new int[]{10, 30, 40, 50, 90};

	/**
	 * Held weakly, so the listener can be collected when nothing else references it; every read
	 * checks for null, and the initial empty reference yields null before setVideoListener.
	 */
	private WeakReference<VideoEventCallback> mVideoEvent = new WeakReference<>(null);
	private Handler mEventHandler = null;
	private Context mContext;
	private VideoConsole mConsole;
	/**
	 * Volatile so that a write from any listener callback is seen by sendBye and the console
	 * handler without locking.
	 */
	private volatile VideoConnection mLastSession;
	private DefaultVideoDelegate mVideoDelegate;
	private VideoConfiguration mConf = new VideoConfiguration();
	private UserType mUserType;
	/**
	 * Makes release's teardown run at most once, even if release is called repeatedly or from
	 * several threads.
	 */
	private AtomicBoolean mReleased = new AtomicBoolean(false);

	private VideoClient(Context context) {
		// Keeps the application context rather than the given one, so the client never holds a
		// shorter-lived context.
		mContext = context.getApplicationContext();
		// 获取当前线程的Looper
		Looper myLooper = Looper.myLooper();
		// A thread without a looper falls back to the main looper, so events are then delivered on
		// the UI thread.
		if (myLooper != null) {
			mEventHandler = new Handler(myLooper);
		} else {
			mEventHandler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * The console is built first because the delegate's constructor takes it, and the listeners
	 * are attached before delegate.bind starts connecting.
	 */
	private void bind(final VideoAddress address, final VideoCredential credential) {
		mConsole = new VideoConsole(mContext,
				address.getUrl(),
				credential.getUserId(),
				credential.getToken(),
				credential.getBizType(),
				credential.getUserType(),
				mConsoleListener);

		mUserType = credential.getUserType();
		mVideoDelegate = new DefaultVideoDelegate(mContext, mConsole, mConf.getConf());
		mVideoDelegate.setStateListener(mVideoStateListener);
		mVideoDelegate.setRecordListener(mRecorderListener);
		mVideoDelegate.setCaptureListener(mImageCaptureListener);
		mVideoDelegate.bind(address, credential);
	}

	/**
	 * 建立连接
	 *
	 * @param context    上下文
	 * @param address    地址
	 * @param credential 证书
	 * @return VideoClient
	 */
	public static VideoClient openConnection(final Context context, final VideoAddress address,
											 final VideoCredential credential) {
		return openConnection(new VideoConfiguration(), context, address, credential);
	}

	/**
	 * 建立连接
	 *
	 * @param conf       video configuration
	 * @param context    上下文
	 * @param address    地址
	 * @param credential 证书
	 * @return VideoClient
	 */
	public static VideoClient openConnection(final VideoConfiguration conf, final Context context,
											 final VideoAddress address,
											 final VideoCredential credential) {
		// TextUtils.isEmpty treats a null URL and an empty one alike, so both are rejected here
		// before any object is created.
		if (context == null || address == null || TextUtils.isEmpty(address.getUrl())
				|| credential == null) {
			throw new IllegalArgumentException("openConnection failed.");
		}

		final VideoClient client = new VideoClient(context);

		// A null conf keeps the default VideoConfiguration created with the field.
		if (conf != null) {
			client.mConf = conf;
		}

		client.bind(address, credential);
		return client;
	}

	/**
	 * The callback is read when the runnable runs, not when it is posted. A queued event therefore
	 * goes to whichever listener is current at that time, or is dropped if there is none.
	 */
	private void postEvent(final VideoEventType type, final int state, final String data) {
		mEventHandler.post(new Runnable() {
			@Override
			public void run() {
				VideoEventCallback eventCallback = mVideoEvent.get();
				if (eventCallback != null) {
					eventCallback.onEvent(type, state, data);
				}
			}
		});
	}

	/**
	 * 呼叫
	 *
	 * @param peer  对端
	 */
	public void call(final VideoPeer peer) {
		mVideoDelegate.call(peer);
	}


	// 发送bye指令
	private void sendBye() {
		// Bye goes to the delegate only while a session is known; mLastSession is cleared in both
		// cases, so a second call only logs.
		if (mLastSession != null) {
			mVideoDelegate.sendBye();
		} else {
			sLogger.d("sendBye session null");
		}
		mLastSession = null;
	}

	/**
	 * 主动挂断
	 */
	public void hangUp() {
		sendBye();
		mVideoDelegate.reset();
	}

	public boolean isBusy() {
		return mVideoDelegate.isBusy();
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Runs on every call, before the once-only guard; after the first call mLastSession is
		// null, so it only logs.
		sendBye();

		if (mReleased.compareAndSet(false,true)) {
			// Clearing the app callback and the console listener stops further events from
			// reaching the app while the delegate releases.
			mVideoEvent.clear();
			mVideoDelegate.release();

			mConsole.setListener(null);
			// 延时断开
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					mConsole.disconnect();
				}
			}, 1L * 1000);
		}
	}

	/**
	 * 切换摄像头
	 */
	public void switchCamera() {
		mVideoDelegate.switchCamera();
	}

	/**
	 * 设置远端画面的容器
	 */
	public void setRemoteRenderer(FrameLayout viewGroup) {
		mVideoDelegate.setRemoteRenderer(viewGroup);
	}

	/**
	 * capture image
	 */
	public void captureImage(String filePath) {
		mVideoDelegate.captureImage(filePath);
	}

	/**
	 * recordVideo
	 *
	 * @param recordPath 录制文件保存路径
	 * @return 本次录制是否能执行，
	 * 结果回调在 onEvent {@link VideoEventType#EVENT_RECORDER_STARTED} 触发
	 */
	public boolean recordVideo(String recordPath) {
		return mVideoDelegate.recordVideo(recordPath);
	}

	/**
	 * 停止录制视频
	 */
	public void stopRecord() {
		mVideoDelegate.stopRecord();
	}


	/**
	 * Only onError and onConnected change mLastSession; onClosed just posts, and the remaining
	 * callbacks are ignored.
	 */
	private VideoStateListener mVideoStateListener = new VideoStateListener() {
		@Override
		public void onError(VideoConnection connection, int code, String desc) {
			mLastSession = null;
			postEvent(VideoEventType.EVENT_VIDEO_ERROR, code, desc);
		}

		@Override
		public void onConnected(VideoConnection connection) {
			mLastSession = connection;
			// Posts CONNECTED and then progress 90 (PROGRESS_POINT[4]); for APP users the console
			// is also told the session is connected.
			postEvent(VideoEventType.EVENT_VIDEO_CONNECTED, 0, "");
			postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[4], "");
			if (UserType.APP == mUserType) {
				mConsole.setSessionConnected(mLastSession, true);
			}

		}


		@Override
		public void onStarted() {

		}

		@Override
		public void onReady() {

		}

		@Override
		public void onClosed(VideoConnection connection) {
			postEvent(VideoEventType.EVENT_VIDEO_CLOSE, 0, "");
		}

		@Override
		public void onVideoDismiss(long videoTimelineId, SurfaceView surfaceView) {
		}

		@Override
		public void onVideoRendering(long videoTimelineId, SurfaceView surfaceView) {
		}

		@Override
		public void onStopped() {

		}

		@Override
		public void onStateChanged(int i) {

		}
	};

	private ConsoleListener mConsoleListener = new ConsoleListener() {

		/**
		 * 监听到控制台事件回调
		 *
		 * @param type  控制台事件类型
		 * @param code  type当前错误码
		 * @param desc1 type当前错误描述
		 */
		@Override
		public void onConsoleEvent(int type, int code, String desc1) {
			if (type == 0) {
				postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[0], "");
			} else if (type == 2) {
				// 丢弃上一次的会话
				VideoConnection lastConn = mLastSession;
				if (mUserType == UserType.APP && lastConn != null) {
					mConsole.closeSession(lastConn);
					mVideoDelegate.reset();
					mLastSession = null;
				}
				postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[1], "");
			} else if (type == 4) {
				// The console's description is passed through as the error data.
				postEvent(VideoEventType.EVENT_VIDEO_ERROR, VideoEventType.VIDEO_ERROR_LOGIN_FAILED, desc1);
			}
		}

		@Override
		public void onVideoControlEvent(int state, Object data1, Object data2, Object data3) {
			sLogger.v("onVideoControlEvent " + state);
			// data1 must be a VideoConnection or null for every state, or this cast throws
			// ClassCastException.
			VideoConnection connection = (VideoConnection) data1;
			switch (state) {
				case 1:
					mVideoDelegate.onVideoControlEvent(state, connection, data2, data3);
					mLastSession = null;
					break;

				case 4:
					mVideoDelegate.onVideoControlEvent(state, connection, data2, data3);
					mLastSession = null;
					// data2 must be an Integer here; a null would throw NullPointerException when
					// unboxed.
					postEvent(VideoEventType.EVENT_VIDEO_ERROR, (Integer) data2, "");
					break;
				case 0:
					// 来电
					if (connection != null && connection.sessionId != null && connection.peerId != null) {
						VideoEventCallback videoCallback = mVideoEvent.get();
						if (videoCallback != null) {
							CallResponse res = videoCallback.onCallIncoming(connection.peerId, true);
							if (res == null) {
								mConsole.replyCall(connection, CallResponse.REJECT); // 默认拒绝
							} else {
								Log.v("VideoClient", "EVENT_CALLIN " + res);
								if (res == CallResponse.ACCEPT) {
									mVideoDelegate.onVideoControlEvent(state, connection, data2, data3);
								} else {
									mConsole.replyCall(connection, res);
								}
							}
						}
					}
					break;
				case 3:

					// Posts accept and progress 40, then stores the session before the delegate
					// handles the event.
					postEvent(VideoEventType.EVENT_VIDEO_ACCEPT, 0, "");
					postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[2], "");
					mLastSession = connection;
					mVideoDelegate.onVideoControlEvent(state, connection, data2, data3);
					break;

				case 8:
					mVideoDelegate.onVideoControlEvent(state, connection, data2, data3);
					postEvent(VideoEventType.EVENT_VIDEO_PROGRESS, PROGRESS_POINT[3], "");
					break;
				default:
					mVideoDelegate.onVideoControlEvent(state, connection, data2, data3);
					break;
			}
		}
	};

	/**
	 * Maps recorder codes to VideoEventType and drops unknown codes; nothing is posted while no
	 * callback is set.
	 */
	private RecordEventListener mRecorderListener = new RecordEventListener() {
		@Override
		public void onRecordEvent(int eventType, int code) {
			VideoEventCallback callback = mVideoEvent.get();
			if (callback != null) {
				switch (eventType) {
					case LiveClient.RECORDER_STARTED:
						postEvent(VideoEventType.EVENT_RECORDER_STARTED, 0, "");
						break;
					case LiveClient.RECORDER_STOPED:
						postEvent(VideoEventType.EVENT_RECORDER_STOPPED, 0, "");
						break;
					case LiveClient.RECORDER_INIT_ERROR:
						postEvent(VideoEventType.EVENT_RECORDER_ERROR,
								VideoEventType.RECORDER_ERROR_INIT, "");
						break;
					case LiveClient.FILE_OUTPUT_ERROR:
						postEvent(VideoEventType.EVENT_RECORDER_ERROR,
								VideoEventType.RECORDER_ERROR_OUTPUT, "");
						break;
					default:
						break;
				}
			}
		}
	};

	private CaptureListener mImageCaptureListener = new CaptureListener() {
		@Override
		public void onCaptureResult(boolean result, String filePath) {
			// The extra is CAPTURE_RESULT_OK (1000) or CAPTURE_RESULT_FAIL (1001), and the file
			// path is the data.
			postEvent(VideoEventType.EVENT_CAPTURE_RESULT,
					result ?
							VideoEventType.CAPTURE_RESULT_OK :
							VideoEventType.CAPTURE_RESULT_FAIL,
					filePath);
		}
	};

	/**
	 * 静音
	 *
	 * @param mute：true(静音),false(取消静音)
	 */
	public void setMute(boolean mute) {
		mVideoDelegate.setMute(mute);
	}

	/**
	 * @return ture(静音),false(取消静音)
	 */
	public boolean isMute() {
		return mVideoDelegate.isMute();
	}

	/**
	 * 设置采集端音频是否可用
	 *
	 * @param on 是否可用
	 */
	public void setLocalAudioEnable(boolean on) {
		mVideoDelegate.setLocalAudioEnable(on);
	}

	/**
	 * 采集端音频是否可用
	 */
	public boolean getLocalAudioEnable() {
		return mVideoDelegate.getLocalAudioEnable();
	}

	/**
	 * 视频呼叫进度
	 */
	public int[] queryProgressPoint() {
		// Returns the shared static array itself, so writing to it changes the progress values
		// that every client posts.
		return PROGRESS_POINT;
	}

	/**
	 * 设置监听
	 */
	public void setVideoListener(VideoEventCallback videoEvent) {
		// Replaces the reference, so passing null clears the listener; runnables already queued
		// read the new reference when they run.
		this.mVideoEvent = new WeakReference<>(videoEvent);
	}
}
