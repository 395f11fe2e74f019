/*
 * Drives PuddingVideoActivity against the Cloud and VideoSignal test servers: live video, snapshot
 * and full screen, the Pudding+ path from home, recording, mute, head rotation, offline and busy
 * robots, and the statistics upload. The static helpers endVideoSession, openLiveVideo and
 * runUntil are shared with the other video test classes. setUp clears any video session and signs
 * in "vu1" as guardian of robot "vm1". tearDown ends the session, lets pending work run, and
 * empties the snapshot and record folders before stopping services.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.appstatistics.EventAgent;
import com.minonix.live.player.view.LiveRenderView;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.Host;
import standin.VideoRoutes;
import standin.VideoSignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live video of the robot, snapshot, recording, sound, head rotation, call statistics. */
@RunWith(RobolectricTestRunner.class)
public class PuddingVideoActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        endVideoSession();
        AccountUtil.clearCache();
        // Model "pudding1s" here; the home-page test signs in a second guardian with a
        // "pudding-plus" robot instead.
        AccountUtil.setLoginData(VideoRoutes.guardian("vu1", "01055550000", "vm1", "pudding1s"));
    }

    @After
    public void tearDown() {
        endVideoSession();
        Host.run(1500);
        // the snapshots and recordings made here would show in the next test's gallery
        for (String dir : new String[]{AppConfig.VIDEO_SNAPSHOT_CACHE_DIR, AppConfig.VIDEO_RECORD_CACHE_DIR}) {
            // File.listFiles returns null when the folder does not exist, for example when no test
            // wrote there, hence the empty-array fallback.
            File[] files = new File(dir).listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
        }
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /**
     * What the video screen's onDestroy does (the session goes, the SDK is released), so that a
     * test begins and ends with no video session, as a newly started app.
     */
    public static void endVideoSession() {
        // Hangs up first, then drops the listener and releases the SDK. The manager is a
        // singleton, so without this a session from one test would still be live in the next.
        PuddingVideoManager.getInstance().hangUp();
        PuddingVideoManager.getInstance().setPuddingVideoListener(null);
        PuddingVideoManager.getInstance().releaseVideoSdk();
    }

    /** Opens the live video and runs until it shows the robot's video. */
    public static Activity openLiveVideo() {
        Activity video = Host.start(new Intent(Host.app(), PuddingVideoActivity.class));
        // The video counts as shown only when a LiveRenderView fills the remote container and the
        // reload button is gone; either alone can hold while the video is still failing.
        runUntil(() -> ((FrameLayout) video.findViewById(R.id.remoteVideoContainer)).getChildAt(0) instanceof LiveRenderView
                && video.findViewById(R.id.reload_video).getVisibility() == View.GONE);
        return video;
    }

    /** Runs the app, its clock keeping pace with real time, until the condition holds (30 s at most). */
    public static void runUntil(BooleanSupplier done) {
        runUntil(done, 30);
    }

    static void runUntil(BooleanSupplier done, int seconds) {
        // Each step advances the app clock 50 ms and sleeps 45 ms of real time, so with the
        // default 30 s there are at most 600 steps, about 30 s of app time. The condition is
        // checked before each step, so one that already holds costs no steps.
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            Host.run(50);
            try {
                Thread.sleep(45);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Re-checks after the loop, so a condition that turns true on the very last step still
        // passes.
        assertTrue("the app did not get there in time", done.getAsBoolean());
    }

    @Test
    public void liveVideoShowsTheRobotAndASnapshotLandsInTheSnapshotFolder() throws IOException {
        Activity video = openLiveVideo();
        // callOf gives the user currently in a call with the robot; "vu1" shows that opening the
        // screen placed the call.
        assertEquals("vu1", VideoSignal.callOf("vm1"));

        Host.click(video.findViewById(R.id.btn_video_snapshot));
        // The snapshot is done once its path is stored under "last_snapshot_path".
        runUntil(() -> SharedPreferencesUtil.getStringValue("last_snapshot_path", null) != null);

        assertTrue(ShadowToast.showedToast(video.getString(R.string.pudding_video_capture_success)));
        String shot = SharedPreferencesUtil.getStringValue("last_snapshot_path", null);
        assertEquals(new File(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR).getCanonicalFile(), new File(shot).getCanonicalFile().getParentFile());
        try (FileInputStream in = new FileInputStream(shot)) {
            // A JPEG file starts with the bytes 0xFF 0xD8, so these two reads show the snapshot is
            // written as JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // full screen turns the phone, back turns it again, and the call stays on
        View window = video.getWindow().getDecorView();
        // The width is taken in portrait. After full screen, the height equals that width and the
        // width grows, which shows the window turned to landscape.
        int width = window.getWidth();
        Host.click(video.findViewById(R.id.btn_video_fullscreen));
        assertEquals(width, window.getHeight());
        assertTrue(window.getWidth() > width);
        assertTrue(video.findViewById(R.id.landscape_controller).isShown());
        Host.click(video.findViewById(R.id.fragment_video_back));
        // Back from full screen restores the portrait width and hides the landscape controls
        // without leaving the screen or the call.
        assertEquals(width, window.getWidth());
        assertFalse(video.findViewById(R.id.landscape_controller).isShown());
        assertEquals("vu1", VideoSignal.callOf("vm1"));
    }

    @Test
    public void fromHomeAPuddingPlusRobotsLiveVideoConnectsAndLeavingItEndsTheCallAndGoesHome() {
        // a guardian of a Pudding+ robot, whose live screen first asks the robot's scene
        AccountUtil.setLoginData(VideoRoutes.guardian("vu2", "01055550002", "vm2", "pudding-plus"));
        Activity home = Host.start(new Intent(Host.app(), HomePageActivity.class));
        // Gives the home page 2 s to load before its video-call button is tapped.
        Host.run(2000);
        Host.click(home.findViewById(R.id.btn_videoCall));
        // Opens whatever screen the video-call button started; it is the one that asks the robot.
        Activity asking = Host.start(Host.nextStarted());
        // The robot's answer is only pushed once SharedPrefManager's idx is no longer empty.
        runUntil(() -> !SharedPrefManager.getInstance(Host.app()).getIdx().isEmpty());
        // Pushes the robot accepting, after which the asking screen starts the video screen.
        AskCallActivityTest.push(VideoRoutes.robotAnswers("vm2", "accept"));
        PuddingVideoActivity video = (PuddingVideoActivity) Host.follow(asking, 500);
        // once the robot's media arrives, the call asked for starts by itself: a Pudding+ robot's
        // turns the screen to its call view, which has no back button (a tap on back before that
        // would race the media)
        runUntil(() -> "vu2".equals(VideoSignal.callOf("vm2")) && video.isVideoConnected()
                && PuddingVideoManager.getInstance().isCallEnabled());
        // The Pudding+ live screen queries "/mainctrls/devinfo", so at least one such request must
        // have reached the cloud.
        assertFalse(cloud.received("/mainctrls/devinfo").isEmpty());

        Host.click(video.findViewById(R.id.btn_video_landscape_voice));
        // The hang-up control in the call view destroys the screen within the click.
        assertTrue(video.isDestroyed());

        runUntil(() -> VideoSignal.callOf("vm2") == null);
        // The first "hangup" message must be addressed to robot "vm2".
        assertEquals("vm2", VideoSignal.received("hangup").get(0).getAsJsonObject("body").get("destId").getAsString());
        assertEquals(HomePageActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRecordingIsWrittenToTheRecordFolderUntilStopped() {
        Activity video = openLiveVideo();
        TextView hint = video.findViewById(R.id.tv_video_recording_hint);

        Host.click(video.findViewById(R.id.btn_video_record));
        runUntil(() -> hint.getVisibility() == View.VISIBLE);
        // Counts only .mp4 files. Exactly one, already non-empty, must exist while the recording
        // hint shows.
        File[] recordings = new File(AppConfig.VIDEO_RECORD_CACHE_DIR).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, recordings.length);
        assertTrue(recordings[0].length() > 0);

        Host.click(video.findViewById(R.id.btn_video_record));
        runUntil(() -> ShadowToast.showedToast(video.getString(R.string.record_save_success)));
        // Once the save toast has shown, the recording hint is hidden again.
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void theSoundButtonMutesAndUnmutesTheRobot() {
        Activity video = openLiveVideo();
        ImageView sound = video.findViewById(R.id.btn_video_volume);

        Host.click(sound);
        // Each tap flips the manager's mute state and swaps the button image between volume off
        // and volume on.
        assertTrue(PuddingVideoManager.getInstance().isMute());
        assertEquals(R.drawable.video_volume_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

        Host.click(sound);
        assertFalse(PuddingVideoManager.getInstance().isMute());
        assertEquals(R.drawable.video_volume_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void draggingTheHeadControlTurnsTheRobotsHead() {
        Activity video = openLiveVideo();
        // The knob is looked up inside cloudController, so another remotecontrol_btn elsewhere in
        // the layout is not picked up.
        View knob = video.findViewById(R.id.cloudController).findViewById(R.id.remotecontrol_btn);

        // A short 60 px drag held 100 ms sends exactly one move: angle 4 with no "act2".
        drag(knob, 60, 100);
        runUntil(() -> VideoRoutes.headMoves.containsKey("vm1"));
        List<JsonObject> moves = VideoRoutes.headMoves.get("vm1");
        assertEquals(1, moves.size());
        assertEquals(4, moves.get(0).get("angle").getAsInt());
        assertNull(moves.get(0).get("act2"));

        // held near the right end: turns on until released
        drag(knob, 130, 1500);
        runUntil(() -> moves.size() == 3);
        assertEquals("right", moves.get(1).get("act2").getAsString());
        assertEquals(16, moves.get(1).get("angle").getAsInt());
        assertEquals("stop", moves.get(2).get("act2").getAsString());
    }

    private static void drag(View knob, float dx, long holdMillis) {
        Host.reach(knob);
        long t = SystemClock.uptimeMillis();
        // All three events share down time t so they form one gesture. The move and up both sit at
        // x = 10 + dx, so the knob is released where it was dragged to.
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Host.run(50);
        knob.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        Host.run(holdMillis);
        knob.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10 + dx, 10, 0));
        Host.run(50);
    }

    @Test
    public void anOfflineRobotIsRetriedTwentyTimesThenGivenUp() {
        // Marks "vm1" offline in the cloud, so every call attempt fails.
        cloud.robots.get("vm1").addProperty("online", false);
        Activity video = Host.start(new Intent(Host.app(), PuddingVideoActivity.class));
        // Allows 180 s instead of 30 s, since twenty retries take far longer than one call. The
        // test waits for the exact give-up message.
        runUntil(() -> Host.texts(video).contains("현재 영상통화를 연결할 수 없습니다. 다솜이 재부팅 후 영상통화를 시도해보세요."), 180);

        // The extra second shows no further call is sent after giving up: 21 is the first attempt
        // plus twenty retries.
        Host.run(1000);
        assertEquals(21, VideoSignal.received("call").size());
        // without video the head does not turn
        drag(video.findViewById(R.id.cloudController).findViewById(R.id.remotecontrol_btn), 60, 100);
        // Without connected video the head control only shows a toast and sends no move.
        assertTrue(ShadowToast.showedToast(video.getString(R.string.wait_for_video_connected)));
        assertNull(VideoRoutes.headMoves.get("vm1"));
    }

    @Test
    public void aBusyRobotMakesTheAppAskTheCareServerToRetry() {
        // Puts "vm1" in a call with "vu2", so the robot is busy when "vu1" calls.
        VideoSignal.inCallWith("vm1", "vu2");
        Activity video = Host.start(new Intent(Host.app(), PuddingVideoActivity.class));
        runUntil(() -> cloud.received("/try_video_call/retry/mobile").size() > 0);

        assertTrue(Host.texts(video).contains(video.getString(R.string.network_busy_retry_later)));
        // A busy robot gets one call attempt and no repeats; the retry is left to the care server,
        // asked once with the robot's serial and the guardian's phone number.
        assertEquals(1, VideoSignal.received("call").size());
        List<Cloud.Request> retries = cloud.received("/try_video_call/retry/mobile");
        assertEquals(1, retries.size());
        assertEquals("vm1", retries.get(0).query.get("PUDDING_SERIALNUM"));
        assertEquals("01055550000", retries.get(0).query.get("GUARDIAN_TEL"));
    }

    @Test
    public void theCallsStatisticsReachTheStatisticsUpload() {
        openLiveVideo();

        // the app uploads what it recorded when it commits (at its next start): commit until the
        // call's report is among the uploads
        runUntil(() -> {
            EventAgent.commit();
            for (Cloud.Request upload : cloud.received("/logger")) {
                if (upload.parts.get("file").contains("|300|")) {
                    return upload.parts.get("file").contains("callSid=");
                }
            }
            return false;
        });
    }
}
