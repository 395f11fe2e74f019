/*
 * The engine checks hasReadCallbackMethod to choose between pulling data with read and receiving
 * pushed data through setRecordCallback. The rest mirrors android.media.AudioRecord, so either
 * kind of recorder can sit behind this interface.
 */
package com.minonix.live.player.voiceengine;

import java.nio.ByteBuffer;

/**
 * The recorder the voice engine records from; the methods follow android.media.AudioRecord.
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

    int read(ByteBuffer audioBuffer, int buffSize);

    void startRecording();

    void stop();

    void release();

    void setRecordCallback(AudioRecordCallback callback);
}
