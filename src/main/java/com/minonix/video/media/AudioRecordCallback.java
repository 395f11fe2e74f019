/*
 * A single hook through which a pushing recorder hands over each block of recorded bytes.
 */
package com.minonix.video.media;

/**
 * Receives recorded audio from an {@link IAudioRecord} that pushes its data.
 */
public interface AudioRecordCallback {
    void onRead(byte[] data);
}
