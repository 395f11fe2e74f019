/*
 * A Robolectric test of ReminderFragment placed in a bare FragmentActivity. It seeds three
 * calendar entries relative to this week's Monday and checks which ones the list shows and in what
 * order. It also checks the START_DATE of the request the fragment sends.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;

import org.joda.time.LocalDate;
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

/** The week's calendar entries, in the fragment no screen hosts (the host places it). */
@RunWith(RobolectricTestRunner.class)
public class ReminderFragmentTest {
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

    @Test
    public void theWeeksEntriesShowByDayAndOthersDoNot() {
        // withDayOfWeek(1) is ISO Monday of the current week in Joda-Time, so the seeded dates do
        // not depend on the day the test runs.
        LocalDate monday = new LocalDate().withDayOfWeek(1);
        // plusDays(6) is the Sunday of the same week, the last day the fragment should show.
        HomeRoutes.calendar("m1", "Dentist", monday.plusDays(6).toString(), "1");
        HomeRoutes.calendar("m1", "Hospital visit", monday.toString(), "2");
        // plusDays(7) is the next Monday, just outside the week, so it must not be listed.
        HomeRoutes.calendar("m1", "Next week", monday.plusDays(7).toString(), "1");

        FragmentActivity host = (FragmentActivity) Host.start(new Intent(Host.app(), FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReminderFragment()).commitNow();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recycle_view);
        // Waits for exactly two rows, the two entries that fall inside the week.
        HomeFixture.await(() -> list.getAdapter() != null && list.getChildCount() == 2);

        // The calendar search starts on this week's Monday.
        assertEquals(monday.toString(), cloud.received("/search_calendar_info").get(0).json().get("START_DATE").getAsString());
        // The Monday entry was seeded after the Sunday one but is listed first, so rows are
        // ordered by date, not by insertion.
        assertEquals("Hospital visit", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Dentist", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(Host.texts(host).contains("매월"));
        assertFalse(Host.texts(host).contains("Next week"));
    }
}
