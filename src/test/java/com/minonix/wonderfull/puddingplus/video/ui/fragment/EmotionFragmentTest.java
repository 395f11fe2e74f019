/*
 * Checks that tapping an emotion in the panel's grid sends "LedControl/showExpression" through the
 * cloud's "/mainctrls/mctlcmd" route to the signed-in robot. It also checks that once the robot is
 * offline, the request still reaches the cloud but no command reaches the robot and the offline
 * toast shows. await polls against wall time while advancing the app clock, so async toasts and
 * commands have time to arrive.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.widget.GridView;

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

/** The panel's emotions, shown on the robot's face. */
@RunWith(RobolectricTestRunner.class)
public class EmotionFragmentTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // Signs in and sets up the robot ControlRoutes.ROBOT, which the test later marks offline.
        ControlRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static boolean await(BooleanSupplier condition) {
        // Polls for at most 5 s of real time, advancing the app 50 ms per step. The extra 100 ms
        // afterwards lets work that follows the condition finish, and the condition is then
        // returned again for the caller to assert.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(100);
        return condition.getAsBoolean();
    }

    @Test
    public void aTappedEmotionShowsOnTheRobotAndAnOfflineRobotFails() {
        PanelHost host = (PanelHost) Host.start(PanelHost.fragment(Host.app(), EmotionFragment.class, true));
        GridView grid = host.findViewById(R.id.expression_grid);
        Host.click(grid.getChildAt(0));
        assertTrue(await(() -> host.getString(R.string.send_exp_succ).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, ControlRoutes.commands.size());
        assertEquals("LedControl/showExpression", ControlRoutes.commands.get(0).get("action").getAsString());
        // The first grid cell sends expression type 7.
        assertEquals(7, ControlRoutes.commands.get(0).getAsJsonObject("data").get("type").getAsInt());

        cloud.robots.get(ControlRoutes.ROBOT).addProperty("online", false);
        Host.click(grid.getChildAt(1));
        assertTrue(await(() -> host.getString(R.string.master_off_line).equals(ShadowToast.getTextOfLatestToast())));
        // The offline tap still makes a second "/mainctrls/mctlcmd" request, but the command count
        // stays at one, so nothing was forwarded to the robot.
        assertEquals(2, cloud.received("/mainctrls/mctlcmd").size());
        assertEquals(1, ControlRoutes.commands.size());
    }
}
