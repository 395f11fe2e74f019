package com.minonix.video.media;

import android.view.SurfaceView;

/**
 * VideoClient delivers onEvent through the opening thread's handler, but calls onCallIncoming
 * directly on the console's calling thread.
 */
public interface VideoEventCallback {

    void onCallReport(String sessionId, String reportJson);

    /**
     * 来电通知
     *
     * @param callerId 对端id
     * @param supportVideo 是否支持视频
     * @return {@link CallResponse}
     * {@link com.minonix.video.media.CallResponse#ACCEPT}
     * {@link com.minonix.video.media.CallResponse#REJECT}
     */
    CallResponse onCallIncoming(String callerId, boolean supportVideo);

    /**
     * 对端主动挂断
     *
     * @param peerId peerid
     */
    void onCallHungUp(String peerId);

    /**
     * 对端在呼叫
     *
     * @param peerId peerid
     */
    void onCallPassively(String peerId);

    /**
     * 对端不在呼叫了
     *
     * @param peerId peerid
     */
    void onCallPassivelyCancel(String peerId);

    /**
     * @param type {@link VideoEventType}
     */
    void onEvent(VideoEventType type, int extra, String data);

    /**
     * 视频开始渲染
     */
    void onVideoRendering(long timelineId, SurfaceView videoView);

    void onVideoDismiss(long videoTime, SurfaceView videoView);
}
