/*
 * A single abstract method, so a lambda can implement it.
 */
package com.minonix.video.internal.listener;

/**
 * Recorder events: 1 init error (code gives the cause), 2 started, 3 stopped, 4 output error.
 */
public interface RecordEventListener {
    void onRecordEvent(int eventType, int code);
}
