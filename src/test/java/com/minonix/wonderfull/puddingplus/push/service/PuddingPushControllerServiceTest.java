/*
 * Starts PuddingPushControllerService with a JSON push in its intent extra and checks what a
 * diagnosis push does. The service must schedule an alarm that starts DiagnosisService about ten
 * minutes later, and it must switch LogcatConstant.DEBUG on. setUp marks external storage as
 * mounted for the diagnosis log. tearDown puts the static DEBUG flag back to false so that it does
 * not carry into other tests.
 */
package com.minonix.wonderfull.puddingplus.push.service;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.minonix.applogcat.LogcatConstant;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.diagnosis.DiagnosisService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push controller, started by an intent carrying a push. */
@RunWith(RobolectricTestRunner.class)
public class PuddingPushControllerServiceTest {
    @Before
    public void setUp() {
        Cloud cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        // the phone's storage, where the diagnosis log is written
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
        LogcatConstant.DEBUG = false;
    }

    @Test
    public void aDiagnosisPushTurnsTheDiagnosisOn() {
        Intent start = new Intent(Host.app(), PuddingPushControllerService.class);
        // The push is JSON with id, mt 2005, mcid set to the robot's serial and aps.content; mt
        // 2005 is what this test treats as the diagnosis push.
        start.putExtra("EXTRA_PUSH_MSG_CONTENT", "{\"id\":\"p1\",\"mt\":2005,\"mcid\":\"" + ControlRoutes.ROBOT
                + "\",\"aps\":{\"content\":\"Diagnose the app\"}}");
        Host.app().startService(start);

        AlarmManager alarms = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds of wall-clock time until some alarm is scheduled, since the
        // service handles the push off the calling thread.
        while (shadowOf(alarms).peekNextScheduledAlarm() == null && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no alarm for the diagnosis upload", alarm);
        assertEquals(DiagnosisService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The trigger must lie more than 590,000 ms (9 min 50 s) after the current time.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 590_000);
        assertTrue(LogcatConstant.DEBUG);
    }
}
