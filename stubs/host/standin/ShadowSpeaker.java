package standin;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;

/**
 * Stand-in for the phone's speaker behind android.media.AudioTrack (the device), not a real
 * speaker: Robolectric's shadow takes what is written (and hands it to the room's air, Room); this
 * one plays it at the track's rate by the real clock, as a device does: what it is given plays
 * one write after the other, and a blocking write returns once what is still to be played fits
 * in the track's buffer.
 */
@Implements(AudioTrack.class)
public class ShadowSpeaker extends ShadowAudioTrack {
    private static final long SECOND = 1_000_000_000L;

    @RealObject
    private AudioTrack track;
    /** When what it has been given ends playing (System.nanoTime). */
    private long end;

    @Implementation
    @Override
    protected int native_write_byte(byte[] audioData, int offsetInBytes, int sizeInBytes, int format, boolean isBlocking) {
        return play(super.native_write_byte(audioData, offsetInBytes, sizeInBytes, format, isBlocking), isBlocking);
    }

    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer jBuffer, int positionInBytes, int sizeInBytes, int format, boolean blocking) {
        return play(super.native_write_native_bytes(jBuffer, positionInBytes, sizeInBytes, format, blocking), blocking);
    }

    /** Plays the bytes written after what it has been given; a blocking write waits for room in the buffer. */
    private int play(int written, boolean blocking) {
        int rate = track.getSampleRate();
        long due;
        synchronized (this) {
            // Unlike a device, time runs here whether or not play() was called or the track is
            // paused, so a write to a stopped track still waits as if its audio were playing.
            end = Math.max(end, System.nanoTime()) + (long) Math.max(0, written) / track.getFormat().getFrameSizeInBytes() * SECOND / rate;
            due = end - (long) track.getBufferSizeInFrames() * SECOND / rate;
        }
        try {
            for (long now; blocking && (now = System.nanoTime()) < due; ) {
                Thread.sleep((due - now) / 1_000_000L, (int) ((due - now) % 1_000_000L));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return written;
    }
}
