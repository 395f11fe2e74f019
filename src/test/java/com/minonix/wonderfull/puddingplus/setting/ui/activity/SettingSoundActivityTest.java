/*
 * Drives the voice screen against a seeded Cloud. setUp restarts the Cloud, clears the account
 * cache and keeps the robot JsonObject that Family.seed returns, so tests can change its fields
 * and read back what the screen wrote. Each test calls open(), which logs in as DAD, starts the
 * activity and settles before any assertion. The checks cover the chosen card's tick, the robot's
 * timbre field, the cached master, the command route, the offline toast and the listen icon's stop
 * and broadcast cycle.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import static org.robolectric.Shadows.shadowOf;

/** The robot's voice, chosen from two cards (the screen is opened by an intent). */
@RunWith(RobolectricTestRunner.class)
public class SettingSoundActivityTest {
    private Cloud cloud;
    /**
     * The seeded robot record: tests read its timbre after a tap, and set its timbre or online
     * field before a tap.
     */
    private JsonObject robot;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        // reset after start keeps robots, requests and routes from an earlier test out of this
        // one; clearCache drops a cached account for the same reason.
        cloud.reset();
        AccountUtil.clearCache();
        robot = Family.seed(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private Activity open() {
        // Login comes before the start, so the screen's first load already has a current master.
        Family.login(cloud, Family.DAD);
        Activity sound = Host.start(new Intent(Host.app(), SettingSoundActivity.class));
        Family.settle();
        return sound;
    }

    @Test
    public void theSecondVoiceIsChosenAndShown() {
        Activity sound = open();
        assertTrue(sound.findViewById(R.id.sound_enable_iv1).isShown());

        Host.click(sound.findViewById(R.id.layout_card2));
        Family.settle();

        // The tap on the second card changes the robot's timbre to NANNAN, moves the tick from
        // card 1 to card 2, and updates the cached master to match.
        assertEquals("NANNAN", robot.get("timbre").getAsString());
        assertTrue(sound.findViewById(R.id.sound_enable_iv2).isShown());
        assertFalse(sound.findViewById(R.id.sound_enable_iv1).isShown());
        assertEquals("NANNAN", AccountUtil.getCurrentMaster().getTimbre());
    }

    @Test
    public void theVoiceInUseIsNotSentAgainAndAnOfflineRobotKeepsItsVoice() {
        robot.addProperty("timbre", "NANNAN");
        Activity sound = open();

        Host.click(sound.findViewById(R.id.layout_card2));
        Family.settle();
        // The second card's voice is already NANNAN, so tapping it sends nothing: no request
        // reaches /users/mctlcmd.
        assertTrue(cloud.received("/users/mctlcmd").isEmpty());

        robot.addProperty("online", false);
        // With online false, the tap on card 1 changes nothing: timbre stays NANNAN, the second
        // tick stays visible, and the offline toast shows.
        Host.click(sound.findViewById(R.id.layout_card1));
        Family.settle();
        assertEquals("NANNAN", robot.get("timbre").getAsString());
        assertEquals(View.VISIBLE, sound.findViewById(R.id.sound_enable_iv2).getVisibility());
        assertEquals(Host.app().getString(R.string.master_off_line), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listenPlaysEachVoiceToItsEnd() {
        Activity sound = open();

        // Both listen buttons take the same path: on the tap the icon turns to stop at once, then
        // Family.until waits for it to return to broadcast when playback ends.
        for (int card = 1; card <= 2; card++) {
            ImageView icon = sound.findViewById(card == 1 ? R.id.iv_listener1 : R.id.iv_listener2);
            Host.click(sound.findViewById(card == 1 ? R.id.layout_listener1 : R.id.layout_listener2));
            assertEquals(R.drawable.setting_buddingvoice_icon_stop, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertTrue(Family.until(() -> shadowOf(icon.getDrawable()).getCreatedFromResId()
                    == R.drawable.setting_buddingvoice_icon_broadcast));
        }
    }
}
