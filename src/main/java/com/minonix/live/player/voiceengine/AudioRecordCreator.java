/*
 * AudioRecordFactory calls this with every engine request while a creator is registered; the
 * creator gets all the arguments unchanged.
 */
package com.minonix.live.player.voiceengine;

import android.content.Context;

/**
 * Builds the voice engine's recorder; the arguments are those of the android.media.AudioRecord
 * constructor.
 */
public interface AudioRecordCreator {
    IAudioRecord createAudioRecord(Context context, int audioSource, int sampleRateInHz,
                                   int channelConfig, int audioFormat, int bufferSizeInBytes);
}
