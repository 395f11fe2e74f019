/*
 * Each onRead call carries one block of recorded bytes from a recorder that pushes its data.
 */
package com.minonix.live.player.voiceengine;

/**
 * Receives recorded audio from an {@link IAudioRecord} that pushes its data.
 */
public interface AudioRecordCallback {
    void onRead(byte[] data);
}
