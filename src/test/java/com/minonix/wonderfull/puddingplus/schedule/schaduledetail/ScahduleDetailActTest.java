/*
 * Runs the alarm form ScahduleDetailAct under Robolectric and checks what it sends when saved,
 * both to /mobile/set_alarm_info for a new alarm and to /mobile/update_alarm_info for an edit.
 * Each test logs in robot m1 and fills the form through its memo dialog, time picker and senior
 * chooser. It then saves through tvRight and reads the JSON the cloud recorded. setUp stores one
 * senior so the form needs no choice. A test that needs several seniors overwrites that list
 * before opening the form, so seniors() must run before newAlarm(). tearDown stops services and
 * clears the account cache so one test's login does not carry into the next.
 */
package com.minonix.wonderfull.puddingplus.schedule.schaduledetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;
import com.minonix.wonderfull.puddingplus.schedule.SchaduleActivity;
import com.minonix.wonderfull.puddingplus.utils.CommonUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.Cloud;
import standin.HomeRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the alarm form (memo, senior, days once or repeated, editing). */
@RunWith(RobolectricTestRunner.class)
public class ScahduleDetailActTest {
    /**
     * Reset in setUp, so received() lists only the requests made by the current test.
     */
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        // With a single senior the form can save without asking which one, which the one-off test
        // relies on.
        seniors(new SeniorInfo("1", "Grandma", "", "2", "", "", "", "", "", "", ""));
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** The seniors Home read from the care server for the robot. */
    private static void seniors(SeniorInfo... seniors) {
        List<SeniorInfo> list = new ArrayList<>();
        for (SeniorInfo senior : seniors) {
            list.add(senior);
        }
        // Stored under "m1", the robot id the login used; each call replaces the whole list rather
        // than adding to it.
        SharedPrefManager.getInstance(Host.app()).setSeniorList("m1", list);
    }

    private static Activity newAlarm() {
        // EDIT false makes this a new alarm, so a save goes to set_alarm_info and never to
        // update_alarm_info.
        Intent intent = new Intent(Host.app(), ScahduleDetailAct.class).putExtra("MODE", "alarm").putExtra("EDIT", false);
        return Host.start(intent);
    }

    private static void memo(Activity form, String text) {
        Host.click(form.findViewById(R.id.rlMemo));
        // Host.dialog() is read right after the rlMemo click, so it is expected to be the memo
        // dialog that click opened.
        Dialog memo = Host.dialog();
        ((EditText) memo.findViewById(R.id.etMemo)).setText(text);
        Host.click(memo.findViewById(R.id.tvConfirm));
    }

    private static void time(Activity form, int hour, int minute) {
        TimePicker picker = (TimePicker) form.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    private static void save(Activity form) {
        Host.click(form.findViewById(R.id.tvRight));
        // The 300 ms run lets the work and toast posted by the save happen before the test
        // asserts.
        Host.run(300);
    }

    @Test
    public void withoutAMemoNothingIsSentAndTheFormSaysSo() {
        Activity form = newAlarm();
        time(form, 8, 0);
        save(form);

        // With an empty memo the toast is the only response: nothing is posted, the form stays
        // open and vTop stays GONE.
        assertEquals(form.getString(R.string.must_need_title), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/mobile/set_alarm_info").isEmpty());
        assertFalse(form.isFinishing());
        assertEquals(View.GONE, form.findViewById(R.id.vTop).getVisibility());
    }

    @Test
    public void withoutDaysItRingsOnceOnTheNextDayWhenItsTimeHasPassed() {
        Calendar now = Calendar.getInstance();
        // At exactly 00:00 the chosen time has not passed yet, so the next-day date expected below
        // would be wrong; JUnit skips the test at that minute.
        Assume.assumeFalse(now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) == 0);
        Activity form = newAlarm();
        time(form, 0, 0);
        memo(form, "Sleep");
        save(form);
        HomeFixture.await(form::isFinishing);

        JsonObject sent = cloud.received("/mobile/set_alarm_info").get(0).json();
        // Calendar counts Sunday as 1 and Saturday as 7, so Saturday gives 7 % 7 + 1 = 1 (Sunday)
        // and Monday gives 2 % 7 + 1 = 3 (Tuesday).
        int tomorrow = now.get(Calendar.DAY_OF_WEEK) % 7 + 1;
        assertEquals(CommonUtil.with().getDay(tomorrow), sent.get("ALARM_DATE").getAsString());
        // The period is sent as the string "false" for an alarm that rings once.
        assertEquals("false", sent.get("ALARM_PERIOD").getAsString());
        assertEquals("00:00:00", sent.get("ALARM_TIME").getAsString());
    }

    @Test
    public void withSeveralSeniorsOneMustBeChosenAndAnEditKeepsIt() {
        seniors(new SeniorInfo("1", "Grandma", "", "2", "", "", "", "", "", "", ""),
                new SeniorInfo("2", "Grandpa", "", "1", "", "", "", "", "", "", ""));
        Activity form = newAlarm();
        memo(form, "Tea");
        save(form);
        // With two seniors and none chosen, saving is refused with this toast and nothing is
        // posted.
        assertEquals(form.getString(R.string.write_senior_info), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/mobile/set_alarm_info").isEmpty());

        Host.click(form.findViewById(R.id.rlTo));
        Dialog choice = Host.dialog();
        android.view.ViewGroup rows = (android.view.ViewGroup) choice.findViewById(R.id.llScroll);
        // Row 1 is the second senior, Grandpa, whose number "2" must then be sent as ELDERLY_NO.
        Host.click(rows.getChildAt(1));
        Host.click(choice.findViewById(R.id.tvConfirm));
        assertTrue(Host.texts(form).contains("Grandpa"));
        save(form);
        HomeFixture.await(form::isFinishing);
        assertEquals("2", cloud.received("/mobile/set_alarm_info").get(0).json().get("ELDERLY_NO").getAsString());

        // The alarm list is reopened from the finished form and its one row is tapped, so the edit
        // form loads the stored alarm and must still show the senior it was saved with.
        SchaduleActivity.launch(form, "alarm");
        Activity list = HomeFixture.follow();
        HomeFixture.await(() -> list.findViewById(R.id.row) != null);
        Host.click(list.findViewById(R.id.row));
        Activity edit = HomeFixture.follow();
        assertTrue(Host.texts(edit).contains("Grandpa"));
        memo(edit, "Green tea");
        save(edit);
        HomeFixture.await(edit::isFinishing);
        assertEquals("2", cloud.received("/mobile/update_alarm_info").get(0).json().get("ELDERLY_NO").getAsString());
    }

    @Test
    public void editingFromTheListKeepsTheAlarmAndItsDays() {
        // HomeRoutes.alarm returns the stored alarm's number. "00101000" must be shown as 화목: the
        // positions after the first run from Monday to Sunday, so positions 2 and 4 are Tuesday
        // and Thursday.
        String no = HomeRoutes.alarm("m1", "18:15:00", "DEFAULT", "일반", "Dinner", "00101000", "Y");
        Activity list = Host.start(new Intent(Host.app(), SchaduleActivity.class).putExtra("MODE", "alarm"));
        HomeFixture.await(() -> list.findViewById(R.id.row) != null);
        Host.click(list.findViewById(R.id.row));
        Activity form = HomeFixture.follow();
        assertTrue(Host.texts(form).contains("Dinner"));
        assertTrue(Host.texts(form).contains("화목"));

        memo(form, "Late dinner");
        save(form);
        HomeFixture.await(form::isFinishing);

        JsonObject sent = cloud.received("/mobile/update_alarm_info").get(0).json();
        // Only the memo changed, so the number, the days and the time must go back exactly as
        // stored.
        assertEquals(no, sent.get("ALARM_NO").getAsString());
        assertEquals("00101000", sent.get("ALARM_DATE").getAsString());
        assertEquals("18:15:00", sent.get("ALARM_TIME").getAsString());
        // The list behind the form shows the new memo once the update has been applied.
        HomeFixture.await(() -> Host.texts(list).contains("Late dinner"));
    }
}
