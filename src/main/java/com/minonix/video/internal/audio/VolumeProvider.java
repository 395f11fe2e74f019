/*
 * A lazily created singleton wraps the AudioManager. start and stop bracket a call: start saves
 * the current audio mode before switching, and stop restores it. getVolume scales the chosen
 * stream's level to a percentage. The started flag turns repeated start or stop calls into no-ops,
 * so the saved mode is never overwritten by the in-communication mode itself.
 */
package com.minonix.video.internal.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * The system volume of the stream a call plays on, as a percentage. While started, the audio
 * mode is set to in-communication, as for any voice call, and put back on stop.
 */
public class VolumeProvider {
    private static VolumeProvider sInstance;

    private final AudioManager audioManager;
    private final int streamType;
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean started = false;

    private VolumeProvider(Context context, int streamType) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.streamType = streamType;
    }

    /**
     * @param streamType the AudioManager stream to read; null means STREAM_VOICE_CALL. Only the
     *                   first call's value counts.
     * @return null when the device has no audio service
     */
    public static synchronized VolumeProvider getInstance(Context context, Integer streamType) {
        // The instance is created only once a context reports an audio service; until then every
        // call returns null, and a later call with a working context may still create it. The
        // application context is stored, so the static field keeps no activity context.
        if (sInstance == null && context.getSystemService(Context.AUDIO_SERVICE) != null) {
            sInstance = new VolumeProvider(context.getApplicationContext(),
                    streamType != null ? streamType : AudioManager.STREAM_VOICE_CALL);
        }
        return sInstance;
    }

    public synchronized void start() {
        if (!started) {
            // The current mode is saved before switching, so stop restores whatever mode was
            // active, not necessarily MODE_NORMAL.
            savedMode = audioManager.getMode();
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            started = true;
        }
    }

    public synchronized void stop() {
        if (started) {
            audioManager.setMode(savedMode);
            started = false;
        }
    }

    /**
     * @return the stream's volume, 0 to 100
     */
    public int getVolume() {
        int max = audioManager.getStreamMaxVolume(streamType);
        if (max <= 0) {
            return 0;
        }
        // Integer division truncates: volume 5 of max 7 gives 500 / 7 = 71. A max of zero or less
        // returns 0 before this division, so it never divides by zero.
        return audioManager.getStreamVolume(streamType) * 100 / max;
    }
}
