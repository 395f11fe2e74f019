/*
 * Stand-in for the nordatra voice codec library (com.nordatra.lib.voicecodec), not the library
 * itself: written for this project from its callers, with its own tone scheme.
 */
package com.nordatra.lib.voicecodec;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Listens to the microphone for text sent by a {@link VoiceSender} and reports each message
 * decoded (see {@link ToneCodec}) to the callback on the main thread. Listening goes on until
 * stopListen.
 */
public class VoiceReceiver {
    private static final String TAG = "VoiceReceiver";

    private final ResultCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread listener;

    public VoiceReceiver(Context context, ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts recording and decoding on a background thread; does nothing if already listening.
     */
    public synchronized void startListen() {
        if (listener != null) {
            return;
        }
        listener = new Thread(new Runnable() {
            @Override
            public void run() {
                listen();
            }
        }, "VoiceReceiver");
        listener.start();
    }

    /**
     * Stops listening; the recorder is released by the listening thread as it ends.
     */
    public synchronized void stopListen() {
        listener = null;
    }

    private void listen() {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(ToneCodec.SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 8192);
        AudioRecord recorder = null;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, ToneCodec.SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "microphone not available");
                return;
            }
            recorder.startRecording();
            ToneCodec.Decoder decoder = new ToneCodec.Decoder();
            short[] chunk = new short[bufferSize / 2];
            while (listener == Thread.currentThread()) {
                int n = recorder.read(chunk, 0, chunk.length);
                if (n <= 0) {
                    Thread.sleep(10);
                    continue;
                }
                byte[] payload = decoder.feed(chunk, n);
                if (payload != null) {
                    final String result = new String(payload, StandardCharsets.UTF_8);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "recording failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (recorder != null) {
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
                recorder.release();
            }
            synchronized (this) {
                if (listener == Thread.currentThread()) {
                    listener = null;
                }
            }
        }
    }

    /**
     * Receives decoded text.
     */
    public interface ResultCallback {
        void onResult(String result);
    }
}
