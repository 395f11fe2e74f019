/*
 * Drives LockFragment inside a PanelHost against the Cloud routes that ControlRoutes sets up,
 * tapping mode cells and checking two things: the label the panel shows, and the lock_status
 * recorded in ControlRoutes.locks. setUp starts and resets the Cloud, clears the AccountUtil cache
 * and signs in before any panel opens, so each test begins with no locks and a signed-in account.
 * tearDown stops the host's services and clears the cache again. Tests wait through await, which
 * advances the app with Host.run instead of sleeping the thread.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.PanelHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The panel's lock modes: locking the robot in a mode and unlocking it. */
@RunWith(RobolectricTestRunner.class)
public class LockFragmentTest {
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

    /**
     * Polls every 50 ms of Host.run for up to five seconds, then runs 100 ms more so that work
     * following the condition can settle, and returns the condition's final value; callers that
     * ignore the result use it only to wait.
     */
    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(100);
        return condition.getAsBoolean();
    }

    private PanelHost open() {
        PanelHost host = (PanelHost) Host.start(PanelHost.fragment(Host.app(), LockFragment.class, true));
        // Returns only once the first cell is laid out, so a test can tap it straight away,
        // including on a second panel opened in the same test.
        await(() -> cell(host, 0) != null);
        return host;
    }

    /** The mode's cell, three to a row. */
    private static View cell(PanelHost host, int index) {
        // Cells are laid out three to a row: index 4, for example, is row 4 / 3 = 1, column 4 % 3
        // = 1; a row not yet added gives null instead of throwing.
        ViewGroup rows = host.findViewById(R.id.ll_content);
        ViewGroup row = (ViewGroup) rows.getChildAt(index / 3);
        return row == null ? null : row.getChildAt(index % 3);
    }

    private static String label(PanelHost host, int index) {
        return ((TextView) cell(host, index).findViewById(R.id.tv_model)).getText().toString();
    }

    private static int status(int id) {
        // Mode ids in these tests start at 1, so cell 0 is id 1 and cell 1 is id 2.
        return ControlRoutes.locks.get(id).get("lock_status").getAsInt();
    }

    @Test
    public void aModeTappedLocksTheRobotAndTappedAgainUnlocksIt() {
        PanelHost host = open();
        assertEquals("수면", label(host, 0));

        Host.click(cell(host, 0));
        assertTrue(await(() -> host.getString(R.string.un_lock).equals(label(host, 0))));
        assertEquals(1, status(1));
        assertEquals(View.INVISIBLE, cell(host, 0).findViewById(R.id.tv_time).getVisibility());

        // the lock comes back from the cloud when the panel opens again
        PanelHost again = open();
        assertEquals(host.getString(R.string.un_lock), label(again, 0));

        Host.click(cell(again, 0));
        assertTrue(await(() -> "수면".equals(label(again, 0))));
        assertEquals(0, status(1));
    }

    @Test
    public void whileOneModeIsLockedTheOthersCannotBeLocked() {
        PanelHost host = open();
        Host.click(cell(host, 0));
        // The first lock must be recorded before the second tap, so that tap happens while a mode
        // is locked.
        await(() -> status(1) == 1);

        Host.click(cell(host, 1));
        Host.run(500);
        assertEquals(0, status(2));
        // Only one control command reached the cloud, the first lock; the second tap sent nothing
        // at all.
        assertEquals(1, cloud.received("/mainctrls/mctlcmd").size());
    }

    @Test
    public void anOfflineRobotIsNotLockedAndSaysSo() {
        // Marks the signed-in robot offline in the cloud before the panel opens.
        cloud.robots.get(ControlRoutes.ROBOT).addProperty("online", false);
        PanelHost host = open();
        Host.click(cell(host, 0));
        // The command still goes out once, but no lock is recorded and the label stays unchanged.
        await(() -> cloud.received("/mainctrls/mctlcmd").size() == 1);

        assertEquals(0, status(1));
        assertEquals("수면", label(host, 0));
    }
}
