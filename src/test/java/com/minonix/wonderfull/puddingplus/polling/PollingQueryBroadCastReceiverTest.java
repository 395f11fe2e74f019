/*
 * Checks PollingQueryBroadCastReceiver's schedule with a MasterListQueryTask whose callback counts
 * every run. The task runs once at registration and then once per interval until it is
 * unregistered. The test uses the task's own getPollingQueryTimeSpace as the interval, so it holds
 * whatever that value is.
 */
package com.minonix.wonderfull.puddingplus.polling;

import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;

/** The polling of the screens' queries: at once, then every interval, until unregistered. */
@RunWith(RobolectricTestRunner.class)
public class PollingQueryBroadCastReceiverTest {

    @Before
    public void setUp() {
        Cloud.start().reset();
        AccountUtil.clearCache();
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    @Test
    public void aTaskRunsAtOnceThenEachIntervalUntilUnregistered() {
        AtomicInteger runs = new AtomicInteger();
        // runs::incrementAndGet is handed in as the task's callback, so runs counts how many times
        // the query fired.
        MasterListQueryTask task = new MasterListQueryTask(runs::incrementAndGet);
        int interval = task.getPollingQueryTimeSpace();

        PollingQueryBroadCastReceiver.registerPollingQueryTask(Host.app(), task);
        // By half an interval only the first run, made at registration, has happened: 1.
        Host.run(interval / 2);
        assertEquals(1, runs.get());
        // At 2.5 intervals, runs at 0, 1 and 2 intervals give 3.
        Host.run(interval * 2);
        assertEquals(3, runs.get());

        PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(Host.app(), task);
        // Three more intervals after unregistering add nothing, so the count stays at 3.
        Host.run(interval * 3);
        assertEquals(3, runs.get());
    }
}
