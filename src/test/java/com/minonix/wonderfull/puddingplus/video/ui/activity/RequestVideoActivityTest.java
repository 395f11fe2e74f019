package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.Host;
import standin.VideoRoutes;
import standin.VideoSignal;

import static com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 25: a robot's invitation to video (the push service opens this screen). */
@RunWith(RobolectricTestRunner.class)
public class RequestVideoActivityTest {

    @Before
    public void setUp() {
        Cloud.start().reset();
        AccountUtil.clearCache();
        VideoRoutes.guardian("u1", "01055550000", "m1", "pudding1s");
        AccountUtil.setLoginData(VideoRoutes.guardian("u1", "01055550000", "m2", "pudding1s"));
    }

    @After
    public void tearDown() {
        // what the video screen's onDestroy does: the session goes, the SDK is released
        PuddingVideoManager.getInstance().hangUp();
        PuddingVideoManager.getInstance().setPuddingVideoListener(null);
        PuddingVideoManager.getInstance().releaseVideoSdk();
        Host.run(1500);
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void acceptingAnotherRobotsInvitationShowsThatRobot() {
        assertEquals("m1", AccountUtil.getCurrentMasterId());
        Activity request = Host.start(new Intent(Host.app(), RequestVideoActivity.class)
                .putExtra("EXTRA_TITLE", "Dasom 2 asks for a video call").putExtra("EXTRA_MASTER_ID", "m2"));

        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Activity video = Host.follow(request, 500);

        assertTrue(request.isFinishing());
        assertEquals(PuddingVideoActivity.class, video.getClass());
        assertEquals("m2", AccountUtil.getCurrentMasterId());
        runUntil(() -> "u1".equals(VideoSignal.callOf("m2")));
    }
}
