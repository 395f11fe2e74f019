/*
 * Robolectric tests follow Home's schedule card into the alarm list and the alarm form of a senior
 * cared for by robot m1. Alarms are seeded through HomeRoutes.alarm. HomeFixture.follow opens the
 * activity the last click started, and HomeFixture.await polls until a condition holds. The tests
 * add, switch off and delete an alarm, and check which alarms the card lists. They also check that
 * a refused reload or a failed switch leaves the list and the switch as they were.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;
import com.minonix.wonderfull.puddingplus.schedule.SchaduleActivity;
import com.minonix.wonderfull.puddingplus.schedule.schaduledetail.ScahduleDetailAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Cloud;
import standin.HomeRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From Home's schedule card to the senior's alarms: add, switch off, delete. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {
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

    @Test
    public void anAlarmAddedForTwoDaysIsListedSwitchedOffAndDeleted() {
        FragmentActivity home = HomeFixture.home();
        // Card 0 is the schedule card; while it has no alarms, its empty view is what opens the
        // list.
        Host.click(HomeFixture.card(home, 0).getView().findViewById(R.id.ll_nodata));
        Activity list = HomeFixture.follow();
        assertEquals(SchaduleActivity.class, list.getClass());

        Host.click(list.findViewById(R.id.tvRight));
        Activity form = HomeFixture.follow();
        assertEquals(ScahduleDetailAct.class, form.getClass());
        TimePicker time = (TimePicker) form.findViewById(R.id.time_picker);
        // Hour 7 and minute 30 must come back on the list as 07:30.
        time.setHour(7);
        time.setMinute(30);
        Host.click(form.findViewById(R.id.rlMemo));
        Dialog memo = Host.dialog();
        ((EditText) memo.findViewById(R.id.etMemo)).setText("Walk in the park");
        Host.click(memo.findViewById(R.id.tvConfirm));
        Host.click(form.findViewById(R.id.rlRe));
        Dialog days = Host.dialog();
        // Two days are ticked by their view ids; the list shows them as a suffix after a comma.
        Host.click(days.findViewById(R.id.rlMon));
        Host.click(days.findViewById(R.id.rlWed));
        Host.click(days.findViewById(R.id.tvConfirm));
        Host.click(form.findViewById(R.id.tvRight));

        // back on the list, which shows it without being opened again
        rows(list, 1);
        List<String> texts = Host.texts(list);
        assertTrue(texts.contains("07:30"));
        assertTrue(texts.contains("Walk in the park"));
        assertTrue(texts.contains(", 월수"));

        Switch use = (Switch) list.findViewById(R.id.switch_on_off);
        assertTrue(use.isChecked());
        Host.click(use);
        // The tap sends exactly one /useyn_alarm request, after which the switch reads off.
        HomeFixture.await(() -> cloud.received("/useyn_alarm").size() == 1);
        assertFalse(((Switch) list.findViewById(R.id.switch_on_off)).isChecked());

        Host.click(list.findViewById(R.id.row));
        Activity edit = HomeFixture.follow();
        Host.click(edit.findViewById(R.id.btnDelete));
        // With zero alarms, rows waits for the empty view instead of a row count.
        rows(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void anAlarmAddedFromHomeIsOnItsCardOnTheWayBack() {
        // Arguments in order: robot, time, kind, label, name, days, and the use flag ("Y" switched
        // on).
        HomeRoutes.alarm("m1", "08:00:00", "DEFAULT", "일반", "Breakfast", "01111111", "Y");
        FragmentActivity home = HomeFixture.home();
        HomeFixture.await(() -> HomeFixture.rows(home, 0) == 1);
        Host.click(home.findViewById(R.id.btn_detail));
        Activity form = HomeFixture.follow();
        ((TimePicker) form.findViewById(R.id.time_picker)).setHour(9);
        HomeFixture.saveEveryDay(form, "Tea");

        // Home's cards are made anew as it comes back
        HomeFixture.await(() -> HomeFixture.rows(home, 0) == 2);
        assertTrue(Host.texts(home).contains("Tea"));
    }

    @Test
    public void theCardListsTodaysSwitchedOnAlarmsByTimeWithoutMedication() {
        // Four alarms are seeded in no order: two switched on, one switched off and one
        // MEDICATION. Only Breakfast at 08:00 and then Lunch at 10:00 may be listed, sorted by
        // time.
        HomeRoutes.alarm("m1", "10:00:00", "MEAL", "일반", "Lunch", "01111111", "Y");
        HomeRoutes.alarm("m1", "08:00:00", "DEFAULT", "일반", "Breakfast", "01111111", "Y");
        HomeRoutes.alarm("m1", "09:00:00", "DEFAULT", "일반", "Switched off", "01111111", "N");
        HomeRoutes.alarm("m1", "07:00:00", "MEDICATION", "약먹기", "Pill", "01111111", "Y");
        FragmentActivity home = HomeFixture.home();
        RecyclerView card = (RecyclerView) HomeFixture.card(home, 0).getView().findViewById(R.id.recycle_view);
        HomeFixture.await(() -> card.getAdapter() != null);
        assertEquals(2, card.getAdapter().getItemCount());
        assertEquals("Breakfast", name(card, 0));
        assertEquals("Lunch", name(card, 1));
        assertEquals(View.GONE, HomeFixture.card(home, 0).getView().findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void aReloadTheServerRefusesKeepsTheAlarmsListed() {
        Activity list = breakfastList();
        Host.click(list.findViewById(R.id.row));
        Activity edit = HomeFixture.follow();

        // the care server no longer knows the robot, so the reload on the way back is refused
        cloud.robots.remove("m1");
        // The count is taken before going back. Waiting for it to grow makes sure the refused
        // reload happened before the list is checked.
        int loads = cloud.received("/get_alarm").size();
        Host.click(edit.findViewById(R.id.tvLeft));
        HomeFixture.await(() -> cloud.received("/get_alarm").size() > loads);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(Host.texts(list).contains("Breakfast"));
    }

    @Test
    public void aSwitchTheServerDidNotStoreTurnsBack() {
        Activity list = breakfastList();

        // The switch is tapped only while /useyn_alarm fails, so the request reaches a failing
        // server.
        cloud.failing("/useyn_alarm", () -> {
            Host.click(list.findViewById(R.id.switch_on_off));
            HomeFixture.await(() -> cloud.received("/useyn_alarm").size() == 1);
        });
        // The switch must return to checked once the failure comes back.
        HomeFixture.await(() -> ((Switch) list.findViewById(R.id.switch_on_off)).isChecked());
    }

    /** Opens the alarm list from Home's card, with one switched-on alarm, Breakfast, listed. */
    private static Activity breakfastList() {
        HomeRoutes.alarm("m1", "08:00:00", "DEFAULT", "일반", "Breakfast", "01111111", "Y");
        FragmentActivity home = HomeFixture.home();
        HomeFixture.await(() -> HomeFixture.rows(home, 0) == 1);
        // When the card has rows, its container opens the list instead of the empty view.
        Host.click(HomeFixture.card(home, 0).getView().findViewById(R.id.ll_container));
        Activity list = HomeFixture.follow();
        rows(list, 1);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((android.widget.TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Waits for the alarm list to show its alarms. */
    private static void rows(Activity list, int alarms) {
        View empty = list.findViewById(R.id.ll_nodata);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv);
        // For zero alarms, the adapter may have nothing to count, so the visible empty view is
        // awaited instead.
        HomeFixture.await(() -> alarms == 0 ? empty.getVisibility() == View.VISIBLE : rows.getAdapter().getItemCount() == alarms);
    }
}
