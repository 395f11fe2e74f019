/*
 * Drives ChoiceSeniorActivity under Robolectric against a local Cloud that each test resets, with
 * a robot already bound to the signed-in manager by Steps.boundAsManager. Each test seeds zero,
 * one or two seniors through BindRoutes.senior and starts the screen. It waits with Steps.until
 * for the loaded rows to show, then checks which rows are visible and which intent a tap on add or
 * edit starts. The "mode" extra says add or update, and "who" names the slot, 1 or 2.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.Steps;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BindRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Picking which of a robot's (at most two) seniors to edit, or adding one. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceSeniorActivityTest {
    /**
     * Started and reset before every test, so routes and received requests from one test never
     * carry into the next.
     */
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        // AccountUtil caches login data; clearing it here and in tearDown makes each test begin
        // from what boundAsManager writes.
        AccountUtil.clearCache();
        Steps.boundAsManager(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void withOneSeniorItShowsItAndAddsTheSecond() {
        // With one senior seeded, the next free slot is 2, as the "who" extra asserted below
        // shows.
        BindRoutes.senior(Steps.ROBOT, "Grandma", "2", "");
        Activity choice = Host.start(new Intent(Host.app(), ChoiceSeniorActivity.class));
        // The seniors arrive from the cloud after the screen starts, so assertions wait for the
        // first row instead of reading views right after start.
        Steps.until(() -> choice.findViewById(R.id.ll_senior1).isShown());

        assertTrue(Host.texts(choice).contains("Grandma"));
        assertFalse(choice.findViewById(R.id.ll_senior2).isShown());
        Host.click(choice.findViewById(R.id.btn_add));
        Intent add = Steps.nextStarted();
        assertEquals(AddSeniorActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("mode"));
        // The default of 0 makes a missing extra fail the assertion rather than match by chance.
        assertEquals(2, add.getIntExtra("who", 0));
        // The chooser finishes itself once it has handed off to AddSeniorActivity.
        assertTrue(choice.isFinishing());
    }

    @Test
    public void withTwoSeniorsEachOpensItsOwnSlotAndNoneCanBeAdded() {
        BindRoutes.senior(Steps.ROBOT, "Grandma", "2", "");
        BindRoutes.senior(Steps.ROBOT, "Grandpa", "1", "");
        Activity choice = Host.start(new Intent(Host.app(), ChoiceSeniorActivity.class));
        // Waiting on the second row means both seniors have been loaded into the views.
        Steps.until(() -> choice.findViewById(R.id.ll_senior2).isShown());

        assertTrue(Host.texts(choice).contains("Grandpa"));
        Host.click(choice.findViewById(R.id.btn_add));
        // With both slots taken, the add button starts nothing, so Host.nextStarted yields null.
        assertNull(Host.nextStarted());
        Host.click(choice.findViewById(R.id.iv_senior2));
        Intent edit = Steps.nextStarted();
        assertEquals("update", edit.getStringExtra("mode"));
        // Tapping the second senior's image edits slot 2 in update mode.
        assertEquals(2, edit.getIntExtra("who", 0));
    }

    @Test
    public void withNoSeniorOnlyTheAddEntryShowsAndAddsTheFirst() {
        Activity choice = Host.start(new Intent(Host.app(), ChoiceSeniorActivity.class));
        Steps.until(() -> choice.findViewById(R.id.ll_add).isShown());

        assertFalse(choice.findViewById(R.id.ll_senior1).isShown());
        Host.click(choice.findViewById(R.id.btn_add));
        Intent add = Steps.nextStarted();
        assertEquals("add", add.getStringExtra("mode"));
        // With no senior, only the add entry shows and the first free slot is 1.
        assertEquals(1, add.getIntExtra("who", 0));
    }

    @Test
    public void aServerErrorOnTheSeniorsLeavesTheScreenOpen() {
        BindRoutes.senior(Steps.ROBOT, "Grandma", "2", "");
        // the care server answers the seniors' read with a server error (no body)
        cloud.failing("/get_elderly_info", () -> {
            Activity choice = Host.start(new Intent(Host.app(), ChoiceSeniorActivity.class));
            // Waits for the request to reach the cloud, then lets a further second pass so the
            // error answer is handled before the screen is checked.
            Steps.until(() -> !cloud.received("/get_elderly_info").isEmpty());
            long answered = System.currentTimeMillis() + 1000;
            Steps.until(() -> System.currentTimeMillis() > answered);

            // A failed read neither closes the chooser nor shows a senior row.
            assertFalse(choice.isFinishing());
            assertFalse(choice.findViewById(R.id.ll_senior1).isShown());
        });
    }
}
