/*
 * Exercises McuManager through RobotServices. Before each test the singleton is cleared and the
 * MCU feature is declared. getInstance is expected to succeed only while both the MCU feature and
 * the MCU service are present, and to throw UnsupportedOperationException otherwise. Commands go
 * out through sendCommand, whose string result is checked. Unsolicited reports pushed with
 * RobotServices.report reach a registered McuEventCallback until it is unregistered.
 */
package com.minonix.mcu;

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

import standin.RobotServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The robot's MCU, called as a robot app calls it, against the stand-in MCU service. */
@RunWith(RobolectricTestRunner.class)
public class McuManagerTest {
    @Before
    public void setUp() {
        // each robot app is a process of its own, with no McuManager yet
        ReflectionHelpers.setStaticField(McuManager.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(MinonixCore.FEATURE_MCU, true);
    }

    @Test
    public void aCommandSetsWhatARequestReadsBackAndTheMcuReportsReachTheListener() throws Exception {
        RobotServices.install();
        McuManager mcu = McuManager.getInstance();
        List<String> reports = new ArrayList<>();
        McuEventCallback listener = new McuEventCallback() {
            @Override
            public void onReceiveUnsolicitedMsg(int type, int addr, int cmdId, byte[] data, int len) {
                reports.add(type + "/" + addr + "/" + cmdId + "/" + new String(data, 0, len));
            }
        };
        mcu.registerListener(listener);

        // A no-response command carrying bytes {1, 2} is expected to answer "ok". The
        // request-response command that follows reads them back as "0102", two hex digits per
        // byte.
        assertEquals("ok", mcu.sendCommand(McuManager.TYPE_NO_RSP, McuManager.ADDR_GD, 0x10, new byte[] {1, 2}, 2));
        assertEquals("0102", mcu.sendCommand(McuManager.TYPE_REQ_RSP, McuManager.ADDR_GD, 0x10, null, 0));
        // 0x20 is 32, which is why the one report string expected below ends in "/32/on".
        RobotServices.report(McuManager.ADDR_2530, 0x20, "on".getBytes());
        mcu.unregisterListener(listener);
        // This report is sent after unregisterListener, so it must not reach the list; the list
        // keeps only the first report.
        RobotServices.report(McuManager.ADDR_2530, 0x21, "off".getBytes());

        assertEquals(List.of(McuManager.TYPE_UNSOL + "/" + McuManager.ADDR_2530 + "/32/on"), reports);
    }

    @Test
    public void withoutTheMcuFeatureOrServiceItIsRefused() {
        RobotServices.install();
        // The feature is removed first, then restored while the service is taken away, so each
        // refusal is tested with only one of the two missing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(MinonixCore.FEATURE_MCU, false);
        try {
            McuManager.getInstance();
            fail("no mcu feature");
        } catch (UnsupportedOperationException expected) {
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(MinonixCore.FEATURE_MCU, true);
        ShadowServiceManager.setServiceAvailability(MinonixCore.MCU_SERVICENAME, false);
        try {
            McuManager.getInstance();
            fail("no mcu service");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
