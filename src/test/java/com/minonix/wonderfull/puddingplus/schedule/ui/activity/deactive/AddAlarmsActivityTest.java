/*
 * Tests the tabbed alarm form AddAlarmsActivity. It has two AlarmFragment pages in a
 * CustomViewPager: page 0 for medication, with no sort choice, and page 1 for other schedules,
 * with sorts. It checks how the form is reached from TotalAlarmActivity and how a save posts to
 * /mobile/set_alarm_info. It also checks how the POSITION, MODE and NUMBER extras choose the
 * opening page, prefill an alarm to edit and lock paging. setUp logs in robot m1 and registers
 * senior "1", Grandma, with the cloud, so the pages list her as cb_senior1.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity.deactive;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;
import com.minonix.wonderfull.puddingplus.schedule.ui.fragment.AlarmFragment;
import com.minonix.wonderfull.puddingplus.schedule.ui.others.CustomViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.HomeRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older tabbed alarm form (opened by intent): a medication page and a schedule page. */
@RunWith(RobolectricTestRunner.class)
public class AddAlarmsActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        HomeRoutes.senior("m1", "1", "Grandma");
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static CustomViewPager pager(Activity form) {
        CustomViewPager pager = (CustomViewPager) form.findViewById(R.id.view_pager);
        // Both pages must be attached before any lookup, so the form is used only once the pager
        // holds two children.
        HomeFixture.await(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        return pager;
    }

    private static View page(CustomViewPager pager, int index) {
        // The fragment for a position comes from the adapter, so the page's views are found
        // whether or not that page is currently shown.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        assertTrue(page instanceof AlarmFragment);
        return page.getView();
    }

    @Test
    public void theAddButtonOpensBothPagesAndASavedMedicationComesBack() {
        Activity total = Host.start(new Intent(Host.app(), TotalAlarmActivity.class));
        HomeFixture.await(() -> ((ViewPager) total.findViewById(R.id.viewPager)).getAdapter() != null);
        Host.click(total.findViewById(R.id.fab_add));
        Activity form = Host.start(Host.nextStarted());
        CustomViewPager pager = pager(form);

        assertEquals(0, pager.getCurrentItem());
        View medication = page(pager, 0);
        View schedule = page(pager, 1);
        assertEquals(form.getString(R.string.medicine), ((TextView) medication.findViewById(R.id.tv_alarm_title)).getText().toString());
        // Only the schedule page shows the rg_sort choice of kinds; the medication page hides it.
        assertEquals(View.GONE, medication.findViewById(R.id.rg_sort).getVisibility());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.rg_sort).getVisibility());
        assertEquals("Grandma", ((TextView) schedule.findViewById(R.id.cb_senior1)).getText().toString());

        ((TimePicker) medication.findViewById(R.id.time_picker)).setHour(8);
        ((TimePicker) medication.findViewById(R.id.time_picker)).setMinute(30);
        ((TextView) medication.findViewById(R.id.tv_content)).setText("Vitamin");
        Host.click(medication.findViewById(R.id.cb_senior1));
        Host.click(medication.findViewById(R.id.btn_save));
        // Saving from the medication page sends code MEDICATION and Grandma's number, then closes
        // the form.
        HomeFixture.await(form::isFinishing);

        JsonObject sent = cloud.received("/mobile/set_alarm_info").get(0).json();
        assertEquals("MEDICATION", sent.get("ALARM_CODE").getAsString());
        assertEquals("1", sent.get("ELDERLY_NO").getAsString());
        Activity again = Host.start(new Intent(Host.app(), TotalAlarmActivity.class));
        // A newly started list shows the saved medication, so the alarm was stored by the cloud.
        HomeFixture.await(() -> Host.texts(again).contains("Vitamin"));
    }

    @Test
    public void anAlarmToEditOpensOnItsPageFilledInWithPagingLocked() {
        // Stores a GAME alarm on Saturday and Sunday, "00000011", and passes its number with MODE
        // edit.
        String no = HomeRoutes.alarm("m1", "10:00:00", "GAME", "게임", "Quiz", "00000011", "Y");
        Activity form = Host.start(new Intent(Host.app(), AddAlarmsActivity.class)
                .putExtra("POSITION", 1).putExtra("MODE", "edit").putExtra("NUMBER", no));
        CustomViewPager pager = pager(form);

        // POSITION 1 opens the schedule page, and in edit mode the pager cannot be swiped to the
        // other page.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(pager.isPagingEnabled());
        View schedule = page(pager, 1);
        assertTrue(((CompoundButton) schedule.findViewById(R.id.sort_game)).isChecked());
        assertEquals("Quiz", ((TextView) schedule.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(((CompoundButton) schedule.findViewById(R.id.btn_day1)).isChecked());
    }

    @Test
    public void openedOnTheSchedulePageItsTabIsSelectedAndTheMedicationTabTurnsBack() {
        Activity form = Host.start(new Intent(Host.app(), AddAlarmsActivity.class).putExtra("POSITION", 1));
        CustomViewPager pager = pager(form);
        TabLayout tabs = (TabLayout) form.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(form.getString(R.string.medicine), ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.text)).getText().toString());

        // The click goes to the custom view's parent, the tab's own view, which selects the tab.
        Host.click((View) tabs.getTabAt(0).getCustomView().getParent());
        Host.click(page(pager, 0).findViewById(R.id.cb_senior1));

        assertEquals(0, pager.getCurrentItem());
        // After turning back, the medication page's senior box is checked, so the page is still in
        // use.
        assertTrue(((CompoundButton) page(pager, 0).findViewById(R.id.cb_senior1)).isChecked());
    }
}
