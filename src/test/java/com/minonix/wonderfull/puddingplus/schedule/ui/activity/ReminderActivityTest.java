/*
 * Tests ReminderActivity, the calendar opened by intent, under Robolectric against a reset Cloud
 * server. Each test signs in with robot m1 online and saves one senior with number "1" for it. The
 * tenth helper finds the day-10 cell of the month in view, and tapping it opens the add dialog.
 * The tests then follow the schedule through the /set_calendar_info and /update_calendar_info
 * requests and the list the screen shows. A failing save and a delete that updates the list at
 * once are checked as well.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.Cloud;
import standin.HomeRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older calendar screen (opened by intent): a day's schedule added, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        List<SeniorInfo> seniors = new ArrayList<>();
        // Senior number "1" is the value the saved request's ELDERLY_NO must carry.
        seniors.add(new SeniorInfo("1", "Grandma", "", "2", "", "", "", "", "", "", ""));
        SharedPrefManager.getInstance(Host.app()).setSeniorList("m1", seniors);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** The cell of the tenth day of the month shown (the pager's page at its scroll position). */
    private static View tenth(Activity calendar) {
        ViewGroup pager = (ViewGroup) calendar.findViewById(R.id.calendarDateView);
        ViewGroup grid = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager child whose left edge equals the scroll position is the month in view; if
            // none matches, grid stays null and the next loop throws.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                grid = (ViewGroup) pager.getChildAt(i);
            }
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Matches the day text exactly, so only a cell reading "10" is returned.
            if ("10".equals(((TextView) cell.findViewById(R.id.tv_day)).getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError("no tenth day");
    }

    @Test
    public void aDaysScheduleIsAddedEditedAndDeleted() {
        Activity calendar = Host.start(new Intent(Host.app(), ReminderActivity.class));
        HomeFixture.await(() -> calendar.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // The current year and month with day 10, in the same form the request's START_DATE must
        // have.
        String day = new SimpleDateFormat("yyyy-MM-").format(Calendar.getInstance().getTime()) + "10";

        Host.click(tenth(calendar));
        Dialog add = Host.dialog();
        assertTrue(Host.texts(calendar).contains(day + " 스케줄"));
        ((EditText) add.findViewById(R.id.et_name)).setText("Hospital visit");
        Host.click(add.findViewById(R.id.btn_save));
        // Saving with no senior ticked only shows this toast, and the dialog stays open for the
        // next clicks.
        assertEquals(calendar.getString(R.string.plz_select_senior), ShadowToast.getTextOfLatestToast());
        Host.click(add.findViewById(R.id.cb_senior1));
        Host.click(add.findViewById(R.id.rb_02));
        Host.click(add.findViewById(R.id.btn_save));
        RecyclerView list = (RecyclerView) calendar.findViewById(R.id.recycle_view);
        // The adapter may still be null right after the save, so the wait checks it before
        // counting items.
        HomeFixture.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        JsonObject sent = cloud.received("/set_calendar_info").get(0).json();
        assertEquals(day, sent.get("START_DATE").getAsString());
        assertEquals("1", sent.get("ELDERLY_NO").getAsString());
        assertTrue(Host.texts(calendar).contains("Hospital visit"));
        // The option chosen with rb_02 is shown in the list as 매월.
        assertTrue(Host.texts(calendar).contains("매월"));

        Host.click(calendar.findViewById(R.id.btn_popup));
        // btn_popup opens a menu dialog, and its edit item opens the edit dialog.
        Host.click(Host.dialog().findViewById(R.id.edit));
        Dialog edit = Host.dialog();
        EditText name = (EditText) edit.findViewById(R.id.et_name);
        // The edit dialog fills in the name after it opens, so the new text is set only once the
        // old one is shown.
        HomeFixture.await(() -> "Hospital visit".equals(name.getText().toString()));
        name.setText("Dentist");
        Host.click(edit.findViewById(R.id.btn_save));
        HomeFixture.await(() -> Host.dialog() == null && Host.texts(calendar).contains("Dentist"));
        // The update must name calendar entry "1", the entry the add created.
        assertEquals("1", cloud.received("/update_calendar_info").get(0).json().get("CALENDAR_NO").getAsString());

        Host.click(calendar.findViewById(R.id.btn_popup));
        Host.click(Host.dialog().findViewById(R.id.delete));
        HomeFixture.await(() -> calendar.getString(R.string.dynamic_info_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // A fresh screen showing no data proves the delete reached the server, not just the list
        // on screen.
        Activity again = Host.start(new Intent(Host.app(), ReminderActivity.class));
        HomeFixture.await(() -> again.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aScheduleTheCareServerFailsToSaveIsSaidNotSaved() {
        Activity calendar = Host.start(new Intent(Host.app(), ReminderActivity.class));
        HomeFixture.await(() -> calendar.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        Host.click(tenth(calendar));
        Dialog add = Host.dialog();
        ((EditText) add.findViewById(R.id.et_name)).setText("Hospital visit");
        Host.click(add.findViewById(R.id.cb_senior1));

        // The save fails only while the block runs, and the wait needs both the recorded request
        // and the not-saved toast.
        cloud.failing("/set_calendar_info", () -> {
            Host.click(add.findViewById(R.id.btn_save));
            HomeFixture.await(() -> !cloud.received("/set_calendar_info").isEmpty()
                    && calendar.getString(R.string.not_saved).equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the failed save the add dialog is still open, so the typed entry is not lost.
        assertTrue(add.isShowing());
    }

    @Test
    public void aDeletedScheduleLeavesTheListAtOnce() {
        String month = new SimpleDateFormat("yyyy-MM-").format(Calendar.getInstance().getTime());
        // Seeds two entries for robot m1 and senior "1", on days 10 and 12 of the current month.
        HomeRoutes.calendar("m1", "Hospital visit", month + "10", "1");
        HomeRoutes.calendar("m1", "Dentist", month + "12", "1");
        Activity calendar = Host.start(new Intent(Host.app(), ReminderActivity.class));
        RecyclerView list = (RecyclerView) calendar.findViewById(R.id.recycle_view);
        HomeFixture.await(() -> list.getChildCount() == 2);

        // The first row is Hospital visit, the entry the asserts below expect gone.
        Host.click(list.getChildAt(0).findViewById(R.id.btn_popup));
        Host.click(Host.dialog().findViewById(R.id.delete));
        HomeFixture.await(() -> calendar.getString(R.string.dynamic_info_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // The row is gone right after the toast, without reopening the screen.
        assertFalse(Host.texts(calendar).contains("Hospital visit"));
        assertTrue(Host.texts(calendar).contains("Dentist"));
    }
}
