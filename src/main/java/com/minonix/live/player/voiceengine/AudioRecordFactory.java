/*
 * Chooses the recorder for each engine request. A registered AudioRecordCreator receives every
 * request in full. Otherwise a private SystemAudioRecord wraps a new android.media.AudioRecord.
 * When that record initialises, SystemAudioRecord attaches the platform echo canceller and noise
 * suppressor to its session, as far as AudioHwSetting allows. The Context is used only when a
 * creator is registered.
 */
package com.minonix.live.player.voiceengine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.minonix.live.player.PermissionManager;

import java.nio.ByteBuffer;

/**
 * Where the voice engine gets its recorder: the app's creator when one is set, otherwise a
 * recorder over android.media.AudioRecord.
 */
public class AudioRecordFactory {
    private static volatile AudioRecordCreator globalFactory;

    private AudioRecordFactory() {
    }

    /**
     * Sets the creator used for every later recorder; null goes back to android.media.AudioRecord.
     */
    public static void setGlobalFactory(AudioRecordCreator creator) {
        globalFactory = creator;
    }

    public static IAudioRecord createAudioRecord(Context context, int audioSource, int sampleRateInHz,
                                                 int channelConfig, int audioFormat, int bufferSizeInBytes) {
        // The volatile field is read once, so the null check and the call use the same creator
        // even if setGlobalFactory runs at the same time.
        AudioRecordCreator creator = globalFactory;
        if (creator != null) {
            return creator.createAudioRecord(context, audioSource, sampleRateInHz, channelConfig,
                    audioFormat, bufferSizeInBytes);
        }
        return new SystemAudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat,
                bufferSizeInBytes);
    }

    /**
     * A recorder over android.media.AudioRecord; it is read by the engine, never pushes data.
     * When the record cannot be initialised (usually a missing permission) the app is asked for
     * the record permission.
     */
    private static class SystemAudioRecord implements IAudioRecord {
        /**
         * The config fields are kept so getMinBufferSize and getChannelCount can answer without
         * the record.
         */
        private final AudioRecord record;
        private final int sampleRate;
        private final int channelConfig;
        private final int audioFormat;
        /**
         * These stay null when the effect is not wanted, not available or not created, which is
         * why release checks them.
         */
        private AcousticEchoCanceler aec;
        private NoiseSuppressor ns;

        SystemAudioRecord(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
            record = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            // When init fails, the effects are skipped and the object is still returned. getState
            // then reports STATE_UNINITIALIZED, so the caller can tell.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                PermissionManager.requestAudioRecordPermission();
                return;
            }
            // The effects are created on this record's audio session, so they act on this record
            // only.
            int session = record.getAudioSessionId();
            // isAvailable is checked first. The null check covers a create that still fails, since
            // AudioEffect.create returns null when it cannot build the effect.
            if (AudioHwSetting.useHardwareAec() && AcousticEchoCanceler.isAvailable()) {
                aec = AcousticEchoCanceler.create(session);
                if (aec != null) {
                    aec.setEnabled(true);
                }
            }
            // The noise suppressor follows the same steps as the echo canceller, gated only by its
            // own switch.
            if (AudioHwSetting.useHardwareNs() && NoiseSuppressor.isAvailable()) {
                ns = NoiseSuppressor.create(session);
                if (ns != null) {
                    ns.setEnabled(true);
                }
            }
        }

        @Override
        public boolean hasReadCallbackMethod() {
            // false tells the engine to pull data with read instead of waiting on
            // setRecordCallback.
            return false;
        }

        @Override
        public boolean hasAudioSessionId() {
            return true;
        }

        @Override
        public int getMinBufferSize() {
            // Computed from the stored config rather than the record, so it works even when the
            // record failed to initialise. It returns a negative error code for an unsupported
            // combination.
            return AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        }

        @Override
        public int getState() {
            return record.getState();
        }

        @Override
        public int getRecordingState() {
            return record.getRecordingState();
        }

        @Override
        public int getAudioSessionId() {
            return record.getAudioSessionId();
        }

        @Override
        public int getAudioFormat() {
            return record.getAudioFormat();
        }

        @Override
        public int getChannelCount() {
            // Only CHANNEL_IN_STEREO counts as two channels. Any other mask, mono included, is
            // reported as 1.
            return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        }

        @Override
        public int getSampleRate() {
            return record.getSampleRate();
        }

        @Override
        public int read(ByteBuffer audioBuffer, int buffSize) {
            // AudioRecord needs a direct ByteBuffer here. The result is the number of bytes read,
            // or a negative error code.
            return record.read(audioBuffer, buffSize);
        }

        @Override
        public void startRecording() {
            // AudioRecord throws IllegalStateException here when the record never initialised.
            record.startRecording();
        }

        @Override
        public void stop() {
            record.stop();
        }

        @Override
        public void release() {
            // The effects are released first, while the session they are bound to still exists.
            // The record must not be used after release.
            if (aec != null) {
                aec.release();
            }
            if (ns != null) {
                ns.release();
            }
            record.release();
        }

        @Override
        public void setRecordCallback(AudioRecordCallback callback) {
            // This recorder is read by the engine; there is nothing to push.
        }
    }
}
