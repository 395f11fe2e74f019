/*
 * Exercises HomePageActivity against the Cloud, starting with which robot is current. It covers
 * switching robots from the drawer menu or through Util.changeCurrMaster, the menu's links to
 * other screens, and the firmware update hint. It also covers the care-server link, daily check-in
 * setup, a lost binding and status polling. Each test seeds robots and login through HomeFixture
 * before HomeFixture.home, because Home reads them while starting, and HomeRoutes adds seniors per
 * robot. Requests the app made are read back from cloud.received by path, with last and
 * statusPolls as helpers.
 */
package com.minonix.wonderfull.puddingplus.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.minonix.wonderfull.puddingplus.Base;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.ui.activity.AddSeniorActivity;
import com.minonix.wonderfull.puddingplus.account.ui.activity.MyAccountActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;
import com.minonix.wonderfull.puddingplus.setting.ui.activity.SettingNomalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Cloud;
import standin.HomeRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home dashboard, its link with the care server, the robot menu and the polling. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void showsTheCurrentRobotAndSwitchesToTheOtherFromTheMenu() {
        // m1 is listed first and so becomes current; m2 is offline, which the drawer shows as OFF.
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true),
                HomeFixture.robot(cloud, "m2", "Dasom B", false));
        HomeRoutes.senior("m1", "1", "Grandma");
        HomeRoutes.senior("m2", "2", "Grandpa");
        Activity home = HomeFixture.home();
        assertTrue(Host.texts(home).contains("Dasom A"));

        Host.click(home.findViewById(R.id.homepage_more));
        Host.run(1000);
        List<String> menu = Host.texts(home);
        assertTrue(menu.contains("Dasom B"));
        assertTrue(menu.contains("OFF"));

        ExpandableListView robots = (ExpandableListView) home.findViewById(R.id.homepage_left_lv);
        // getFlatListPosition turns group 1 into its flat row, used as the child index of the
        // second robot's header.
        View second = robots.getChildAt(robots.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)));
        Host.click(second);
        // The switch is confirmed on the server side: the latest /get_alarm_info must name m2,
        // while earlier calls named m1.
        HomeFixture.await(() -> !cloud.received("/get_alarm_info").isEmpty()
                && "m2".equals(last("/get_alarm_info").get("PUDDING_SERIALNUM").getAsString()));

        assertEquals("m2", AccountUtil.getCurrentMasterId());
        assertTrue(Host.texts(home).contains("Dasom B"));
        // With offline m2 current, the video call button only shows the cant_videocall toast.
        Host.click(home.findViewById(R.id.btn_videoCall));
        assertEquals(home.getString(R.string.cant_videocall), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuOpensTheAccountAndAddingARobot() {
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        Activity home = HomeFixture.home();
        Host.click(home.findViewById(R.id.homepage_more));
        Host.run(500);
        assertTrue(Host.texts(home).contains("Kim 님"));

        Host.click(home.findViewById(R.id.ll_my_account));
        // Each link only records an intent, and the class of the next started activity shows where
        // it leads.
        assertEquals(MyAccountActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.click(home.findViewById(R.id.ll_add_pudding));
        assertEquals(PreAddPuddingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.click(home.findViewById(R.id.homepage_more));
        Host.run(500);
        Host.click(home.findViewById(R.id.btn_setting));
        assertEquals(SettingNomalActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSwitchMadeElsewhereReachesHomeByItsBroadcast() {
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true),
                HomeFixture.robot(cloud, "m2", "Dasom B", true));
        HomeRoutes.senior("m2", "2", "Grandpa");
        Activity home = HomeFixture.home();

        // The switch is made outside Home, and Home must show m2 and expand its group in the
        // drawer without any click.
        Util.changeCurrMaster("m2");
        Host.run(500);

        assertTrue(Host.texts(home).contains("Dasom B"));
        ExpandableListView robots = (ExpandableListView) home.findViewById(R.id.homepage_left_lv);
        assertTrue(robots.isGroupExpanded(1));
    }

    @Test
    public void onlyARobotWhoseFirmwareHasNoTtsGetsTheUpdateHint() {
        com.google.gson.JsonObject old = HomeFixture.robot(cloud, "m2", "Dasom B", true);
        // Only m2 carries the firmware code Base.PLUS_VERSION_NO_TTS, and m1 stays current at
        // first.
        old.addProperty("vcode", Base.PLUS_VERSION_NO_TTS);
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true), old);
        Activity home = HomeFixture.home();
        // One /version request for m1 and no dialog afterwards shows m1 gets no hint.
        HomeFixture.await(() -> cloud.received("/version").size() == 1);
        Host.run(500);
        assertNull(Host.dialog());

        Util.changeCurrMaster("m2");
        // Switching to m2 must raise the update_hint dialog.
        HomeFixture.await(() -> Host.dialog() != null);
        assertTrue(Host.texts(home).contains(home.getString(R.string.update_hint)));
    }

    @Test
    public void aPhoneTheCareServerDoesNotKnowIsLinkedAndWithoutSeniorsThePictureAddsOne() {
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        Activity home = HomeFixture.home();

        // The account's phone goes out as GUARDIAN_TEL in /set_device; with no seniors registered,
        // tapping the picture opens AddSeniorActivity in add mode.
        HomeFixture.await(() -> !cloud.received("/set_device").isEmpty());
        assertEquals("01012345678", cloud.received("/set_device").get(0).json().get("GUARDIAN_TEL").getAsString());
        Host.click(home.findViewById(R.id.iv_pic));
        Intent add = Host.nextStarted();
        assertEquals(AddSeniorActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("mode"));
    }

    @Test
    public void theDailyCheckInGetsNineOClockOnlyWhenTheRobotHasNone() {
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        HomeFixture.home();
        // The first start finds no daily alarm and sets one at 09:00:00. The second start reads it
        // again, giving two /get_daily_alarm in all, and must not set another, so /set_daily_alarm
        // stays at one.
        HomeFixture.await(() -> cloud.received("/set_daily_alarm").size() == 1);
        HomeFixture.home();
        HomeFixture.await(() -> cloud.received("/get_daily_alarm").size() == 2);
        Host.run(1000);

        assertEquals(1, cloud.received("/set_daily_alarm").size());
        assertEquals("09:00:00", cloud.received("/set_daily_alarm").get(0).json().get("ALARM_TIME").getAsString());
    }

    @Test
    public void aRobotNoLongerBoundSendsTheUserToAddOne() {
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        // Emptying the bindings after login leaves the saved login naming m1 while the cloud lists
        // no robot; Home then finishes and opens PreAddPuddingActivity.
        cloud.bindings.put(HomeFixture.USER, new ArrayList<>());
        Activity home = HomeFixture.home();

        HomeFixture.await(home::isFinishing);
        assertEquals(PreAddPuddingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void pollsTheStatusEveryFifteenSecondsOnlyWhileShown() {
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        Activity home = HomeFixture.home();
        // Showing Home polls once and 15 s later a second time. Once the alarm form opened by
        // btn_detail covers Home, 31 more seconds, more than two periods, add no poll.
        HomeFixture.await(() -> statusPolls() == 1);
        Host.run(15000);
        HomeFixture.await(() -> statusPolls() == 2);

        // the alarm form over it
        Host.click(home.findViewById(R.id.btn_detail));
        HomeFixture.follow();
        Host.run(31000);
        assertEquals(2, statusPolls());
    }

    @Test
    public void anErrorOfTheCareServerOnTheLinkCheckIsSaidOnHome() {
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        // cloud.failing makes /check_login_dasom fail only while the block runs, so the whole
        // check sits inside it; Home must show the server error text in a dialog.
        cloud.failing("/check_login_dasom", () -> {
            Activity home = HomeFixture.home();
            HomeFixture.await(() -> !cloud.received("/check_login_dasom").isEmpty() && Host.dialog() != null);

            assertTrue(Host.texts(home).contains("서버와의 통신이 불안정합니다. 앱을 다시 실행시켜주세요."));
        });
    }

    /**
     * Body of the latest request to path; with none received, size() - 1 is -1 and get throws.
     */
    private com.google.gson.JsonObject last(String path) {
        List<Cloud.Request> received = cloud.received(path);
        return received.get(received.size() - 1).json();
    }

    /**
     * Counts only /mainctrls/mctlgetter requests whose action is status, ignoring the path's other
     * actions.
     */
    private int statusPolls() {
        int count = 0;
        for (Cloud.Request request : cloud.received("/mainctrls/mctlgetter")) {
            count += "status".equals(request.json().get("action").getAsString()) ? 1 : 0;
        }
        return count;
    }
}
