/*
 * Tests the alarm list ContainerActivity and its editor AddAlarmContainerActivity. The list opens
 * the editor through fab_add or a row tap. The test starts that editor from Host.nextStarted() and
 * saves with btn_save, and the editor hands its result back to the list. Assertions read the
 * cloud's recorded set and update requests and the list's rows, switch and empty view. setUp logs
 * in robot m1 and stores one senior, Grandma, whom the editor offers as cb_senior1. tearDown stops
 * services and clears the account cache.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;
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

/** The older alarm list (opened by intent) and its alarm editor. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        List<SeniorInfo> seniors = new ArrayList<>();
        seniors.add(new SeniorInfo("1", "Grandma", "", "2", "", "", "", "", "", "", ""));
        SharedPrefManager.getInstance(Host.app()).setSeniorList("m1", seniors);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static Activity list(String mode) {
        Activity list = Host.start(new Intent(Host.app(), ContainerActivity.class).putExtra("MODE", mode));
        // The list is used only once its recycle_view exists, so rows() and clicks never meet a
        // missing view.
        HomeFixture.await(() -> list.findViewById(R.id.recycle_view) != null);
        return list;
    }

    /** Saves the editor's alarm; the host hands its result back to the list. */
    private static void save(Activity form) {
        Host.click(form.findViewById(R.id.btn_save));
        // Waits for the editor to be destroyed rather than only finishing, so that its result has
        // reached the list before assertions.
        HomeFixture.await(form::isDestroyed);
    }

    private static int rows(Activity list) {
        // Reads the adapter's count, not the child views, so it does not depend on which rows are
        // laid out.
        return ((RecyclerView) list.findViewById(R.id.recycle_view)).getAdapter().getItemCount();
    }

    @Test
    public void aLunchAlarmIsAddedSwitchedOffAndDeletedFromTheList() {
        Activity list = list("alarm");
        // A list with no alarms shows ll_nodata.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_nodata).getVisibility());

        Host.click(list.findViewById(R.id.fab_add));
        // The fab click only records an intent, so the test starts the editor from that intent
        // itself.
        Activity form = Host.start(Host.nextStarted());
        Host.click(form.findViewById(R.id.sort_meal));
        Host.click(form.findViewById(R.id.radio2));
        TimePicker time = (TimePicker) form.findViewById(R.id.time_picker);
        time.setHour(12);
        time.setMinute(5);
        Host.click(form.findViewById(R.id.cb_senior1));
        save(form);
        HomeFixture.await(() -> list.findViewById(R.id.sw_use) != null);

        JsonObject sent = cloud.received("/mobile/set_alarm_info").get(0).json();
        assertEquals("MEAL", sent.get("ALARM_CODE").getAsString());
        // The days were left untouched and "01111111" came back, which shows the editor opens with
        // every day on.
        assertEquals("01111111", sent.get("ALARM_DATE").getAsString());
        assertTrue(Host.texts(list).contains(list.getString(R.string.lunch)));
        // 12:05 is shown in twelve-hour form with a PM prefix.
        assertTrue(Host.texts(list).contains("PM 12:05"));

        Host.click(list.findViewById(R.id.sw_use));
        // A third alarm fetch is awaited, after the one on opening and the one after saving, so
        // the switch state comes from reloaded data.
        HomeFixture.await(() -> cloud.received("/get_alarm").size() == 3);
        HomeFixture.await(() -> !((CompoundButton) list.findViewById(R.id.sw_use)).isChecked());

        Host.click(list.findViewById(R.id.btn_delete));
        // Deleting needs the positive button of the confirmation dialog; afterwards the list is
        // empty and ll_nodata is visible again.
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        HomeFixture.await(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void withoutContentNothingIsSavedAndTheEditorSaysSo() {
        Activity form = Host.start(new Intent(Host.app(), AddAlarmContainerActivity.class).putExtra("MODE", "alarm"));
        // Runs 300 ms so the editor finishes setting up before the save click.
        Host.run(300);
        Host.click(form.findViewById(R.id.btn_save));

        // With no content the editor shows this toast, stays open and posts nothing.
        assertEquals(form.getString(R.string.must_need_title), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(cloud.received("/mobile/set_alarm_info").isEmpty());
    }

    @Test
    public void withoutDaysAMedicationRingsOnceOnTheNextDayWhenItsTimeHasPassed() {
        Calendar now = Calendar.getInstance();
        // At exactly 00:00 the time has not passed yet, so the next-day expectation below would
        // fail; the test is skipped then.
        Assume.assumeFalse(now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) == 0);
        Activity list = list("medicine");
        Host.click(list.findViewById(R.id.fab_add));
        Activity form = Host.start(Host.nextStarted());
        // Every day starts on, as the lunch test shows, so a click on each of the seven turns them
        // all off and leaves the alarm without days.
        for (int day : new int[]{R.id.btn_day1, R.id.btn_day2, R.id.btn_day3, R.id.btn_day4, R.id.btn_day5,
                R.id.btn_day6, R.id.btn_day7}) {
            Host.click(form.findViewById(day));
        }
        ((TimePicker) form.findViewById(R.id.time_picker)).setHour(0);
        ((TimePicker) form.findViewById(R.id.time_picker)).setMinute(0);
        ((android.widget.TextView) form.findViewById(R.id.tv_content)).setText("Vitamin");
        save(form);

        JsonObject sent = cloud.received("/mobile/set_alarm_info").get(0).json();
        String[] days = {"00000001", "01000000", "00100000", "00010000", "00001000", "00000100", "00000010"};
        // Indexed by today: on Saturday 7 % 7 = 0 picks "00000001" (Sunday), and on Monday 2 picks
        // "00100000" (Tuesday), which is always the day after today.
        assertEquals(days[now.get(Calendar.DAY_OF_WEEK) % 7], sent.get("ALARM_DATE").getAsString());
        assertEquals("false", sent.get("ALARM_PERIOD").getAsString());
        assertEquals("MEDICATION", sent.get("ALARM_CODE").getAsString());
        HomeFixture.await(() -> Host.texts(list).contains("Vitamin"));
    }

    @Test
    public void aTappedAlarmOpensInTheEditorAndKeepsItsNumber() {
        // "00000011" marks the last two positions, Saturday and Sunday, which is why btn_day6 is
        // checked and btn_day1 is not.
        String no = HomeRoutes.alarm("m1", "18:30:00", "EXERCISE", "운동", "Stretching", "00000011", "Y");
        Activity list = list("alarm");
        HomeFixture.await(() -> rows(list) == 1);
        Host.click(((RecyclerView) list.findViewById(R.id.recycle_view)).getChildAt(0));
        Activity form = Host.start(Host.nextStarted());
        Host.run(300);
        assertTrue(((CompoundButton) form.findViewById(R.id.sort_exercise)).isChecked());
        assertTrue(((CompoundButton) form.findViewById(R.id.btn_day6)).isChecked());
        assertFalse(((CompoundButton) form.findViewById(R.id.btn_day1)).isChecked());

        ((TimePicker) form.findViewById(R.id.time_picker)).setHour(19);
        // Only the hour changes, so the update keeps the number and days, and the list shows 19:30
        // as PM 07:30.
        save(form);

        JsonObject sent = cloud.received("/mobile/update_alarm_info").get(0).json();
        assertEquals(no, sent.get("ALARM_NO").getAsString());
        assertEquals("00000011", sent.get("ALARM_DATE").getAsString());
        HomeFixture.await(() -> Host.texts(list).contains("PM 07:30"));
    }
}
