/*
 * Drives Robot_Speaker frame by frame: frames raises speaking_counter and then calls speak with a
 * name, and spoken reads what Robolectric's shadow TextToSpeech recorded. A known name is greeted
 * once, when its frames reach SPEAKING_DELAY, and not again after that. An unknown face gets a
 * generic greeting, and gets it again only once unknown_faces_speaking_counter has reached
 * UNKNOWN_FACES_SPEAKING_DELAY.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The robot greets the people it sees, each once, after its frames have passed. */
@RunWith(RobolectricTestRunner.class)
public class Robot_SpeakerTest {

    @Test
    public void aPersonIsGreetedOnceAndAStrangerAgainOnlyAfterTheLongerDelay() {
        WonderfulCV cv = new WonderfulCV();
        cv.setupRobotSpeaker(RuntimeEnvironment.getApplication());
        Robot_Speaker speaker = cv.robotSpeaker;

        // SPEAKING_DELAY - 1 frames produce nothing; the next frame, reaching the delay, triggers
        // the greeting.
        frames(speaker, speaker.SPEAKING_DELAY - 1, "Grandma senior");
        assertEquals(List.of(), spoken());
        frames(speaker, 1, "Grandma senior");
        assertEquals(List.of("안녕하세요 Grandma senior"), spoken());
        frames(speaker, speaker.SPEAKING_DELAY, "Grandma senior");
        assertEquals(1, spoken().size());

        frames(speaker, speaker.SPEAKING_DELAY, "unknown");
        assertEquals("안녕하세요, 반갑습니다", spoken().get(1));
        frames(speaker, speaker.SPEAKING_DELAY, "unknown");
        assertEquals(2, spoken().size());
        // Sets the stranger counter straight to its delay instead of running that many frames, so
        // the next SPEAKING_DELAY frames greet the stranger a second time.
        speaker.unknown_faces_speaking_counter = speaker.UNKNOWN_FACES_SPEAKING_DELAY;
        frames(speaker, speaker.SPEAKING_DELAY, "unknown");
        assertEquals(3, spoken().size());
    }

    /** The frames a robot app counts, speaking the name it sees after each. */
    private static void frames(Robot_Speaker speaker, int count, String name) {
        for (int i = 0; i < count; i++) {
            speaker.speaking_counter++;
            speaker.speak(name);
        }
    }

    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }
}
