/*
 * Drives video calls between the phone and robot vm1 through the care server and pushes, logged in
 * as guardian vu1 with phone 01055550000. A push is delivered by creating FirebaseMessageService
 * and calling onMessageReceived with a data map built by VideoRoutes. The asking or incoming
 * screen is opened through open(), which records it in calls so tearDown can answer it. Tests
 * follow each screen to the next with Host.follow, then check the call state VideoRoutes keeps,
 * the requests the cloud got, and that a finished screen's timer is cancelled. endVideoSession
 * runs before and after each test.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.popup.PopupActivity;
import com.minonix.wonderfull.puddingplus.push.service.FirebaseMessageService;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import standin.Cloud;
import standin.Host;
import standin.VideoRoutes;
import standin.VideoSignal;

import static com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivityTest.endVideoSession;
import static com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video calls through the care server and push: the phone asks the robot for a call, the robot
 * calls the phone; the asking screen, the robot's answer by push, the live screen in a call.
 */
@RunWith(RobolectricTestRunner.class)
public class AskCallActivityTest {
    private Cloud cloud;
    /**
     * Every call screen a test opened; tearDown answers the ones not yet finishing.
     */
    private final List<AskCallActivity> calls = new ArrayList<>();

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        // The video session is ended before the login is set, so each test starts with no session.
        endVideoSession();
        AccountUtil.clearCache();
        AccountUtil.setLoginData(VideoRoutes.guardian("vu1", "01055550000", "vm1", "pudding1s"));
    }

    @After
    public void tearDown() {
        // a call screen left open would ring and time out (40 s) into the next test; the host
        // destroys it once answered
        for (AskCallActivity call : calls) {
            if (!call.isFinishing()) {
                call.answered();
            }
        }
        endVideoSession();
        // The answered screens and the ended session get 1.5 s of host time before the services
        // stop.
        Host.run(1500);
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** The push the cloud sends, as the host hands it to the app's messaging service. */
    static void push(Map<String, String> data) {
        // Each push creates a fresh service and hands it the data map.
        Robolectric.buildService(FirebaseMessageService.class).create().get()
                .onMessageReceived(new RemoteMessage("cloud", data, null));
    }

    private static String savedIdx() {
        // The call idx the app saved; it stays empty until the ask is registered, which is why
        // tests wait with runUntil until it is not empty.
        return SharedPrefManager.getInstance(Host.app()).getIdx();
    }

    private static Intent ask(String mode) {
        // the home page keeps the guardian's phone number for the pushes
        SharedPrefManager.getInstance(Host.app()).setPhoneNum("01055550000");
        // MODE asking opens the screen as the phone's own request; an incoming call reaches the
        // same screen through a push instead.
        return new Intent(Host.app(), AskCallActivity.class).putExtra("MODE", mode);
    }

    /** Starts the call screen an intent names, as the host would. */
    private AskCallActivity open(Intent intent) {
        // The intent must name AskCallActivity, so a wrong next screen fails here rather than on
        // the cast.
        assertEquals(AskCallActivity.class.getName(), intent.getComponent().getClassName());
        AskCallActivity call = (AskCallActivity) Host.start(intent);
        calls.add(call);
        return call;
    }

    /** A call screen that finished is gone, and its 40 s timer with it (it can never fire). */
    private static void assertGone(AskCallActivity call) {
        assertTrue(call.isDestroyed());
        // Timer.schedule throws IllegalStateException once the Timer is cancelled, so the throw
        // proves the private timer was stopped, and no throw fails the test.
        Timer timer = ReflectionHelpers.getField(call, "timer");
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the call screen's timer still runs");
        } catch (IllegalStateException cancelled) {
            // a cancelled timer takes no task
        }
    }

    @Test
    public void theRobotAcceptsTheAskAndTheLiveScreenShowsTheCall() {
        Activity home = Host.start(new Intent(Host.app(), HomePageActivity.class));
        Host.run(2000);
        Host.click(home.findViewById(R.id.btn_videoCall));
        AskCallActivity asking = open(Host.nextStarted());
        assertEquals(View.VISIBLE, asking.findViewById(R.id.btn_endCall).getVisibility());
        // Once the idx is saved, the ask is registered: vm1's call row holds that idx and the
        // guardian's phone number.
        runUntil(() -> !savedIdx().isEmpty());
        // the ringtone rings over and over while the robot is asked
        MediaPlayer ringtone = ReflectionHelpers.getField(asking, "mediaPlayer");
        // Running one ringtone length plus 100 ms and still finding it playing shows that it
        // loops.
        Host.run(ringtone.getDuration() + 100);
        assertTrue(ringtone.isPlaying());
        JsonObject call = VideoRoutes.callsOf("vm1").get(0);
        assertEquals(call.get("IDX").getAsString(), savedIdx());
        assertEquals("01055550000", call.get("GUARDIAN_TEL").getAsString());

        // The accept push moves the phone within 500 ms from the asking screen to the live screen,
        // where the call button animates and vm1's call signal names vu1.
        push(VideoRoutes.robotAnswers("vm1", "accept"));
        Activity video = Host.follow(asking, 500);

        assertGone(asking);
        assertEquals(PuddingVideoActivity.class, video.getClass());
        ImageView callButton = video.findViewById(R.id.btn_video_call);
        runUntil(() -> callButton.getDrawable() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) callButton.getDrawable()).isRunning());
        assertTrue(PuddingVideoManager.getInstance().isCallEnabled());
        assertEquals("vu1", VideoSignal.callOf("vm1"));
    }

    @Test
    public void theRobotRejectsTheAskAndTheRejectScreenOffersToDial() {
        AskCallActivity asking = open(ask("asking"));
        runUntil(() -> !savedIdx().isEmpty());

        push(VideoRoutes.robotAnswers("vm1", "reject"));
        Activity popup = Host.follow(asking, 500);

        assertGone(asking);
        assertEquals(PopupActivity.class, popup.getClass());
        AlertDialog dialog = (AlertDialog) Host.dialog();
        // The popup's text is the senior string followed by the call-back question; its positive
        // button asks for the dialer.
        assertTrue(Host.texts(popup).contains(popup.getString(R.string.senior) + popup.getString(R.string.wanna_call_back)));
        Host.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The dialer intent is read from the application's list of started activities, and after
        // it Host.nextStarted returns null.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertNull(Host.nextStarted());
    }

    @Test
    public void noAnswerFromTheRobotEndsTheAskWithANotice() {
        AskCallActivity asking = open(ask("asking"));
        runUntil(() -> !savedIdx().isEmpty());

        push(VideoRoutes.robotAnswers("vm1", "timeout"));
        Activity popup = Host.follow(asking, 500);

        assertGone(asking);
        // On timeout the popup finishes itself after showing the no-answer toast, and no screen
        // follows.
        assertTrue(popup.isFinishing());
        assertTrue(ShadowToast.showedToast(popup.getString(R.string.timeout_no_answer)));
        assertNull(Host.nextStarted());
    }

    @Test
    public void endingTheAskWithdrawsItOnTheCareServerAndGoesHome() {
        AskCallActivity asking = open(ask("asking"));
        runUntil(() -> !savedIdx().isEmpty());
        String idx = savedIdx();

        Host.click(asking.findViewById(R.id.btn_endCall));
        assertGone(asking);

        // Ending the ask sets the saved idx's state to cancel through
        // /try_video_call/cancel/mobile, carrying IDX, and then goes home.
        runUntil(() -> "cancel".equals(VideoRoutes.calls.get(idx).get("STATE").getAsString()));
        assertEquals(idx, cloud.received("/try_video_call/cancel/mobile").get(0).query.get("IDX"));
        assertEquals(HomePageActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theRobotCallsThePhoneAndAcceptingShowsTheCall() {
        SharedPrefManager.getInstance(Host.app()).setPhoneNum("01055550000");
        Map<String, String> ring = VideoRoutes.robotCalls("vm1", "vu1");
        push(ring);
        // The push starts one screen first; once started, that screen asks for the incoming call
        // screen.
        Host.start(Host.nextStarted());
        AskCallActivity incoming = open(Host.nextStarted());

        // As an incoming call, the end button is hidden, the accept and reject pair shows with the
        // incoming caption, and the saved idx is the push's idx.
        assertEquals(View.GONE, incoming.findViewById(R.id.btn_endCall).getVisibility());
        assertEquals(View.VISIBLE, incoming.findViewById(R.id.ll_call_btns).getVisibility());
        assertTrue(Host.texts(incoming).contains("영상통화 수신 중"));
        assertEquals(ring.get("idx"), savedIdx());

        Host.click(incoming.findViewById(R.id.btn_accept));
        Activity video = Host.follow(incoming, 500);

        assertGone(incoming);
        assertEquals(PuddingVideoActivity.class, video.getClass());
        ImageView callButton = video.findViewById(R.id.btn_video_call);
        // Waits both for the call button's animation and for the care server to record accept for
        // this idx.
        runUntil(() -> callButton.getDrawable() instanceof AnimationDrawable
                && "accept".equals(VideoRoutes.calls.get(ring.get("idx")).get("STATE").getAsString()));
        assertTrue(PuddingVideoManager.getInstance().isCallEnabled());
        assertEquals("vu1", VideoSignal.callOf("vm1"));
    }

    @Test
    public void rejectingTheRobotsCallAnswersRejectAndGoesHome() {
        SharedPrefManager.getInstance(Host.app()).setPhoneNum("01055550000");
        Map<String, String> ring = VideoRoutes.robotCalls("vm1", "vu1");
        push(ring);
        Host.start(Host.nextStarted());
        AskCallActivity incoming = open(Host.nextStarted());

        Host.click(incoming.findViewById(R.id.btn_reject));
        assertGone(incoming);

        // Reject is recorded for the push's idx, and the phone then goes home.
        runUntil(() -> "reject".equals(VideoRoutes.calls.get(ring.get("idx")).get("STATE").getAsString()));
        assertEquals(HomePageActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCallForAnotherGuardianIsAnsweredAsLoggedOut() {
        // The saved phone differs from the logged-in guardian's 01055550000, so the call is
        // answered as logged out: a popup opens and finishes, and no screen follows.
        SharedPrefManager.getInstance(Host.app()).setPhoneNum("01099990000");
        Map<String, String> ring = VideoRoutes.robotCalls("vm1", "vu1");
        push(ring);
        // No screen is open yet, so following starts from null.
        Activity popup = Host.follow(null, 500);

        assertEquals(PopupActivity.class, popup.getClass());
        assertTrue(popup.isFinishing());
        assertNull(Host.nextStarted());
        runUntil(() -> "logout".equals(VideoRoutes.calls.get(ring.get("idx")).get("STATE").getAsString()));
        List<Cloud.Request> answers = cloud.received("/set_video_call/mobile");
        // The answer still carries the logged-in guardian's number, not the saved one.
        assertEquals("01055550000", answers.get(0).query.get("GUARDIAN_TEL"));
    }
}
