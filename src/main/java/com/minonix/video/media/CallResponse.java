/*
 * Five fixed answers to a ring: ACCEPT takes the call and the other four refuse it.
 */
package com.minonix.video.media;

/**
 * The answer to an incoming call. For a refusal the constant's name is sent as the reason.
 */
public enum CallResponse {
    ACCEPT,
    REJECT,
    BUSY,
    HALL_STATE_OPEN,
    ERROR
}
