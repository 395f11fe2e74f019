/*
 * Checks that the info row of SettingNomalActivity opens PuddingInfoActivity, and that the screen
 * shows the robot's WiFi name, serial number and IP address as held in the seeded cloud record.
 * The record returned by Family.seed is edited before login and before any screen opens, so the
 * app reads the added properties.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.member.Family;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The robot's information, opened from its settings. */
@RunWith(RobolectricTestRunner.class)
public class PuddingInfoActivityTest {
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
    }

    @Test
    public void theSettingsRowShowsTheRobotsInformation() {
        JsonObject robot = Family.seed(cloud);
        // These two properties are added only here, so their presence on screen proves the screen
        // reads them from the robot record.
        robot.addProperty("wifissid", "HomeNet");
        robot.addProperty("ip", "192.168.0.7");
        Family.login(cloud, Family.DAD);
        Activity settings = Host.start(new Intent(Host.app(), SettingNomalActivity.class));
        Family.settle();

        Host.click(settings.findViewById(R.id.layout_master_info));
        // The click only queues an intent, so Host.start launches it and Family.settle waits for
        // its data to load.
        Activity info = Host.start(Host.nextStarted());
        Family.settle();

        List<String> texts = Host.texts(info);
        assertEquals(PuddingInfoActivity.class, info.getClass());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "WiFi", "HomeNet", "시리얼번호", Family.ROBOT, "IP주소", "192.168.0.7", "pudding-plus")));
        // After the info screen loads, AccountUtil holds five info entries for the robot.
        assertEquals(5, AccountUtil.getMasterInfo(Family.ROBOT).size());
    }
}
