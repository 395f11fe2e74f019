/*
 * Runs the voice codec's MainActivity inside a Room, which is opened before each test and closed
 * after it. What the screen sent and heard is read from its log lines under the tag "VocieCodec":
 * heard keeps the lines starting with "recv result=", and sent looks for "send OK". Steps.until
 * waits for those lines. The btn_stop button toggles listening, and its label shows the current
 * state.
 */
package com.nordatra.voicecodec;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.minonix.wonderfull.puddingplus.bind.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import standin.Host;
import standin.Room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sound codec's test screen sends a sentence and hears it back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Room.open();
    }

    @After
    public void tearDown() {
        Room.close();
    }

    private static List<String> heard() {
        // The tag must match the one the activity logs under, letter for letter, or nothing is
        // found.
        return ShadowLog.getLogsForTag("VocieCodec").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("recv result=")).collect(Collectors.toList());
    }

    private static boolean sent() {
        return ShadowLog.getLogsForTag("VocieCodec").stream().anyMatch(l -> l.msg.equals("send OK"));
    }

    @Test
    public void aSentSentenceIsHeardBackEqualAndListeningThenStops() throws Exception {
        Activity screen = Host.start(new Intent(Host.app(), MainActivity.class));
        Button listen = screen.findViewById(R.id.btn_stop);
        Host.click(listen);
        // One click starts listening and relabels the button "Stop".
        assertEquals("Stop", listen.getText().toString());

        long tapped = System.nanoTime();
        Host.click(screen.findViewById(R.id.btn_send));
        Steps.until(MainActivityTest::sent);
        // Time from the tap until "send OK" is logged.
        long sending = System.nanoTime() - tapped;
        Steps.until(() -> !heard().isEmpty());

        // The sentence comes back unchanged, followed by a number.
        assertTrue(heard().get(0).matches("recv result=the quick brown fox jumps over a lazy dog \\d+"));
        // Once the sentence is heard the button reads "Recv" again, so listening has stopped.
        assertEquals("Recv", listen.getText().toString());
        // "send OK" once the sound has been played
        AudioInputStream sound = AudioSystem.getAudioInputStream(new File(Environment.getExternalStorageDirectory(), "test.wav"));
        // The sound's length in seconds is frames divided by frame rate; for example, 32000 frames
        // at 16000 Hz is 2 s, so sending must have taken at least 2e9 ns.
        assertTrue(sending >= sound.getFrameLength() / sound.getFormat().getFrameRate() * 1e9);
    }

    @Test
    public void whileNotListeningNothingIsHeard() {
        Activity screen = Host.start(new Intent(Host.app(), MainActivity.class));
        Host.click(screen.findViewById(R.id.btn_stop));
        // The second click turns listening off again before the send.
        Host.click(screen.findViewById(R.id.btn_stop));
        Host.click(screen.findViewById(R.id.btn_send));
        Steps.until(MainActivityTest::sent);
        // One extra second lets any reply arrive, so an empty list means nothing was heard.
        Host.run(1000);

        assertTrue(heard().isEmpty());
    }
}
