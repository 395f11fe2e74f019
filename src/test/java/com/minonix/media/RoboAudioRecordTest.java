/*
 * Records through RoboAudioRecord while the Room is open. A tone played through AudioTrack is
 * expected to come back in the CAE data callback, and a wake word signalled through
 * ShadowRoboAudioRecord is expected to give one wake-up and put the record in its wake state until
 * resetCAE. The callbacks append to the audio and wakeups lists. loudest() scans everything
 * collected so far, and idle() runs the main looper and then sleeps 20 ms of real time between
 * polls.
 */
package com.minonix.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import standin.Room;
import standin.ShadowRoboAudioRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The robot's audio service, recorded from as a robot app does (README's example): the
 * CAE's audio of what is played in the room, and its wake-up on the wake word.
 */
@RunWith(RobolectricTestRunner.class)
public class RoboAudioRecordTest {
    private final List<byte[]> audio = new ArrayList<>();
    private final List<RoboAudioRecord.WakeupInfo> wakeups = new ArrayList<>();

    @Before
    public void setUp() {
        Room.open();
    }

    @After
    public void tearDown() {
        Room.close();
    }

    @Test
    public void theCaeHearsTheRoomAndWakesOnItsWordFromItsDirection() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // setResPath is given a 64-byte file in the app's files directory and must return SUCCESS
        // before recording starts.
        File model = new File(context.getFilesDir(), "wakeword.jet");
        try (FileOutputStream out = new FileOutputStream(model)) {
            out.write(new byte[64]);
        }
        RoboAudioRecord record = new RoboAudioRecord(null);
        record.setCaeDataCallback((data, recorder) -> audio.add(data));
        record.setWakeupCallback((info, recorder) -> wakeups.add(info));
        assertEquals(RoboAudioRecord.SUCCESS, record.setResPath(context, RoboAudioRecord.RESOURCE_TYPE.path, model.getPath()));
        record.startRecording(RoboAudioRecord.DATA_ASYNCHRONOUS_MODE);

        // Playing, polling and asserting happen in this order. Polling stops once any collected
        // 32-bit sample reaches 1000 << 16 (65,536,000) in magnitude, or after 10 s of real time,
        // and the assertion then reports a miss.
        play(1000);
        long end = System.currentTimeMillis() + 10000;
        while (loudest() < 1000 << 16 && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("the CAE did not hear the tone", loudest() >= 1000 << 16);

        // Exactly one WakeupInfo is expected, with beam 1, and the record must report
        // WAKE_UP_STATE until resetCAE puts it back to SLEEP_STATE.
        ShadowRoboAudioRecord.wakeWord(95);
        idle();
        assertEquals(1, wakeups.size());
        assertEquals(1, wakeups.get(0).beam);
        assertEquals(RoboAudioRecord.WAKE_UP_STATE, record.getWakeState());
        record.resetCAE();
        assertEquals(RoboAudioRecord.SLEEP_STATE, record.getWakeState());

        // Stopping and then releasing is expected to leave the record in STATE_UNINITIALIZED.
        record.stopRecording();
        record.release();
        assertEquals(RoboAudioRecord.STATE_UNINITIALIZED, record.getState());
    }

    /** The phone plays a 440 Hz tone in the room, for the given time. */
    private static void play(int millis) {
        // 16,000 samples per second at 2 bytes each is 32 bytes per millisecond, so play(1000)
        // fills 32,000 bytes, which is 16,000 samples or one second of sound.
        ByteBuffer tone = ByteBuffer.allocate(32 * millis).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; tone.hasRemaining(); i++) {
            // Sample i is 8000·sin(2π·440·i/16000), a 440 Hz sine at 16 kHz peaking at ±8000. It
            // is written little-endian, as 16-bit PCM is laid out.
            tone.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)));
        }
        // The track's buffer is exactly as large as the tone, so the whole tone fits in it, and
        // the single write after play hands it all over.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, tone.capacity(), AudioTrack.MODE_STREAM);
        track.play();
        track.write(tone.array(), 0, tone.capacity());
    }

    /** The loudest 32-bit sample the CAE has given so far. */
    private int loudest() {
        int loudest = 0;
        for (byte[] data : audio) {
            // Each chunk is read as little-endian 32-bit ints. Trailing bytes fewer than four are
            // skipped, and the running maximum carries across chunks.
            ByteBuffer samples = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            while (samples.remaining() >= 4) {
                loudest = Math.max(loudest, Math.abs(samples.getInt()));
            }
        }
        return loudest;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
