/*
 * Exercises UpdateManager through RobotServices. getInstance is expected to throw
 * UnsupportedOperationException while the Zigbee service is unavailable. A callback added from a
 * thread without a Looper is expected to be refused with IllegalArgumentException. In the working
 * case the manager is initialised with the app context, command bytes sent with SendCmd come back
 * to each added IComCallBack once the main looper runs, and the version set on RobotServices reads
 * back through GetZigBeeCurrentVerion.
 */
package com.minonix.update;

import android.content.Context;
import android.os.Looper;

import com.minonix.MinonixCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.RobotServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The robot's Zigbee module, called as a robot app calls it, against the stand-in Zigbee service. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Before
    public void setUp() {
        // each robot app is a process of its own, with no UpdateManager yet
        ReflectionHelpers.setStaticField(UpdateManager.class, "instance", null);
    }

    @Test
    public void aCommandIsAnsweredThroughTheCallbackAndTheVersionReadsBack() {
        RobotServices.install();
        // The version set here, before getInstance, is the value GetZigBeeCurrentVerion is
        // expected to return.
        RobotServices.zigbeeVersion = "2.1.0";
        Context context = RuntimeEnvironment.getApplication();
        UpdateManager update = UpdateManager.getInstance();
        update.InitUpdateManager(context);
        List<String> received = new ArrayList<>();
        IComCallBack callback = (data, len) -> received.add(new String(data, 0, len));
        update.addCallback(callback, null);

        // The six command bytes are expected back through the callback as "AT+VER". The callback
        // is removed before the second command, so received ends with that one entry.
        update.SendCmd("AT+VER".getBytes(), 6);
        shadowOf(Looper.getMainLooper()).idle();
        update.removeCallback(callback);
        update.SendCmd("AT".getBytes(), 2);
        shadowOf(Looper.getMainLooper()).idle();
        // UinitUpdateManager is called with the same context that InitUpdateManager was given.
        update.UinitUpdateManager(context);

        assertEquals(List.of("AT+VER"), received);
        assertEquals("2.1.0", update.GetZigBeeCurrentVerion());
    }

    @Test
    public void withoutTheZigbeeServiceOrALooperItIsRefused() throws Exception {
        RobotServices.install();
        ShadowServiceManager.setServiceAvailability(MinonixCore.ZIGBEE_SERVICENAME, false);
        try {
            UpdateManager.getInstance();
            fail("no zigbee service");
        } catch (UnsupportedOperationException expected) {
        }
        ShadowServiceManager.setServiceAvailability(MinonixCore.ZIGBEE_SERVICENAME, true);
        UpdateManager update = UpdateManager.getInstance();
        AtomicReference<Exception> thrown = new AtomicReference<>();
        // A plain Thread has no Looper, so addCallback is expected to throw there. An exception on
        // another thread would not fail the test, so it is kept in the AtomicReference; join makes
        // the value visible before it is read.
        Thread noLooper = new Thread(() -> {
            try {
                update.addCallback((data, len) -> { }, null);
            } catch (IllegalArgumentException e) {
                thrown.set(e);
            }
        });
        noLooper.start();
        noLooper.join();

        assertTrue(thrown.get() instanceof IllegalArgumentException);
    }
}
