/*
 * Checks the invitation screen a robot opens through the push service. The guardian has two
 * robots, and at the start the current one is "vm1". Accepting the invitation from "vm2" must
 * finish the invitation screen, open PuddingVideoActivity, make "vm2" the current robot and place
 * the call to it.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.Host;
import standin.VideoRoutes;
import standin.VideoSignal;

import static com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivityTest.endVideoSession;
import static com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A robot's invitation to video (the push service opens this screen). */
@RunWith(RobolectricTestRunner.class)
public class RequestVideoActivityTest {

    @Before
    public void setUp() {
        Cloud.start().reset();
        endVideoSession();
        AccountUtil.clearCache();
        // Registers "vm1" for the same guardian first and discards the result; with "vm2"
        // registered after it, the account has both robots and the current one starts as "vm1".
        VideoRoutes.guardian("vu1", "01055550000", "vm1", "pudding1s");
        AccountUtil.setLoginData(VideoRoutes.guardian("vu1", "01055550000", "vm2", "pudding1s"));
    }

    @After
    public void tearDown() {
        endVideoSession();
        Host.run(1500);
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void acceptingAnotherRobotsInvitationShowsThatRobot() {
        assertEquals("vm1", AccountUtil.getCurrentMasterId());
        Activity request = Host.start(new Intent(Host.app(), RequestVideoActivity.class)
                .putExtra("EXTRA_TITLE", "Dasom 2 asks for a video call").putExtra("EXTRA_MASTER_ID", "vm2"));

        // The positive button of the invitation dialog accepts the call.
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Activity video = Host.follow(request, 500);

        assertTrue(request.isFinishing());
        assertEquals(PuddingVideoActivity.class, video.getClass());
        assertEquals("vm2", AccountUtil.getCurrentMasterId());
        // The call reaches "vm2" asynchronously, so it is waited for rather than asserted at once.
        runUntil(() -> "vu1".equals(VideoSignal.callOf("vm2")));
    }
}
