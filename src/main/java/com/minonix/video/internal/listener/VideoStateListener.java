/*
 * One interface serves two layers: engine-facing methods whose defaults forward to app-facing
 * ones, and app-facing methods that default to nothing. A VideoCall-style listener overrides only
 * the app side and receives engine events through the defaults. DefaultVideoDelegate's adapter
 * instead overrides the engine side and sends events to the VideoClient methods, so the VideoCall
 * methods are never reached through it.
 */
package com.minonix.video.internal.listener;

import android.view.SurfaceView;

import com.minonix.video.internal.connection.VideoConnection;

/**
 * State of the video engine. The engine calls the first group (onInfo, onError, onCallConnected,
 * ...); by default each of those passes on to the app-side method named beside it, which is what
 * VideoCall implements. VideoClient's methods (onConnected, onClosed, onStarted, ...) are called
 * by DefaultVideoDelegate. Every method has an empty default, so a listener overrides only what
 * it needs.
 */
public interface VideoStateListener {

    // ---- called by the engine ----

    /**
     * Engine notice (0/1 buffering start/end, 2 no audio, 3 device wanted, 4 device released);
     * goes to {@link #onVideoInfo}.
     */
    default void onInfo(int code) {
        // A listener that overrides onInfo itself stops onVideoInfo from being called; the same
        // holds for every forwarding default in this group.
        onVideoInfo(code);
    }

    /**
     * Goes to {@link #onVideoError}.
     */
    default void onError(VideoConnection connection, int code, String desc) {
        onVideoError(connection, code, desc);
    }

    /**
     * Media of the call connected; goes to {@link #onVideoConnected}.
     */
    default void onCallConnected(VideoConnection connection) {
        onVideoConnected(connection);
    }

    /**
     * The call ended; goes to {@link #onVideoClosed}.
     */
    default void onCallEnded(VideoConnection connection) {
        onVideoClosed(connection);
    }

    /**
     * The remote stream ended the call; goes to {@link #onVideoClosed} with no connection.
     */
    default void onCallEnded() {
        // Passing null lets onVideoClosed tell an end from the stream apart from a signaled one,
        // which comes with its connection.
        onVideoClosed(null);
    }

    /**
     * Local video sending started (call mode); goes to {@link #onEventModeB}.
     */
    default void onVideoStarted() {
        onEventModeB();
    }

    /**
     * Local video sending stopped (monitor mode); goes to {@link #onEventModeC}.
     */
    default void onVideoStopped() {
        onEventModeC();
    }

    /**
     * The peer plays no more streams, so call mode was refused; goes to {@link #onEventModeA}.
     */
    default void onRemoteFull() {
        // ClientStateAdapter does not override this method, so through DefaultVideoDelegate the
        // event reaches the adapter's own empty onEventModeA and never gets to the VideoClient
        // listener.
        onEventModeA();
    }

    /**
     * Goes to {@link #onVideoRendering}.
     */
    default void onRemoteViewAdded(long streamId, SurfaceView view) {
        onVideoRendering(streamId, view);
    }

    /**
     * Goes to {@link #onVideoDismiss}.
     */
    default void onRemoteViewRemoved(long streamId, SurfaceView view) {
        onVideoDismiss(streamId, view);
    }

    // ---- app side (VideoCall) ----

    default void onVideoInfo(int code) {
    }

    /**
     * The connection may be null; DefaultVideoDelegate fills it from the last control event when
     * it has one.
     */
    default void onVideoError(VideoConnection connection, int code, String desc) {
    }

    default void onVideoConnected(VideoConnection connection) {
    }

    default void onVideoClosed(VideoConnection connection) {
    }

    /**
     * Call mode refused, the peer is busy (VIDEO_MODE_CALL_BUSY).
     */
    default void onEventModeA() {
    }

    /**
     * Call mode (VIDEO_MODE_CALL).
     */
    default void onEventModeB() {
    }

    /**
     * Monitor mode (VIDEO_MODE_MONITOR).
     */
    default void onEventModeC() {
    }

    default void onVideoRendering(long streamId, SurfaceView view) {
    }

    default void onVideoDismiss(long streamId, SurfaceView view) {
    }

    // ---- app side (VideoClient) ----

    default void onConnected(VideoConnection connection) {
    }

    /**
     * DefaultVideoDelegate calls this for both forms of call end, always with its last seen
     * connection rather than the engine's argument.
     */
    default void onClosed(VideoConnection connection) {
    }

    default void onStarted() {
    }

    default void onStopped() {
    }

    default void onReady() {
    }

    /**
     * Through DefaultVideoDelegate this receives the engine's onInfo codes, listed at onInfo.
     */
    default void onStateChanged(int state) {
    }
}
