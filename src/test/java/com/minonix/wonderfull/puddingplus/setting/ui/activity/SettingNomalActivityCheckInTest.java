/*
 * Tests the daily check-in switch and time on SettingNomalActivity for a robot from HomeFixture.
 * Opening the home screen sends the first /set_daily_alarm. The time dialog sends a new
 * ALARM_TIME, and the switch sends ALARM_USE_YN to /use_daily_alarm. Each step is judged done by
 * counting the requests the shared cloud has received, and settings() reopens the screen to show
 * the value is reloaded from the robot.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily check-in switch and time on the robot settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingNomalActivityCheckInTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** Opens the settings again, once they show the check-in time the robot has. */
    private static Activity settings(Activity from, String shown) {
        SettingNomalActivity.launch(from);
        Activity settings = HomeFixture.follow();
        TextView time = (TextView) settings.findViewById(R.id.date_mode_time);
        HomeFixture.await(() -> shown.equals(time.getText().toString()));
        return settings;
    }

    /**
     * Sets the hour and minute pickers, then confirms. For example, pick(7, 30) leads to an
     * ALARM_TIME of "07:30:00" and a label of "07:30".
     */
    private static void pick(int hour, int minute) {
        Dialog dialog = Host.dialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker2)).setValue(minute);
        Host.click(dialog.findViewById(R.id.btn_timeSet));
    }

    @Test
    public void theCheckInTimeIsChangedSwitchedOffAndStaysSo() {
        Activity home = HomeFixture.home();
        // The home screen's own request is the first /set_daily_alarm, so the time picked later
        // arrives as the second, at index 1.
        HomeFixture.await(() -> cloud.received("/set_daily_alarm").size() == 1);
        Host.click(home.findViewById(R.id.btn_setting));
        Activity settings = HomeFixture.follow();
        TextView time = (TextView) settings.findViewById(R.id.date_mode_time);
        HomeFixture.await(() -> "09:00".equals(time.getText().toString()));
        // The robot starts with check-in on at 09:00.
        assertTrue(settings.findViewById(R.id.switch_date_mode).isSelected());

        Host.click(settings.findViewById(R.id.layout_date_mode_time));
        pick(7, 30);
        HomeFixture.await(() -> cloud.received("/set_daily_alarm").size() == 2);
        assertEquals("07:30:00", cloud.received("/set_daily_alarm").get(1).json().get("ALARM_TIME").getAsString());
        assertEquals("07:30", time.getText().toString());
        // Reopening proves that 07:30 was stored, not just drawn on this screen.
        settings(settings, "07:30");

        // One click on a selected switch turns it off at once, with "off" as the only
        // /use_daily_alarm call.
        Host.click(settings.findViewById(R.id.switch_date_mode));
        HomeFixture.await(() -> cloud.received("/use_daily_alarm").size() == 1);
        assertEquals("off", cloud.received("/use_daily_alarm").get(0).json().get("ALARM_USE_YN").getAsString());
        Activity again = settings(settings, "");
        assertFalse(again.findViewById(R.id.switch_date_mode).isSelected());
    }

    @Test
    public void switchingOnAsksForATimeAndCancellingLeavesItOff() {
        Activity home = HomeFixture.home();
        HomeFixture.await(() -> cloud.received("/set_daily_alarm").size() == 1);
        Activity settings = settings(home, "09:00");
        // This first click turns the selected switch off and sends the first /use_daily_alarm
        // request.
        Host.click(settings.findViewById(R.id.switch_date_mode));
        HomeFixture.await(() -> cloud.received("/use_daily_alarm").size() == 1);

        // Clicking the switch while it is off opens the time dialog instead of switching.
        // Cancelling sends a second "off" and leaves the switch unselected.
        Host.click(settings.findViewById(R.id.switch_date_mode));
        Dialog dialog = Host.dialog();
        Host.click(dialog.findViewById(R.id.btn_timeCancel));
        HomeFixture.await(() -> cloud.received("/use_daily_alarm").size() == 2);
        assertEquals("off", cloud.received("/use_daily_alarm").get(1).json().get("ALARM_USE_YN").getAsString());
        assertFalse(settings.findViewById(R.id.switch_date_mode).isSelected());

        // Picking a time from the dialog switches check-in on through /set_daily_alarm, which is
        // the second such request after the home screen's.
        Host.click(settings.findViewById(R.id.switch_date_mode));
        pick(21, 5);
        HomeFixture.await(() -> cloud.received("/set_daily_alarm").size() == 2);
        Activity again = settings(settings, "21:05");
        assertTrue(again.findViewById(R.id.switch_date_mode).isSelected());
    }
}
