package com.minonix.video.internal.live.session;

/**
 * The live engine's call session; its state and signaling are those of {@link CallState}.
 */
public class CallSession extends CallState {
}
