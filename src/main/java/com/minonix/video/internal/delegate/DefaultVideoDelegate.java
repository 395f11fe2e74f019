/*
 * App-facing listeners are wrapped in ClientStateAdapter, which renames engine callbacks to
 * VideoClient's methods. Control states from the console are turned back into engine event codes,
 * and the VideoConnection is turned into a CallInfo. lastConnection ties the two paths: every
 * control event carrying a connection overwrites it, and the adapter reports connect and close
 * against it rather than against the connection the engine passes.
 */
package com.minonix.video.internal.delegate;

import android.content.Context;
import android.view.SurfaceView;

import com.minonix.video.internal.config.ConfigMap;
import com.minonix.video.internal.console.VideoConsole;
import com.minonix.video.internal.listener.VideoStateListener;
import com.minonix.video.internal.live.LiveEngine;
import com.minonix.video.internal.live.model.call.CallInfo;
import com.minonix.video.internal.connection.VideoConnection;

/**
 * VideoClient's engine: the {@link LiveEngine} driven by a {@link VideoConsole}. It turns
 * VideoClient's control states back into engine events, and reports the engine's state to
 * VideoClient's listener methods with the session the events came with.
 */
public class DefaultVideoDelegate extends LiveEngine {
    /**
     * Holds the connection of the most recent control event that carried one, and is never
     * cleared. A close reported after another call's event therefore names that other call.
     */
    private volatile VideoConnection lastConnection;

    public DefaultVideoDelegate(Context context, VideoConsole console, ConfigMap config) {
        super(context, console, config);
    }

    @Override
    public void setStateListener(VideoStateListener listener) {
        // Passing null clears the engine's listener instead of wrapping null, so the adapter never
        // holds a null target.
        super.setStateListener(listener != null ? new ClientStateAdapter(listener) : null);
    }

    /**
     * @param state      a VideoClient state (see VideoConsole)
     * @param connection the VideoConnection, or null
     */
    @Override
    public void onVideoControlEvent(int state, Object connection, Object data2, Object data3) {
        CallInfo session = null;
        // Events without a VideoConnection go on with a null session and leave lastConnection
        // unchanged.
        if (connection instanceof VideoConnection) {
            VideoConnection conn = (VideoConnection) connection;
            lastConnection = conn;
            session = new CallInfo(conn.peerId, null);
            session.setSid(conn.sessionId);
        }
        // Example: state 3 (accepted) reaches the engine as event 103.
        super.onVideoControlEvent(VideoConsole.toEngineEvent(state), session, data2, data3);
    }

    private class ClientStateAdapter implements VideoStateListener {
        private final VideoStateListener target;

        ClientStateAdapter(VideoStateListener target) {
            this.target = target;
        }

        @Override
        public void onInfo(int code) {
            // onInfo goes to onStateChanged here, not to onVideoInfo as the interface default
            // would.
            target.onStateChanged(code);
        }

        @Override
        public void onError(VideoConnection connection, int code, String desc) {
            // The engine's connection wins; lastConnection is used only when it is null.
            target.onError(connection != null ? connection : lastConnection, code, desc);
        }

        @Override
        public void onCallConnected(VideoConnection connection) {
            // The engine's argument is ignored; VideoClient gets the connection from the last
            // control event.
            target.onConnected(lastConnection);
        }

        @Override
        public void onCallEnded(VideoConnection connection) {
            target.onClosed(lastConnection);
        }

        /**
         * The no-argument end from the remote stream still reports lastConnection, where the
         * interface default would report null.
         */
        @Override
        public void onCallEnded() {
            target.onClosed(lastConnection);
        }

        /**
         * These overrides replace the defaults that would lead to onEventModeB, onEventModeC,
         * onVideoRendering and onVideoDismiss.
         */
        @Override
        public void onVideoStarted() {
            target.onStarted();
        }

        @Override
        public void onVideoStopped() {
            target.onStopped();
        }

        @Override
        public void onRemoteViewAdded(long streamId, SurfaceView view) {
            target.onVideoRendering(streamId, view);
        }

        @Override
        public void onRemoteViewRemoved(long streamId, SurfaceView view) {
            target.onVideoDismiss(streamId, view);
        }
    }
}
