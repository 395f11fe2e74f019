/*
 * Nothing is taken from a real input: start notes the clock, and stop writes one frame for each
 * whole 20 ms since then, so a recording shorter than 20 ms gives a file that holds only the
 * header.
 */
package standin;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the phone's microphone behind android.media.MediaRecorder: not a real microphone
 * nor a real AMR encoder. While recording, the microphone hears a steady tone; stop() writes what
 * it heard to the output file as an AMR-NB file ("#!AMR\n", then one 12.2 kbit/s frame per 20 ms
 * recorded, by the recorder's clock). The frames carry the tone's 8 kHz samples packed into the
 * frame's 31 bytes, not an AMR encoding of them.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    /** The tone the microphone hears, in Hz. */
    public static final int TONE = 440;
    private String path;
    private long started;

    @Override
    @Implementation
    protected void setOutputFile(String path) {
        super.setOutputFile(path);
        this.path = path;
    }

    @Override
    @Implementation
    protected void start() {
        super.start();
        started = SystemClock.elapsedRealtime();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        long frames = (SystemClock.elapsedRealtime() - started) / 20;
        try (OutputStream out = new FileOutputStream(path)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            byte[] frame = new byte[32];
            for (long f = 0; f < frames; f++) {
                frame[0] = 0x3C;
                for (int i = 1; i < frame.length; i++) {
                    double t = (f * 160 + (i - 1) * 5) / 8000.0;
                    frame[i] = (byte) (Math.sin(2 * Math.PI * TONE * t) * 127);
                }
                out.write(frame);
            }
        } catch (IOException e) {
            throw new IllegalStateException("the recorder could not write " + path, e);
        }
    }
}
