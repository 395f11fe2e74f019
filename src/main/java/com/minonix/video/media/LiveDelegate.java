/*
 * Engine contract that VideoCall drives, extending VideoDelegate with listening, switching between
 * monitor and call modes, call state queries, local preview, remote rendering, frame processing,
 * permission callbacks, room opening and call reports.
 */
package com.minonix.video.media;

import com.minonix.video.internal.listener.CallReportListener;

public interface LiveDelegate extends VideoDelegate {
    void listen();

    void setDebug(boolean debug);

    void enterVideoMonitor();

    void enterVideoCall();

    boolean isInMonitorMode(String peerId);

    boolean isInCallMode(String peerId);

    boolean isInCallMode();

    boolean isCalling();

    boolean isAnswering();

    void startPreview();

    void stopPreview();

    void setRemoteRenderer(VideoRenderer videoRenderer);

    void setVideoFrameProcessor(VideoFrameProcessor mVideoFrameProcessor);

    void setPermissionListener(PermissionListener listener);

    void openRoom(String bizType);

    void setCallReportListener(CallReportListener callReportListener);
}
