/*
 * Stand-in for the nordatra voice codec library (com.nordatra.lib.voicecodec), not the library
 * itself: written for this project from its callers, with its own tone scheme.
 */
package com.nordatra.lib.voicecodec;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Sends text as sound: the UTF-8 bytes are encoded as tones (see {@link ToneCodec}), written as
 * a WAV file to the given path and played through the speaker. The callback is told on the main
 * thread when playing has finished, or why it failed.
 */
public class VoiceSender {
    /** Error code: the WAV file could not be written. */
    private static final int ERROR_FILE = 1;
    /** Error code: the audio could not be played. */
    private static final int ERROR_PLAY = 2;

    private final String wavFilePath;
    private final SenderCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VoiceSender(Context context, String wavFilePath, SenderCallback callback) {
        // "/sdcard" is the device's link to its primary external storage
        this.wavFilePath = wavFilePath.startsWith("/sdcard/")
                ? Environment.getExternalStorageDirectory() + wavFilePath.substring("/sdcard".length())
                : wavFilePath;
        this.callback = callback;
    }

    /**
     * Encodes and plays the text on a background thread.
     */
    public void sendText(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] pcm = toLittleEndian(ToneCodec.encode(text.getBytes(StandardCharsets.UTF_8)));
                try {
                    writeWav(pcm);
                } catch (IOException e) {
                    report(ERROR_FILE);
                    return;
                }
                report(play(pcm) ? 0 : ERROR_PLAY);
            }
        }, "VoiceSender").start();
    }

    private void report(final int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0) {
                    callback.onSucceed();
                } else {
                    callback.onError(errorCode);
                }
            }
        });
    }

    private static byte[] toLittleEndian(short[] samples) {
        ByteBuffer bytes = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(samples);
        return bytes.array();
    }

    /**
     * Writes the samples as a 16-bit mono PCM WAV file.
     */
    private void writeWav(byte[] pcm) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1)
                .putInt(ToneCodec.SAMPLE_RATE).putInt(ToneCodec.SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
        try (OutputStream out = new FileOutputStream(wavFilePath)) {
            out.write(header.array());
            out.write(pcm);
        }
    }

    /**
     * Streams the samples to an AudioTrack and waits until they have been played.
     */
    @SuppressWarnings("deprecation")
    private static boolean play(byte[] pcm) {
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(ToneCodec.SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 8192);
        AudioTrack track = null;
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, ToneCodec.SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                    AudioTrack.MODE_STREAM);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                return false;
            }
            track.play();
            int written = 0;
            while (written < pcm.length) {
                int n = track.write(pcm, written, pcm.length - written);
                if (n <= 0) {
                    return false;
                }
                written += n;
            }
            // stop() lets the queued tail play out; wait for it before releasing.
            track.stop();
            Thread.sleep(bufferSize * 1000L / (ToneCodec.SAMPLE_RATE * 2) + 50);
            return true;
        } catch (RuntimeException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            if (track != null) {
                track.release();
            }
        }
    }

    /**
     * Result of a send.
     */
    public interface SenderCallback {
        void onSucceed();

        /**
         * @param errCode 1 if the WAV file could not be written, 2 if playing failed
         */
        void onError(int errCode);
    }
}
