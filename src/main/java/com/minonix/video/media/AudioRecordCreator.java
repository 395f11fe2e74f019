package com.minonix.video.media;

import android.content.Context;

/**
 * Lets an app supply the recorder the SDK records from; set with VideoCall.setAudioRecordCreator.
 * The arguments are those of the android.media.AudioRecord constructor.
 */
public interface AudioRecordCreator {
    /**
     * Receives the recording parameters and returns the IAudioRecord the SDK will record from.
     */
    IAudioRecord createAudioRecord(Context context, int audioSource, int sampleRateInHz,
                                   int channelConfig, int audioFormat, int bufferSizeInBytes);
}
