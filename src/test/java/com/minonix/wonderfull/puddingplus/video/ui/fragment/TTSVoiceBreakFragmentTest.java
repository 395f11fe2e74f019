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

/** Job 29: the panel's changed voice: a recording, changed, sent for the robot to play (voice/fun). */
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

    /** Holds the record button for the given time, on the app's clock and the microphone's. */
    private void record(long millis) {
        View button = host.findViewById(R.id.record_container);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Host.run(100);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Host.run(300);
    }

    @Test
    public void aRecordingHeldLongEnoughIsSentToTheRobot() {
        record(1500);
        assertEquals(View.VISIBLE, host.findViewById(R.id.tts_menu).getVisibility());

        Host.click(host.findViewById(R.id.btn_send));
        assertTrue(await(() -> host.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast())));
        // a WAV header and the changed samples reached the robot
        assertEquals(1, ControlRoutes.voices.size());
        assertTrue(ControlRoutes.voices.get(0) > 44);
    }

    @Test
    public void aTooShortRecordingIsNotKept() {
        record(200);

        assertEquals(host.getString(R.string.recorder_duration_tooshort), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, host.findViewById(R.id.tts_menu).getVisibility());
        assertTrue(cloud.received("/users/custom").isEmpty());
    }
}
