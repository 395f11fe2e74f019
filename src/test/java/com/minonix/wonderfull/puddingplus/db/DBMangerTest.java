/*
 * Checks the video-call error log kept through DBManger. One addLog call must leave a row in the
 * phone's database holding the message, the extra text and a "robot:user" id. It must also send
 * the same entry to the server, where ControlRoutes records it in errorLogs. setUp signs in first,
 * because the stored user id is built from the signed-in robot and user.
 */
package com.minonix.wonderfull.puddingplus.db;

import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.db.valueobject.VoLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The video-call error log, kept in the phone's database and reported to the care server. */
@RunWith(RobolectricTestRunner.class)
public class DBMangerTest {

    @Before
    public void setUp() {
        Cloud cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        // the manager lives as long as the process; each test is a new process here
        ReflectionHelpers.setStaticField(DBManger.class, "instance", null);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /**
     * Polls the condition, letting Host run queued work 50 ms at a time, for up to five seconds of
     * wall-clock time. It returns the last value so the caller can assert on it.
     */
    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void anErrorIsKeptAndReported() {
        DBManger.withDB(Host.app()).withSQLLog().addLog(Host.app(), "ice failed", "room 7");

        List<VoLog> kept = DBManger.withDB(Host.app()).withSQLLog().getList();
        assertEquals(1, kept.size());
        assertEquals("ice failed", kept.get(0).COL_1);
        assertEquals("room 7", kept.get(0).COL_2);
        assertEquals(ControlRoutes.ROBOT + ":" + ControlRoutes.USER, kept.get(0).userId);
        // The report goes out asynchronously, so the test waits for it. The message travels as
        // VIDEOCALL_ERROR_MESSAGE and the second text as ETC2.
        assertTrue(await(() -> ControlRoutes.errorLogs.size() == 1));
        assertEquals("ice failed", ControlRoutes.errorLogs.get(0).get("VIDEOCALL_ERROR_MESSAGE").getAsString());
        assertEquals("room 7", ControlRoutes.errorLogs.get(0).get("ETC2").getAsString());
    }
}
