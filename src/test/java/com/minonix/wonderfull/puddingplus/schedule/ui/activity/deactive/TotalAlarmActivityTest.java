/*
 * Tests TotalAlarmActivity: the first pager page lists only MEDICATION alarms ordered by time, and
 * the second page lists the other kinds. setUp stores two medication alarms and one GAME alarm for
 * robot m1.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity.deactive;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.HomeRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older tabbed alarm screen (opened by intent): medication first, schedules second. */
@RunWith(RobolectricTestRunner.class)
public class TotalAlarmActivityTest {

    @Before
    public void setUp() {
        Cloud cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        // The night pill is stored before the morning one, so a list in time order differs from
        // one in storage order.
        HomeRoutes.alarm("m1", "21:00:00", "MEDICATION", "약먹기", "Night pill", "01111111", "Y");
        HomeRoutes.alarm("m1", "08:00:00", "MEDICATION", "약먹기", "Morning pill", "01111111", "Y");
        HomeRoutes.alarm("m1", "10:00:00", "GAME", "게임", "Quiz", "01111111", "Y");
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void theFirstTabListsMedicationByTimeAndTheSecondTheRest() {
        Activity total = Host.start(new Intent(Host.app(), TotalAlarmActivity.class));
        ViewPager pager = (ViewPager) total.findViewById(R.id.viewPager);
        HomeFixture.await(() -> pager.getAdapter() != null);

        // The first child of the pager is read as the first page.
        RecyclerView medication = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycle_view);
        assertEquals(2, medication.getAdapter().getItemCount());
        // Morning (08:00) comes before night (21:00), and the GAME alarm is left out of the
        // medication list.
        assertEquals("Morning pill", name(medication, 0));
        assertEquals("Night pill", name(medication, 1));

        pager.setCurrentItem(1);
        // Runs 300 ms after switching pages so the second page is laid out before its text is
        // read.
        Host.run(300);
        assertTrue(Host.texts(total).contains("Quiz"));
    }

    private static String name(RecyclerView list, int position) {
        // The holder for the position is read directly, so both rows must be laid out; the page is
        // not scrolled first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }
}
