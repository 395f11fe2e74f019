/*
 * Checks the panel's habit list. The questions are loaded from the cloud and shown as three rows;
 * tapping one sends "VoiceServer/textToSpeech" so the robot speaks it and a success toast shows.
 * Swiping a row left and tapping the first button in its menu moves that question to the top of
 * the list. rows() and text() read the list's current views on each call, so they see the list
 * again after it reloads or reorders.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.PanelHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The panel's habit questions (custom/list), each spoken by the robot when tapped. */
@RunWith(RobolectricTestRunner.class)
public class HabitFragmentTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static boolean await(BooleanSupplier condition) {
        // Waits at most 5 s of real time, advancing the app 50 ms per step. The extra 100 ms lets
        // late work finish before the condition is read once more and returned.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(100);
        return condition.getAsBoolean();
    }

    private static List<View> rows(PanelHost host) {
        ListView list = host.findViewById(R.id.list);
        List<View> out = new ArrayList<>();
        // With no list yet the result is empty. List children without a layout_item_habit view are
        // skipped, so indexes count only habit rows.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.layout_item_habit);
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }

    private static String text(View row) {
        // Reads the question text from a row returned by rows().
        return ((TextView) row.findViewById(R.id.habit_custom_content)).getText().toString();
    }

    @Test
    public void theQuestionsComeFromTheCloudAndATapHasTheRobotSayIt() {
        PanelHost host = (PanelHost) Host.start(PanelHost.fragment(Host.app(), HabitFragment.class, true));
        // The cloud serves three questions, the second being "Time for a walk".
        assertTrue(await(() -> rows(host).size() == 3));
        assertEquals("Time for a walk", text(rows(host).get(1)));

        Host.click(rows(host).get(1));
        assertTrue(await(() -> host.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast())));
        // spoken() holds exactly the one tapped question, and the first command recorded is
        // text-to-speech.
        assertEquals(Arrays.asList("Time for a walk"), ControlRoutes.spoken());
        assertEquals("VoiceServer/textToSpeech", ControlRoutes.commands.get(0).get("action").getAsString());
    }

    @Test
    public void aQuestionCollectedFromItsMenuMovesToTheTop() {
        PanelHost host = (PanelHost) Host.start(PanelHost.fragment(Host.app(), HabitFragment.class, true));
        assertTrue(await(() -> rows(host).size() == 3));
        // Takes the raw list child at index 1 rather than its inner row, because the swipe menu
        // belongs to this outer view.
        ViewGroup row = (ViewGroup) ((ListView) host.findViewById(R.id.list)).getChildAt(1);
        Host.swipeLeft(row);
        Host.run(300);

        // The first child of the row's second child is the button tapped from the revealed menu.
        Host.click(((ViewGroup) row.getChildAt(1)).getChildAt(0));
        // The collected question is now the first row.
        assertTrue(await(() -> "Time for a walk".equals(text(rows(host).get(0)))));
    }
}
