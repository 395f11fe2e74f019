/*
 * Tests the family moments settings page, reached through the moments screen's right title button.
 * setUp seeds the family, gives the robot faceTrack settings with faceTrack and userPush both at
 * "0", and signs in as MOM. The test turns moments on, picks a mode, turns push on, then checks
 * the stored values and that a freshly opened page shows them.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.member.Family;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The family moments settings, opened from the moments screen. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDynamicsSettingActivityTest {
    private Cloud cloud;
    private JsonObject robot;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // The robot object is kept so the test can read, after the clicks, what the server stored
        // in its faceTrack settings.
        robot = Family.seed(cloud);
        JsonObject track = new JsonObject();
        track.addProperty("faceTrack", "0");
        track.addProperty("userPush", "0");
        robot.add("faceTrack", track);
        Family.login(cloud, Family.MOM);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private static Activity open() {
        Activity moments = Host.start(new Intent(Host.app(), FamilyDynamicsActivity.class));
        Family.settle();
        // The right button starts the settings page. nextStarted gives its intent, which Host then
        // starts, and settle lets it load.
        Host.click(moments.findViewById(R.id.butn_right));
        Activity settings = Host.start(Host.nextStarted());
        Family.settle();
        return settings;
    }

    @Test
    public void momentsAreTurnedOnAsVideosWithPushAndStaySo() {
        Activity settings = open();
        assertFalse(settings.findViewById(R.id.switch_enable_family_dynamics).isSelected());
        // With moments off, the second block, setting_rl2, is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rl2).getVisibility());

        Host.click(settings.findViewById(R.id.switch_enable_family_dynamics));
        Family.settle();
        // The setting_ll32 choice is stored as faceTrack "2", and the push switch clicked next is
        // stored as userPush "1".
        Host.click(settings.findViewById(R.id.setting_ll32));
        Family.settle();
        Host.click(settings.findViewById(R.id.switch_enable_dynamics_push));
        Family.settle();

        assertEquals(Host.app().getString(R.string.operate_success), ShadowToast.getTextOfLatestToast());
        assertEquals("2", robot.getAsJsonObject("faceTrack").get("faceTrack").getAsString());
        assertEquals("1", robot.getAsJsonObject("faceTrack").get("userPush").getAsString());
        settings.finish();
        // A fresh page reads the settings from the server again, so both switches and the
        // now-visible setting_rl2 must reflect the stored values.
        settings = open();
        assertTrue(settings.findViewById(R.id.switch_enable_family_dynamics).isSelected());
        assertTrue(settings.findViewById(R.id.switch_enable_dynamics_push).isSelected());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_rl2).getVisibility());
    }
}
