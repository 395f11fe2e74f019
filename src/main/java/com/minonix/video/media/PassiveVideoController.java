/*
 * Holds three peer ids: the user we rang, the user ringing us, and the user we are checking. They
 * change only in runnables posted to the handler, so those changes and the two timeout runnables
 * run in order on one thread. Public methods post their work and send passive messages through
 * CallSignaling. onSignalEvent answers rings and checks directly when no state changes, and posts
 * the rest. Answers from a user we are not waiting on are ignored, and a timeout is removed when
 * its answer arrives, so the app hears only one result per ring or check.
 */
package com.minonix.video.media;

import android.os.Handler;

import com.minonix.video.internal.live.model.ProtocolConstants;
import com.minonix.video.internal.live.model.pasv.PasvCallAckBody;
import com.minonix.video.internal.live.model.pasv.PasvCallBody;
import com.minonix.video.internal.live.model.pasv.PasvCheckAckBody;
import com.minonix.video.internal.live.model.pasv.PasvCheckBody;
import com.minonix.video.internal.live.model.pasv.PasvHangUpBody;
import com.minonix.video.internal.signaling.CallSignaling;

import java.lang.ref.WeakReference;

/**
 * Passive calls: one user rings another (mc_call) and the callee, if it accepts, makes the video
 * call. As caller it sends the ring, waits up to 60 s for the answer (then reports
 * PASV_CALL_ACK_ANSWER_TIMEOUT and withdraws the ring) and can withdraw it; as callee it reports
 * the ring and its withdrawal and sends the user's answer. A check asks a peer whether its ring
 * to us is still on (10 s timeout). Results reach the app on the handler's thread.
 */
public class PassiveVideoController {
    private static final long ANSWER_TIMEOUT = 60 * 1000L;
    private static final long CHECK_TIMEOUT = 10 * 1000L;

    private final CallSignaling signaling;
    private final LiveDelegate delegate;
    private final Handler handler;
    /**
     * Held weakly, so the controller keeps no listener alive; events are dropped before one is set
     * or after it is collected.
     */
    private volatile WeakReference<VideoEventCallback> eventCallback = new WeakReference<VideoEventCallback>(null);

    /** The user our ring is waiting on. */
    private volatile String callingPeer;
    /** The user whose ring to us is on. */
    private volatile String incomingPeer;
    /** The user our check is waiting on. */
    private volatile String checkingPeer;

    public PassiveVideoController(CallSignaling signaling, LiveDelegate delegate, Handler handler) {
        this.signaling = signaling;
        this.delegate = delegate;
        this.handler = handler;
    }

    public void setEventCallback(VideoEventCallback callback) {
        eventCallback = new WeakReference<VideoEventCallback>(callback);
    }

    /**
     * @return whether our ring to this user is waiting for its answer
     */
    public boolean isCallingUser(String userId) {
        // Reads the volatile field once, so the null check and the comparison see the same value.
        String peer = callingPeer;
        return peer != null && peer.equals(userId);
    }

    /**
     * Rings the peer; a ring to another user still waiting is withdrawn first.
     */
    public void callPeer(final VideoPeer peer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String previous = callingPeer;
                // Ringing the same user again only re-sends the ring and restarts its timer.
                if (previous != null && !previous.equals(peer.getUserId())) {
                    signaling.sendPassive(new PasvHangUpBody(previous));
                }
                callingPeer = peer.getUserId();
                signaling.sendPassive(new PasvCallBody(peer.getUserId()));
                // Removing before posting leaves a single pending timeout, counted from the latest
                // ring.
                handler.removeCallbacks(answerTimeout);
                handler.postDelayed(answerTimeout, ANSWER_TIMEOUT);
            }
        });
    }

    /**
     * Sends the user's answer to the peer's ring.
     */
    public void answerCall(final VideoPeer peer, final boolean accept) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clears the incoming ring only when it is this peer's, so answering someone else
                // leaves it on; the answer is sent either way.
                if (peer.getUserId() != null && peer.getUserId().equals(incomingPeer)) {
                    incomingPeer = null;
                }
                signaling.sendPassive(new PasvCallAckBody(peer.getUserId(), accept ? "accept" : "reject"));
            }
        });
    }

    /**
     * Withdraws our ring, if one is waiting.
     */
    public void cancelCall() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stops the timer first, so it cannot later report a timeout for a ring already
                // withdrawn.
                handler.removeCallbacks(answerTimeout);
                String peer = callingPeer;
                callingPeer = null;
                if (peer != null) {
                    signaling.sendPassive(new PasvHangUpBody(peer));
                }
            }
        });
    }

    /**
     * Asks the peer whether its ring to us is still on.
     */
    public void startCallCheck(final VideoPeer peer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A new check replaces any check still waiting and restarts the timer; the earlier
                // peer's answer will then be ignored.
                checkingPeer = peer.getUserId();
                signaling.sendPassive(new PasvCheckBody(peer.getUserId()));
                handler.removeCallbacks(checkTimeout);
                handler.postDelayed(checkTimeout, CHECK_TIMEOUT);
            }
        });
    }

    /**
     * A passive-call message from signaling (events 115 ring, 116 answer, 117 check, 118 check
     * answer, 119 ring withdrawn), called on the signaling thread.
     */
    public void onSignalEvent(int code, final String userId, final String status) {
        switch (code) {
            case 115:
                // Busy with an outgoing call: answer for the user.
                if (delegate.isCalling()) {
                    signaling.sendPassive(new PasvCallAckBody(userId, "busy"));
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A new ring replaces any earlier one as the incoming ring.
                        incomingPeer = userId;
                        VideoEventCallback callback = eventCallback.get();
                        if (callback != null) {
                            callback.onCallPassively(userId);
                        }
                    }
                });
                break;
            case 116:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Answers from anyone but the user we rang are dropped, and so are answers
                        // arriving after the timeout or a cancel.
                        if (isCallingUser(userId)) {
                            callingPeer = null;
                            handler.removeCallbacks(answerTimeout);
                            // Example: status "busy" gives PASV_CALL_ACK_BUSY, and an unknown
                            // status is reported as a reject.
                            postEvent(VideoEventType.EVENT_PASV_CALL, toAckCode(status), userId);
                        }
                    }
                });
                break;
            case 117:
                // Answered without posting, from callingPeer: "on" while our ring to that user is
                // waiting, "off" otherwise.
                signaling.sendPassive(new PasvCheckAckBody(userId, isCallingUser(userId) ? "on" : "off"));
                break;
            case 118:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userId != null && userId.equals(checkingPeer)) {
                            checkingPeer = null;
                            handler.removeCallbacks(checkTimeout);
                            // Any status but "on" (case ignored), null included, is reported as
                            // off.
                            postEvent(VideoEventType.EVENT_PASV_CALL_CHECK, "on".equalsIgnoreCase(status)
                                    ? VideoEventType.PASV_CALL_CHECK_ON
                                    : VideoEventType.PASV_CALL_CHECK_OFF, userId);
                        }
                    }
                });
                break;
            case 119:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A withdrawal from anyone but the user currently ringing us is ignored.
                        if (userId != null && userId.equals(incomingPeer)) {
                            incomingPeer = null;
                            VideoEventCallback callback = eventCallback.get();
                            if (callback != null) {
                                callback.onCallPassivelyCancel(userId);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Statuses are compared ignoring case, and any status that matches none of these is reported
     * as a reject.
     */
    private static int toAckCode(String status) {
        if ("accept".equalsIgnoreCase(status)) {
            return VideoEventType.PASV_CALL_ACK_ACCEPT;
        } else if ("busy".equalsIgnoreCase(status)) {
            return VideoEventType.PASV_CALL_ACK_BUSY;
        } else if (ProtocolConstants.OFFLINE.equalsIgnoreCase(status)) {
            return VideoEventType.PASV_CALL_ACK_OFFLINE;
        } else if ("not_bind".equalsIgnoreCase(status)
                || ProtocolConstants.ILLEGAL_BINDING.equalsIgnoreCase(status)) {
            return VideoEventType.PASV_CALL_ACK_NOT_BIND;
        } else if ("timeout".equalsIgnoreCase(status)) {
            return VideoEventType.PASV_CALL_ACK_TIMEOUT;
        }
        return VideoEventType.PASV_CALL_ACK_REJECT;
    }

    /**
     * Calls the listener on the caller's thread; every caller here runs on the handler thread.
     */
    private void postEvent(VideoEventType type, int code, String peerId) {
        VideoEventCallback callback = eventCallback.get();
        if (callback != null) {
            callback.onEvent(type, code, peerId);
        }
    }

    /**
     * Posted by callPeer. When no answer comes in time, it withdraws the ring from the peer and
     * tells the app.
     */
    private final Runnable answerTimeout = new Runnable() {
        @Override
        public void run() {
            // A null callingPeer means the ring was already answered or cancelled, so the timeout
            // does nothing.
            String peer = callingPeer;
            if (peer != null) {
                callingPeer = null;
                signaling.sendPassive(new PasvHangUpBody(peer));
                postEvent(VideoEventType.EVENT_PASV_CALL, VideoEventType.PASV_CALL_ACK_ANSWER_TIMEOUT, peer);
            }
        }
    };

    /**
     * Posted by startCallCheck; unlike the answer timeout it sends nothing to the peer and only
     * reports to the app.
     */
    private final Runnable checkTimeout = new Runnable() {
        @Override
        public void run() {
            String peer = checkingPeer;
            if (peer != null) {
                checkingPeer = null;
                postEvent(VideoEventType.EVENT_PASV_CALL_CHECK, VideoEventType.PASV_CALL_CHECK_TIMEOUT, peer);
            }
        }
    };
}
