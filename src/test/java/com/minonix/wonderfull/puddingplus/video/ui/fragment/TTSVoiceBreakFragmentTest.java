/*
 * Records through TTSVoiceBreakFragment by sending touch events to its record button, then sends
 * the recording and checks its size through ControlRoutes.voices. record presses the button, keeps
 * the app running for the hold time, releases it, and lets 300 ms more pass; it measures the hold
 * with System.nanoTime. await here allows fifteen seconds rather than five. A hold that is too
 * short must produce a toast and no upload.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.PanelHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The panel's changed voice: a recording, changed, sent for the robot to play (voice/fun). */
@RunWith(RobolectricTestRunner.class)
public class TTSVoiceBreakFragmentTest {
    private Cloud cloud;
    private PanelHost host;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        host = (PanelHost) Host.start(PanelHost.fragment(Host.app(), TTSVoiceBreakFragment.class, true));
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(100);
        return condition.getAsBoolean();
    }

    /**
     * Holds the record button for the given time, on the app's clock and the microphone's;
     * returns how long it was held, in real milliseconds (the microphone's clock).
     */
    private long record(long millis) {
        View button = host.findViewById(R.id.record_container);
        Host.reach(button);
        // The down and up events share this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        long held = System.nanoTime();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Host.run(100);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Converts nanoseconds to milliseconds: 1,500,000,000 ns becomes 1500 ms.
        held = (System.nanoTime() - held) / 1_000_000;
        // the finger moves on, a third of a second
        end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            Host.run(50);
        }
        return held;
    }

    @Test
    public void aRecordingHeldLongEnoughIsSentToTheRobot() {
        long held = record(1500);
        assertEquals(View.VISIBLE, host.findViewById(R.id.tts_menu).getVisibility());

        Host.click(host.findViewById(R.id.btn_send));
        assertTrue(await(() -> host.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast())));
        // a WAV header and the samples held (16 kHz, 16 bits: 32 bytes a millisecond), the last
        // read of the microphone finishing after the button is let go
        assertEquals(1, ControlRoutes.voices.size());
        int bytes = ControlRoutes.voices.get(0);
        // For held = 1500, the lower bound is 44 + 1500 * 32 / 2 = 24044 bytes and the upper is 44
        // + 1800 * 32 = 57644 bytes; the lower bound accepts half the held samples, and the upper
        // adds 300 ms for the read after release.
        assertTrue(bytes + " bytes for " + held + " ms", bytes > 44 + held * 32 / 2 && bytes <= 44 + (held + 300) * 32);
    }

    @Test
    public void aTooShortRecordingIsNotKept() {
        // A 200 ms hold is refused: the fragment shows the too-short toast, keeps the send menu
        // hidden and uploads nothing to /users/custom.
        record(200);

        assertEquals(host.getString(R.string.recorder_duration_tooshort), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, host.findViewById(R.id.tts_menu).getVisibility());
        assertTrue(cloud.received("/users/custom").isEmpty());
    }
}
