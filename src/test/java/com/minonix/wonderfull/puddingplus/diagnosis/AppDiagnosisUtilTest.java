/*
 * Follows the app diagnosis from start to upload. beginAppDiagnosis turns logcat debugging on and
 * schedules an alarm whose intent targets DiagnosisService. The test writes a line to the log file
 * and then runs that intent by hand. The service uploads the zipped log to the server's /logger
 * route with action uplogger, shows a success toast, deletes the log and turns debugging off.
 * setUp mounts external storage because the log file is written there, and tearDown resets
 * LogcatConstant.DEBUG so a failed run does not leave logging on.
 */
package com.minonix.wonderfull.puddingplus.diagnosis;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.minonix.applogcat.LogcatConstant;
import com.minonix.applogcat.log.GlobalConstant;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's diagnosis: logging on, and the log zipped and uploaded (uplogger) when its alarm fires. */
@RunWith(RobolectricTestRunner.class)
public class AppDiagnosisUtilTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        // the phone's storage, where the log is written
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
        LogcatConstant.DEBUG = false;
    }

    /**
     * Polls for up to five seconds, letting Host run work 50 ms at a time. It then runs 100 ms
     * more, so work that follows the awaited event (the toast, the file deletion) can finish
     * before the later checks.
     */
    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(100);
        return condition.getAsBoolean();
    }

    @Test
    public void theLogIsUploadedWhenTheAlarmFiresThenDeleted() throws IOException {
        AppDiagnosisUtil.beginAppDiagnosis(Host.app(), 600);
        assertTrue(LogcatConstant.DEBUG);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The argument is in seconds: 600 s is 600,000 ms. The alarm must be more than 590,000 ms
        // ahead, which leaves ten seconds for time already passed.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 590_000);
        // The alarm's PendingIntent holds the intent it will send, and that intent must target
        // DiagnosisService.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DiagnosisService.class.getName(), fired.getComponent().getClassName());

        File log = new File(GlobalConstant.logFilePath);
        // Appending keeps whatever logging already wrote and makes sure the file exists and is not
        // empty before the upload.
        try (FileWriter out = new FileWriter(log, true)) {
            out.write("video call failed\n");
        }
        // The scheduled alarm is not delivered on its own in this run. So the service is built
        // with the saved intent and handleIntent is called directly.
        Robolectric.buildIntentService(DiagnosisService.class, fired).create().handleIntent();

        assertTrue(await(() -> !cloud.received("/logger").isEmpty()));
        Cloud.Request upload = cloud.received("/logger").get(0);
        assertEquals("uplogger", upload.json().get("action").getAsString());
        // The uploaded file part must start with "PK", the signature of a zip archive.
        assertTrue(upload.parts.get("file").startsWith("PK"));
        assertTrue(await(() -> Host.app().getString(R.string.diagnostic_log_uploaded_success).equals(ShadowToast.getTextOfLatestToast())));
        // After a successful upload, the log file is removed and debug logging is back off.
        assertFalse(log.exists());
        assertFalse(LogcatConstant.DEBUG);
    }
}
