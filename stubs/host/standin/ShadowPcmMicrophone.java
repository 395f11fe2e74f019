/*
 * Hears the Room from startRecording onward, paced by System.nanoTime rather than Robolectric's
 * clock. Each read converts one mono stream to the recorder's format, copying the same sample into
 * every channel and shifting it to offset 8-bit or scaling it to float. The frames count, with the
 * start time, fixes where in time the next read begins, so reads follow on from one another
 * without gaps.
 */
package standin;

import android.media.AudioFormat;
import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the phone's microphone behind android.media.AudioRecord (the device), not a real
 * microphone: from startRecording it hears the room's air ({@link Room}: what a speaker plays
 * there; silence with no room open) and gives its samples at the recorder's rate, by the real
 * clock, as a device does: a blocking read of n frames returns once n frames have been heard
 * since the last one, a non-blocking read returns what has been heard so far.
 */
@Implements(AudioRecord.class)
public class ShadowPcmMicrophone {
    private static final long SECOND = 1_000_000_000L;

    @RealObject
    private AudioRecord record;
    /** When recording started (System.nanoTime), or -1 while stopped. */
    private volatile long started = -1;
    /** Frames given to the reader since recording started. */
    private long frames;

    /** The least buffer, as a phone's audio system answers: 40 ms of frames. */
    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        int frameSize;
        if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            frameSize = 2 * channelCount;
        } else if (audioFormat == AudioFormat.ENCODING_PCM_FLOAT) {
            frameSize = 4 * channelCount;
        } else if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) {
            frameSize = channelCount;
        } else {
            return AudioRecord.ERROR_BAD_VALUE;
        }
        return frameSize * (sampleRateInHz / 25);
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        synchronized (this) {
            frames = 0;
            started = System.nanoTime();
        }
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected void native_stop() {
        started = -1;
    }

    @Implementation
    protected boolean native_setInputDevice(int deviceId) {
        return true;
    }

    @Implementation
    protected int native_read_in_short_array(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        int channels = record.getChannelCount();
        short[] heard = hear(sizeInShorts / channels, isBlocking);
        for (int i = 0; i < heard.length * channels; i++) {
            audioData[offsetInShorts + i] = heard[i / channels];
        }
        return heard.length * channels;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int channels = record.getChannelCount();
        boolean eightBit = record.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT;
        int frameSize = (eightBit ? 1 : 2) * channels;
        short[] heard = hear(sizeInBytes / frameSize, isBlocking);
        ByteBuffer out = ByteBuffer.wrap(audioData, offsetInBytes, heard.length * frameSize).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < heard.length * channels; i++) {
            short sample = heard[i / channels];
            if (eightBit) {
                out.put((byte) ((sample >> 8) + 128));
            } else {
                out.putShort(sample);
            }
        }
        return heard.length * frameSize;
    }

    @Implementation
    protected int native_read_in_float_array(float[] audioData, int offsetInFloats, int sizeInFloats, boolean isBlocking) {
        int channels = record.getChannelCount();
        short[] heard = hear(sizeInFloats / channels, isBlocking);
        for (int i = 0; i < heard.length * channels; i++) {
            audioData[offsetInFloats + i] = heard[i / channels] / 32768f;
        }
        return heard.length * channels;
    }

    @Implementation
    protected int native_read_in_direct_buffer(Object jBuffer, int sizeInBytes, boolean isBlocking) {
        byte[] bytes = new byte[sizeInBytes];
        int n = native_read_in_byte_array(bytes, 0, sizeInBytes, isBlocking);
        ((ByteBuffer) jBuffer).duplicate().put(bytes, 0, n);
        return n;
    }

    /**
     * The next frames the microphone hears: waits (blocking) until they have all been heard, or
     * gives those heard so far. A stopped microphone hears nothing.
     */
    private short[] hear(int wanted, boolean blocking) {
        int rate = record.getSampleRate();
        long from;
        int count;
        synchronized (this) {
            if (started < 0) {
                return new short[0];
            }
            from = started + frames * SECOND / rate;
            long due = started + (frames + wanted) * SECOND / rate;
            count = wanted;
            if (blocking) {
                try {
                    for (long now; started >= 0 && (now = System.nanoTime()) < due; ) {
                        long wait = Math.min(due - now, 20_000_000L);
                        wait(wait / 1_000_000L, (int) (wait % 1_000_000L));
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            long now = System.nanoTime();
            if (started < 0 || now < due) {
                // Gives only the frames heard so far on a non-blocking read, or on one that a stop
                // or an interrupt cut short. For example, at 16000 Hz, 10 ms after start with none
                // read yet, that is 160 frames; after a stop it is none.
                long heard = started < 0 ? 0 : (now - started) * rate / SECOND - frames;
                count = (int) Math.max(0, Math.min(wanted, heard));
            }
            frames += count;
        }
        return Room.hear(from, rate, count);
    }
}
