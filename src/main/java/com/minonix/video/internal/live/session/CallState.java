/*
 * Holds the state of one call: the peer, whether it is outgoing or an accepted incoming call, and
 * a video state of idle, active or closed. startOutgoingCall and acceptIncomingCall send the first
 * signaling and stats. The video methods enable or disable LiveClient sending or playback and
 * notify the listener only when the state actually changes. reset clears per-call data but
 * restores the video state last saved by startVideo or stopVideo, so that choice carries over to
 * the next call.
 */
package com.minonix.video.internal.live.session;

import android.text.TextUtils;

import com.minonix.live.player.LiveClient;
import com.minonix.video.internal.live.model.call.CallSession;
import com.minonix.video.internal.signaling.CallSignaling;
import com.minonix.video.internal.stats.CallStatsReporter;
import com.minonix.video.internal.listener.VideoStateListener;
import com.minonix.video.media.CallResponse;

import java.util.Random;
import java.util.UUID;

/**
 * 通话 Call 的会话：负责会话的状态和信令。
 */
public class CallState {
    /**
     * connSessionId is generated only for outgoing calls; for incoming ones it stays null, so
     * matchesSession accepts any session id.
     */
    private String connCallId;
    private String connSessionId;
    private long connTimeStamp;
    private String connPeerId = null;
    private boolean connAccepted = false;
    private boolean connOutgoing = false;
    private boolean connOpened = false;
    /**
     * Empty until an incoming call sets it; checked against "web" by isWebPlatform.
     */
    private String clientType = "";

    // 会话状态值
    private int STATE_IDLE = 0;
    /**
     * Plain instance fields used as state codes; conState holds the current state and
     * conSavedState the one restored by reset.
     */
    private int STATE_ACTIVE = 1;
    private int STATE_CLOSED = 2;

    // 会话状态
    private int conState = STATE_IDLE;
    // 保存的会话状态
    private int conSavedState = STATE_IDLE;

    /**
     * 进行出口会话。
     * @param callId Call Id
     * @param toId To Id
     * @param signaling live {@link CallSignaling}
     * @param statsReporter {@link CallStatsReporter}
     */
    public void startOutgoingCall(String callId, String toId, CallSignaling signaling, CallStatsReporter statsReporter) {
        // The flags are set before sendCall, so the state already counts as connected and outgoing
        // when the call goes out.
        connOutgoing = true;
        connOpened = true;
        statsReporter.onOutgoingCall(callId, toId);
        // Each outgoing call gets a new session id, which is sent with the call and later checked
        // by matchesSession.
        connSessionId = generateSessionId();
        connCallId = callId;
        connPeerId = toId;
        signaling.sendCall(connPeerId, connSessionId);
    }

    public void acceptIncomingCall(CallSession session, String sourceId, String algorithm, String key,
                                   CallSignaling signaling, CallStatsReporter statsReporter) {
        // Only the first accept reports stats; a repeated accept re-sends the answer without
        // another stats call. connAccepted is set only after sending.
        boolean notify = !connAccepted;
        connCallId = session.getPeerId();
        connPeerId = sourceId;
        // Once clientType is "web" it is kept until reset, even if a later session reports another
        // type.
        if (!"web".equals(clientType)) {
            clientType = session.getClientType();
        }
        if (notify && statsReporter != null) {
            statsReporter.onIncomingCall(connCallId, connPeerId);
        }
        signaling.sendAnswer(CallResponse.ACCEPT, session.getPeerId(), algorithm, key, session.getSid());
        connAccepted = true;
    }

    public void setTimestamp(long timestamp, CallSignaling signaling, CallStatsReporter statsReporter) {
        connOpened = false;
        // The stored timestamp identifies this connection; onVideoTimeout acts only when its
        // timestamp equals it.
        connTimeStamp = timestamp;
        statsReporter.onCallConnected();
    }

    public void onRejected(String reason, CallSignaling signaling, CallStatsReporter statsReporter) {
        connOpened = false;
        statsReporter.onCallFailed(reason);
    }

    public void startVideo(LiveClient client, VideoStateListener videoStateListener) {
        // Only the outgoing side turns on sending and notifies the listener; an incoming call is
        // just marked active. The saved state is updated even if the state was already active.
        if (conState != STATE_ACTIVE) {
            if (connOutgoing) {
                client.setEnableVideoSend(true);
                if (videoStateListener != null) {
                    videoStateListener.onVideoStarted();
                }
            }
            conState = STATE_ACTIVE;
        }
        conSavedState = STATE_ACTIVE;
    }

    /**
     * Same as startVideo except that the saved state is left alone, so reset does not restore it.
     */
    public void resumeVideo(LiveClient client, VideoStateListener videoStateListener) {
        if (conState != STATE_ACTIVE) {
            if (connOutgoing) {
                client.setEnableVideoSend(true);
                if (videoStateListener != null) {
                    videoStateListener.onVideoStarted();
                }
            }
            conState = STATE_ACTIVE;
        }
    }

    public void stopVideo(LiveClient client, VideoStateListener videoListener) {
        // Outgoing calls stop sending and accepted incoming calls stop playing; the listener is
        // told on any transition to closed.
        if (conState != STATE_CLOSED) {
            if (connOutgoing) {
                client.setEnableVideoSend(false);
            } else if (connAccepted) {
                client.setEnableVideoPlay(false);
            }
            if (videoListener != null) {
                videoListener.onVideoStopped();
            }
            conState = STATE_CLOSED;
        }
        conSavedState = STATE_CLOSED;
    }

    public boolean isClosedBy(String peerId) {
        // Requires a non-empty stored peer, so a closed state with no peer matches no id.
        return (conState == STATE_CLOSED && !TextUtils.isEmpty(connPeerId) && connPeerId.equals(peerId));
    }

    public boolean isWebPlatform() {
        return "web".equals(clientType);
    }

    public boolean isIdle() {
        return conState == STATE_IDLE;
    }

    public boolean isActive() {
        return conState == STATE_ACTIVE;
    }

    public boolean isActiveWith(String peerId) {
        return (conState == STATE_ACTIVE && !TextUtils.isEmpty(connPeerId) && connPeerId.equals(peerId));
    }

    public void endCall(long timestamp, LiveClient client, VideoStateListener videoListener) {
        // Goes through stopVideo, so ending an active call also saves closed as the state reset
        // will restore; onCallEnded fires in every case.
        if (isActive()) {
            stopVideo(client, videoListener);
        }
        if (videoListener != null) {
            videoListener.onCallEnded();
        }
    }

    public void onVideoTimeout(long timestamp, boolean isPlayAudio, LiveClient client, VideoStateListener videoListener) {
        // Ignores timeouts from an earlier connection (different timestamp), incoming calls, and
        // calls with no listener.
        if (timestamp == connTimeStamp && connOutgoing && videoListener != null) {
            // 超时且没有音频时停止本地视频发送
            if (!isPlayAudio && conState != STATE_CLOSED) {
                videoListener.onVideoStopped();
                client.setEnableVideoSend(false);
                conState = STATE_CLOSED;
            }
        }
    }

    public void resumeCall(long timestamp, VideoStateListener videoListener) {
        // Affects only accepted incoming calls and changes neither the client nor the saved state;
        // closeCall below follows the same rules.
        if (connAccepted) {
            if (conState != STATE_ACTIVE) {
                if (videoListener != null) {
                    videoListener.onVideoStarted();
                }
                conState = STATE_ACTIVE;
            }
        }
    }

    public void closeCall(VideoStateListener videoListener) {
        if (connAccepted) {
            if (conState != STATE_CLOSED) {
                if (videoListener != null) {
                    videoListener.onVideoStopped();
                }
                conState = STATE_CLOSED;
            }
        }
    }

    public boolean isNotWeb() {
        return !isWebPlatform();
    }

    public int getVideoTimeout() {
        // 30000 ms for outgoing calls, 32000 ms for incoming ones.
        return connOutgoing ? 30 * 1000 : 32 * 1000;
    }

    public boolean isOutgoing() {
        return connOutgoing;
    }

    public boolean isOpened() {
        return connOpened;
    }

    public boolean isAccepted() {
        return connAccepted;
    }

    public boolean isConnected() {
        return connAccepted || connOutgoing;
    }

    public boolean matchesSession(String sessionId) {
        // With an outgoing session "123", both "123" and "" match and "456" does not; when neither
        // accepted nor outgoing, nothing matches.
        return (connAccepted || connOutgoing)
                && (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(connSessionId) || sessionId.equals(connSessionId));
    }

    public void reset() {
        connSessionId = null;
        connTimeStamp = 0;
        connCallId = null;
        connPeerId = null;
        connAccepted = false;
        connOutgoing = false;
        connOpened = false;
        clientType = "";
        // For example, after stopVideo the saved state is closed, so the state stays closed after
        // reset instead of returning to idle.
        conState = conSavedState;
    }

    private String generateSessionId() {
        // The id is the decimal hashCode of a random UUID, so it can be negative, as in
        // "-184302771".
        String sessionId = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(sessionId)) {
            sessionId = "" + sessionId.hashCode();
        } else {
            long random = new Random(System.currentTimeMillis()).nextLong();
            sessionId = "" + random;
        }
        return sessionId;
    }
}
