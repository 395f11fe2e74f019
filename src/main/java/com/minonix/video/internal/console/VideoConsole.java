/*
 * Engine events arrive through dispatchControlEvent, which wraps any CallSession in a fresh
 * VideoConnection and translates the code with toClientState before calling the listener.
 * toEngineEvent is the exact inverse, which DefaultVideoDelegate uses to map states back. The only
 * state kept is the connected session, which disconnect uses to drop that call before closing.
 * Sessions are matched by object identity, so callers must pass the same VideoConnection instance
 * they registered.
 */
package com.minonix.video.internal.console;

import android.content.Context;

import com.minonix.video.internal.listener.ConsoleListener;
import com.minonix.video.internal.live.model.call.CallSession;
import com.minonix.video.internal.connection.VideoConnection;
import com.minonix.video.internal.signaling.CallSignaling;
import com.minonix.video.media.CallResponse;
import com.minonix.video.media.UserType;

/**
 * VideoClient's signaling connection: a {@link CallSignaling} that reports calls as
 * {@link VideoConnection}s through ConsoleListener.onVideoControlEvent, with VideoClient's states
 * (0 incoming call, 1 hung up, 3 accepted, 4 failed, 8 media opened; other events keep their
 * code). {@link #toEngineEvent} turns a state back into the engine's event code.
 */
public class VideoConsole extends CallSignaling {
    /**
     * This field is compared by reference in setSessionConnected and closeSession; a
     * VideoConnection with equal ids but a different instance does not match.
     */
    private volatile VideoConnection connectedSession;

    public VideoConsole(Context context, String url, String userId, String token, String bizType,
                        UserType userType, ConsoleListener listener) {
        super(context, url, userId, userType, token, bizType, listener);
    }

    public void setListener(ConsoleListener listener) {
        setConsoleListener(listener);
    }

    /**
     * Remembers the session that is connected (or forgets it), so that disconnecting ends it.
     */
    public void setSessionConnected(VideoConnection connection, boolean connected) {
        if (connected) {
            connectedSession = connection;
        } else if (connectedSession == connection) {
            connectedSession = null;
        }
    }

    /**
     * Ends the session with its peer.
     */
    public void closeSession(VideoConnection connection) {
        // The call is dropped by peer id alone; the session id plays no part here.
        dropCall(connection.peerId);
        if (connectedSession == connection) {
            connectedSession = null;
        }
    }

    public void replyCall(VideoConnection connection, CallResponse response) {
        sendCallResponse(response, connection.peerId, "", "", connection.sessionId);
    }

    /**
     * Ends the connected session, if any, and closes the connection.
     */
    public void disconnect() {
        // The field is read once into a local, so the null check and the close act on the same
        // value even if the field changes meanwhile.
        VideoConnection session = connectedSession;
        if (session != null) {
            closeSession(session);
        }
        close();
    }

    @Override
    protected void dispatchControlEvent(int code, Object session, Object data1, Object data2) {
        ConsoleListener listener = getConsoleListener();
        // With no listener the event is dropped, and no VideoConnection is built.
        if (listener == null) {
            return;
        }
        VideoConnection connection = null;
        if (session instanceof CallSession) {
            CallSession call = (CallSession) session;
            connection = new VideoConnection(call.getPeerId(), call.getSid());
        }
        listener.onVideoControlEvent(toClientState(code), connection, data1, data2);
    }

    /**
     * Example: engine code 105 becomes state 0 (incoming call), and an unmapped code such as 110
     * passes through unchanged. Engine codes lie above 100, so a passed-through code never
     * collides with the mapped states 0, 1, 3, 4 and 8.
     */
    private static int toClientState(int code) {
        switch (code) {
            case 105:
                return 0;
            case 108:
                return 1;
            case 103:
                return 3;
            case 104:
                return 4;
            case 106:
                return 8;
            default:
                return code;
        }
    }

    /**
     * @return the engine's event code (ModelFactory) for a VideoClient state
     */
    public static int toEngineEvent(int state) {
        // This reverses toClientState: state 0 goes back to 105, and any unmapped value is
        // returned as is.
        switch (state) {
            case 0:
                return 105;
            case 1:
                return 108;
            case 3:
                return 103;
            case 4:
                return 104;
            case 8:
                return 106;
            default:
                return state;
        }
    }
}
