/*
 * Checks the incoming-call screen under Robolectric. Each test has robot "vm1" ring user "vu1"
 * over VideoSignal and catches the InVideoCallActivity the app starts. It then accepts, declines
 * or has the robot withdraw the ring, and reads what the phone sent back on the "mc_call" channel.
 * setUp has to sign in, launch PuddingVideoService and wait until "vu1" is logged in to signalling
 * before any test rings, so the ring has a logged-in user to reach. endVideoSession and runUntil
 * come from PuddingVideoActivityTest, so both classes start and end with no video session in the
 * same way.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;
import com.minonix.wonderfull.puddingplus.video.ui.service.PuddingVideoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Cloud;
import standin.Host;
import standin.VideoRoutes;
import standin.VideoSignal;

import static com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivityTest.endVideoSession;
import static com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video call through the SDK: the robot rings the phone over signalling (a passive call). */
@RunWith(RobolectricTestRunner.class)
public class InVideoCallActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        // Started and reset before every test, so nothing a previous test left in the cloud routes
        // carries over.
        cloud = Cloud.start();
        cloud.reset();
        // A session left over from an earlier test would still be held by the PuddingVideoManager
        // singleton, so it is torn down before signing in.
        endVideoSession();
        AccountUtil.clearCache();
        // The ids given here ("vu1", "vm1") are the ones ring() and the assertions use, so all of
        // them must change together.
        AccountUtil.setLoginData(VideoRoutes.guardian("vu1", "01055550000", "vm1", "pudding-plus"));
        // the home page starts the video service once signed in
        PuddingVideoService.launch(Host.app());
        // Waits up to 30 s of app time; a ring sent before this login would have no logged-in user
        // to reach.
        runUntil(() -> VideoSignal.loggedIn("vu1", "room"));
    }

    @After
    public void tearDown() {
        endVideoSession();
        // Lets pending callbacks from the ended session run before the services are stopped.
        Host.run(1500);
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** The robot rings; returns the incoming call screen the app opens. */
    private static Activity ring() {
        VideoSignal.ring("vm1", "vu1");
        // peekNextStartedActivity only looks at the queued start and does not take it, so
        // Host.nextStarted below can still consume the same intent.
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Host.nextStarted();
        assertEquals(InVideoCallActivity.class.getName(), next.getComponent().getClassName());
        return Host.start(next);
    }

    /** The passive-call answers ("mc_call_ack") the phone sent to the robot. */
    private static String answer() {
        List<JsonObject> acks = VideoSignal.received("mc_call");
        // Takes the last message received, i.e. the latest answer; with none received get(-1)
        // throws, so callers wait until at least one has arrived.
        JsonObject body = acks.get(acks.size() - 1).getAsJsonObject("body");
        assertEquals("mc_call_ack", body.get("bodyType").getAsString());
        assertEquals("vm1", body.get("destId").getAsString());
        return body.get("status").getAsString();
    }

    @Test
    public void theRobotRingsAndAcceptingOpensTheCall() {
        Activity incoming = ring();

        Host.click(incoming.findViewById(R.id.accept_iv));
        // Follows the activity that accepting starts, giving the app 500 ms to start it.
        Activity video = Host.follow(incoming, 500);

        assertTrue(incoming.isFinishing());
        assertEquals(PuddingVideoActivity.class, video.getClass());
        ImageView hangUp = video.findViewById(R.id.btn_video_landscape_voice);
        // Waits for both the hang-up control and the single "mc_call" answer, because the answer
        // is sent asynchronously after the new screen opens.
        runUntil(() -> hangUp.getVisibility() == View.VISIBLE && VideoSignal.received("mc_call").size() == 1);
        assertEquals(R.drawable.icon_hang_up, shadowOf(hangUp.getDrawable()).getCreatedFromResId());
        assertEquals(video.getString(R.string.btn_video_hang_up), ((TextView) video.findViewById(R.id.tv_video_landscape_voice)).getText().toString());
        assertEquals("accept", answer());
        assertEquals("vu1", VideoSignal.callOf("vm1"));
        assertTrue(PuddingVideoManager.getInstance().isCallEnabled());
    }

    @Test
    public void decliningAnswersTheRobotWithReject() {
        Activity incoming = ring();

        Host.click(incoming.findViewById(R.id.decline_iv));

        // Declining tears the screen down within the click, while the "reject" answer still has to
        // be waited for below.
        assertTrue(incoming.isDestroyed());
        runUntil(() -> VideoSignal.received("mc_call").size() == 1);
        assertEquals("reject", answer());
    }

    @Test
    public void theRobotWithdrawingItsRingClosesTheIncomingCall() {
        Activity incoming = ring();

        VideoSignal.stopRinging("vm1");

        // The test passes once the screen is finishing; it does not wait for it to be destroyed.
        runUntil(incoming::isFinishing);
    }
}
