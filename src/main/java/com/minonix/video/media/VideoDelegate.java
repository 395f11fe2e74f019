/*
 * Contract for the media side of a call, which VideoClient drives: binding to the server, placing
 * and ending calls, taking the console's control events, and handling the camera, rendering,
 * capture, recording and audio. Results come back through the state, record and capture listeners,
 * which VideoClient sets before bind.
 */
package com.minonix.video.media;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.minonix.video.internal.listener.CaptureListener;
import com.minonix.video.internal.listener.RecordEventListener;
import com.minonix.video.internal.listener.VideoStateListener;

public interface VideoDelegate {

	void setStateListener(VideoStateListener listener);

	/**
	 * Connect server
	 */
	void bind(VideoAddress address, VideoCredential info);

	/**
	 * Method call.
	 *
	 * @param peer 对端
	 */
	void call(VideoPeer peer);

	/**
	 * Stop this connection.
	 */
	void sendBye();

	/**
	 * Reset some state
	 */
	void reset();

	void release();

	void switchCamera();

	void setRemoteRenderer(ViewGroup viewGroup);

	void setRecordListener(RecordEventListener recordListener);

	void setCaptureListener(CaptureListener listener);

	void captureImage(String filepath);

	boolean recordVideo(String recordPath);

	void stopRecord();

	/**
	 * session is the console's VideoConnection; data1 and data2 are passed through untyped.
	 */
	void onVideoControlEvent(int event, Object session, Object data1, Object data2);

	void setMute(boolean mute);

	boolean isMute();

	void setLocalAudioEnable(boolean on);

	boolean getLocalAudioEnable();

	boolean isBusy();

	SurfaceView getPreviewView();

	SurfaceView getRemoteView(long timelineId);
}
