/*
 * Records a voice on a background thread and turns the recording into changed audio, which is
 * either played on an AudioTrack or written to a WAV file. Both paths read the recording folder,
 * run it through changeVoice, and then consume the samples. changeVoice first stretches the sound
 * in time with overlap-add, then resamples it. The manager keeps at most one recording thread and
 * one playback thread. Starting either one first stops the running one. Save threads are neither
 * tracked nor cancellable. Results and play-complete notices reach the caller through mainHandler
 * on the main thread; the stopRecordVoice result is the exception.
 */
package com.minonix.pudding.lib.voicechange;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Records a voice, then plays it back or saves it with an effect. An effect is three values:
 * tempo change in percent (speed without pitch), pitch change in semitones (pitch without speed)
 * and rate change in percent (speed and pitch together, like a faster tape).
 * <p>
 * Recording goes through RecordingThread; the recording is the folder of pieces it reports to
 * the ResultCallback of stopRecordVoice. Callbacks of playback and of getChangeVoicePath run on
 * the main thread.
 */
public class VoiceChangeManager {

    private static final String TAG = "VoiceChangeManager";

    /**
     * Size of the recording buffer, in samples.
     */
    public static final int AUDIO_RECORD_BUFFERSIZE = recordBufferSize();

    /**
     * Length of the frames the tempo change works on: 40 ms.
     */
    private static final int STRETCH_FRAME = Constant.FREQUENCY / 25;

    public interface ResultCallback {
        /**
         * @param path folder of the recording for stopRecordVoice, file of the changed voice for
         *             getChangeVoicePath
         */
        void onResult(String path);
    }

    public interface ErrorCallback {
        void onError(Throwable exception);
    }

    public interface PlayCompleteCallback {
        /**
         * @param isStopByUser true when stopPlayChangeVoice ended the playback, false when it
         *                     reached its end
         */
        void onPlayComplete(boolean isStopByUser);
    }

    /**
     * Posts playback and save results to the main looper, so callbacks can touch UI even though
     * the work runs on worker threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null whenever no recording runs; stopRecordVoice clears it, so a second stop does nothing.
     */
    private RecordingThread recordingThread;
    /**
     * The playback in progress, or null; stopPlayChangeVoice clears it.
     */
    private PlayThread playThread;
    private PlayCompleteCallback playCompleteCallback;

    /**
     * AudioRecord.getMinBufferSize returns a negative error code when the format is unsupported;
     * the floor of 2048 covers that case and an absent audio system.
     */
    private static int recordBufferSize() {
        int size = 0;
        try {
            size = AudioRecord.getMinBufferSize(Constant.FREQUENCY, Constant.IN_CHANNEL,
                    Constant.ENCODING);
        } catch (Throwable e) {
            // No audio system (e.g. a plain JVM): the fallback size below is used.
        }
        return Math.max(size, 2048);
    }

    /**
     * Starts a new recording. A recording still running is stopped and its result dropped.
     */
    public void startRecordVoice(ErrorCallback errorCallback) {
        // Passing null means the earlier recording is still stopped, but nobody receives its
        // folder.
        stopRecordVoice(null);
        recordingThread = new RecordingThread();
        recordingThread.setErrorCallback(errorCallback);
        recordingThread.start();
    }

    /**
     * Stops the recording; resultCallback, if given, receives its folder once the last piece is
     * written (on the recording thread). Does nothing when no recording runs.
     */
    public void stopRecordVoice(ResultCallback resultCallback) {
        if (recordingThread != null) {
            recordingThread.stopRecordVoice(resultCallback);
            recordingThread = null;
        }
    }

    public void setOnPlayCompleteCallback(PlayCompleteCallback playCompleteCallback) {
        this.playCompleteCallback = playCompleteCallback;
    }

    /**
     * Plays a recording folder with the given effect, replacing any playback in progress.
     */
    public void startPlayChangeVoice(int tempo, int pitch, int rate, String recordDir) {
        // The old thread is cancelled before the empty check, so an empty folder still stops the
        // current playback. Its complete callback then reports true.
        stopPlayChangeVoice();
        if (TextUtils.isEmpty(recordDir)) {
            return;
        }
        playThread = new PlayThread(tempo, pitch, rate, recordDir);
        playThread.start();
    }

    /**
     * Stops the playback, if any; the complete callback is told it was stopped by the user.
     */
    public void stopPlayChangeVoice() {
        if (playThread != null) {
            // cancel only sets a flag and returns without waiting. The thread stops after its
            // current write and then releases its track.
            playThread.cancel();
            playThread = null;
        }
    }

    /**
     * Applies the effect to a recording folder in the background and saves it as a WAV file,
     * whose path goes to resultCallback. Nothing is reported when there is no recording or it
     * cannot be read.
     */
    public void getChangeVoicePath(final int tempo, final int pitch, final int rate,
                                   final ResultCallback resultCallback, final String recordDir) {
        if (TextUtils.isEmpty(recordDir)) {
            return;
        }
        // A fresh thread runs on each call, so several saves can run at once. Each one writes its
        // own timestamp-named file.
        new Thread("VoiceChangeSave") {
            @Override
            public void run() {
                try {
                    short[] samples = changeVoice(Utils.readRecordPices(recordDir), tempo, pitch,
                            rate);
                    Utils.createDir(Constant.CHANGED_VOICE_DIR);
                    // The file is named by the current time in milliseconds, for example
                    // 1700000000000.wav, so two saves in the same millisecond get the same name.
                    final File file = new File(Constant.CHANGED_VOICE_DIR,
                            System.currentTimeMillis() + ".wav");
                    Utils.writeWav(samples, Constant.FREQUENCY, file);
                    // The callback fires only after writeWav returns; any exception skips it and
                    // is only logged.
                    if (resultCallback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resultCallback.onResult(file.getAbsolutePath());
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, "changing the voice failed", e);
                }
            }
        }.start();
    }

    /**
     * The callback field is read on the main thread when the post runs, so the callback used is
     * the one set at that moment.
     */
    private void notifyPlayComplete(final boolean isStopByUser) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playCompleteCallback != null) {
                    playCompleteCallback.onPlayComplete(isStopByUser);
                }
            }
        });
    }

    /**
     * Plays a changed recording on an AudioTrack, chunk by chunk so it can be stopped.
     */
    private class PlayThread extends Thread {
        private final int tempo;
        private final int pitch;
        private final int rate;
        private final String recordDir;
        /**
         * Volatile because cancel runs on the caller's thread while run polls the flag on the
         * playback thread.
         */
        private volatile boolean cancelled;

        PlayThread(int tempo, int pitch, int rate, String recordDir) {
            super("VoiceChangePlay");
            this.tempo = tempo;
            this.pitch = pitch;
            this.rate = rate;
            this.recordDir = recordDir;
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            AudioTrack track = null;
            try {
                short[] samples = changeVoice(Utils.readRecordPices(recordDir), tempo, pitch, rate);
                // getMinBufferSize gives bytes, or a negative error code; the floor of 2048 keeps
                // the size positive.
                int bufferSize = Math.max(AudioTrack.getMinBufferSize(Constant.FREQUENCY,
                        Constant.OUT_CHANNEL, Constant.ENCODING), 2048);
                track = new AudioTrack(AudioManager.STREAM_MUSIC, Constant.FREQUENCY,
                        Constant.OUT_CHANNEL, Constant.ENCODING, bufferSize, AudioTrack.MODE_STREAM);
                track.play();
                // write(short[]) counts shorts and each short is two bytes, so a chunk holds as
                // many bytes as the track buffer.
                int chunk = bufferSize / 2;
                // In stream mode write blocks until the chunk is queued, so cancel takes effect
                // within about one chunk.
                for (int pos = 0; pos < samples.length && !cancelled; pos += chunk) {
                    int written = track.write(samples, pos, Math.min(chunk, samples.length - pos));
                    // A negative return is an AudioTrack error code; playback ends early and is
                    // reported as not stopped by the user.
                    if (written < 0) {
                        break;
                    }
                }
                // In stream mode stop lets the queued audio finish before playback halts. A
                // cancelled track skips it and is released straight away, which cuts the sound
                // off.
                if (!cancelled) {
                    track.stop();
                }
            } catch (Exception e) {
                Log.e(TAG, "playing the voice failed", e);
            } finally {
                if (track != null) {
                    track.release();
                }
            }
            // Runs after the finally block even when changeVoice or the track fails, so the
            // callback always fires; a failure reports false.
            notifyPlayComplete(cancelled);
        }
    }

    /**
     * Applies an effect to 16-bit samples: the tempo and pitch changes come from stretching the
     * sound in time (overlap-add of windowed frames, which keeps the pitch) and then resampling it
     * (which changes speed and pitch together).
     */
    static short[] changeVoice(short[] in, int tempo, int pitch, int rate) {
        // Example: tempo 50, pitch 12, rate -20 give factors 1.5, 2 and 0.8.
        double tempoFactor = 1 + tempo / 100.0;
        double pitchFactor = Math.pow(2, pitch / 12.0);
        double rateFactor = 1 + rate / 100.0;
        // A tempo or rate of -100 or below would give a zero or negative length.
        if (tempoFactor <= 0 || rateFactor <= 0) {
            throw new IllegalArgumentException("tempo and rate must stay above -100%");
        }
        float[] x = new float[in.length];
        for (int i = 0; i < in.length; i++) {
            x[i] = in[i];
        }
        // Resampling by pitch * rate makes the sound shorter by that factor; stretching first by
        // pitch / tempo leaves the length changed by tempo and rate only.
        double stretch = pitchFactor / tempoFactor;
        // Example with tempo 0, pitch 12 and rate 0: stretch 2 turns 1000 samples into 2000, then
        // step 2 resamples them back to 1000. The result is an octave up at the same length.
        // Factors within 1e-6 of 1 skip their stage and leave the samples unchanged.
        if (Math.abs(stretch - 1) > 1e-6) {
            x = stretch(x, stretch);
        }
        double step = pitchFactor * rateFactor;
        if (Math.abs(step - 1) > 1e-6) {
            x = resample(x, step);
        }
        short[] out = new short[x.length];
        for (int i = 0; i < x.length; i++) {
            // Math.round of a float gives an int, which is clamped to the 16-bit range before the
            // cast, so loud results clip instead of wrapping around.
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(x[i])));
        }
        return out;
    }

    /**
     * Makes the sound factor times longer without changing its pitch: Hann-windowed frames are
     * taken every hop / factor samples and added back every hop samples.
     */
    private static float[] stretch(float[] in, double factor) {
        int frame = STRETCH_FRAME;
        // With a Hann window defined over frame and a half-frame hop, the overlapping windows add
        // up to 1 in the steady part.
        int hop = frame / 2;
        // Example: with hop 320 and factor 2, input frames start every 160 samples while output
        // frames start every 320. Each stretch of input is spread over twice the time.
        double inHop = hop / factor;
        int outLen = (int) Math.round(in.length * factor);
        float[] window = new float[frame];
        for (int j = 0; j < frame; j++) {
            window[j] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * j / frame));
        }
        // The arrays get frame extra slots because the last frame can start just before outLen and
        // run a full frame past it.
        float[] sum = new float[outLen + frame];
        float[] weight = new float[outLen + frame];
        for (int k = 0; k * hop < outLen; k++) {
            int outPos = k * hop;
            int inPos = (int) Math.round(k * inHop);
            for (int j = 0; j < frame; j++) {
                int src = inPos + j;
                // Frames that reach past the input add silence, and their weight still counts, so
                // the tail fades toward zero.
                float s = src < in.length ? in[src] : 0f;
                sum[outPos + j] += s * window[j];
                weight[outPos + j] += window[j];
            }
        }
        float[] out = new float[outLen];
        for (int i = 0; i < outLen; i++) {
            // Dividing by the summed window weight removes the overlap gain. Where the weight is
            // near zero, for example at index 0 where window[0] is 0, the raw sum is kept to avoid
            // dividing by zero.
            out[i] = weight[i] > 1e-3f ? sum[i] / weight[i] : sum[i];
        }
        return out;
    }

    /**
     * Reads the sound step samples at a time (linear interpolation): step 2 gives half the length
     * and an octave up.
     */
    private static float[] resample(float[] in, double step) {
        // Returns the same empty array, which also avoids reading in[0] below.
        if (in.length == 0) {
            return in;
        }
        // The length keeps the last read position at or below in.length - 1. Example: 1000 samples
        // at step 2 give 999 / 2 = 499, plus 1, so 500 outputs, the last read at 998. At step 0.8
        // they give 1249 outputs, the last read at 998.4.
        int outLen = (int) ((in.length - 1) / step) + 1;
        float[] out = new float[outLen];
        for (int i = 0; i < outLen; i++) {
            double pos = i * step;
            int p = (int) pos;
            float a = in[p];
            // At the final sample there is no right neighbour, so the value is held flat.
            float b = p + 1 < in.length ? in[p + 1] : a;
            out[i] = (float) (a + (b - a) * (pos - p));
        }
        return out;
    }
}
