/*
 * A recorder is read in one of two ways: it is pulled with read, or it pushes data through
 * setRecordCallback, as hasReadCallbackMethod reports. Its lifecycle runs startRecording, stop,
 * release.
 */
package com.minonix.video.media;

import java.nio.ByteBuffer;

/**
 * An audio recorder an app can hand to the SDK (see {@link AudioRecordCreator}); the methods
 * follow android.media.AudioRecord.
 */
public interface IAudioRecord {
    /**
     * True when the recorder pushes data through {@link #setRecordCallback} instead of being read.
     */
    boolean hasReadCallbackMethod();

    boolean hasAudioSessionId();

    int getMinBufferSize();

    int getState();

    int getRecordingState();

    int getAudioSessionId();

    int getAudioFormat();

    int getChannelCount();

    int getSampleRate();

    /**
     * As with AudioRecord.read, returns the number of bytes read or a negative error code.
     */
    int read(ByteBuffer audioBuffer, int buffSize);

    void startRecording();

    void stop();

    void release();

    void setRecordCallback(AudioRecordCallback callback);
}
