/*
 * Both control-event methods default to doing nothing. A listener therefore receives only the form
 * its signaling class emits, and an event of a form it does not override is dropped without error.
 */
package com.minonix.video.internal.listener;

/**
 * Events of a signaling connection. Console events: 0 connected, 1 connection lost, 2 logged in,
 * 4 login failed, 5 logged out by another login. Control events carry a call: CallSignaling
 * reports them through {@link #onControlEvent}, VideoConsole through
 * {@link #onVideoControlEvent}.
 */
public interface ConsoleListener {
    /**
     * This is the only abstract method, so a lambda can implement the interface.
     */
    void onConsoleEvent(int type, int code, String desc);

    /**
     * @param code ModelFactory's event code (102 to 120)
     * @param session the call (a CallInfo), or null
     */
    default void onControlEvent(int code, Object session, Object data1, Object data2) {
    }

    /**
     * @param state 0 incoming call, 1 hung up, 3 accepted, 4 failed (data2 is the status),
     *              8 media opened, otherwise the ModelFactory code
     * @param connection the call (a VideoConnection), or null
     */
    default void onVideoControlEvent(int state, Object connection, Object data2, Object data3) {
    }
}
