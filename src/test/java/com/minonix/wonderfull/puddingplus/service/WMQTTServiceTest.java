/*
 * Checks that WMQTTService turns MQTT messages on the signed-in user's phone topic into popup and
 * call screens, and that it comes back after being stopped. Each test starts the service, either
 * directly, through its alarm or through the home screen, and waits in real time until the Broker
 * reports a subscription. It then publishes JSON and inspects the activity the app queues. Broker,
 * Cloud and AccountUtil are shared static state, so setUp resets and signs in before each test,
 * and tearDown stops services so the next test begins with no subscribed client.
 */
package com.minonix.wonderfull.puddingplus.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.popup.PopupActivity;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.ui.activity.AskCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.Broker;
import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The robot's alerts by MQTT, on the user's own topic. */
@RunWith(RobolectricTestRunner.class)
public class WMQTTServiceTest {

    @Before
    public void setUp() {
        // The cloud is reset and the account cache cleared before ControlRoutes.signIn runs, so
        // the sign-in is not mixed with data left by an earlier test.
        Cloud cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Broker.start();
        ControlRoutes.signIn(cloud);
        // the client of the test before has left
        await(() -> !Broker.subscribed(ControlRoutes.PHONE), 5000);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** Runs the app until the condition holds, while the broker and the client talk in real time. */
    private static boolean await(BooleanSupplier condition, long millis) {
        // Polls the condition and advances the app in 50 ms steps with Host.run until the deadline
        // passes. The last check runs once more after the loop, so a condition that became true
        // during the final step still counts.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Uses peek rather than a take, so the queued intent is still there for Host.nextStarted to
     * read afterwards.
     */
    private static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static void connect() {
        // The service counts as connected only when the broker sees a subscription to the phone
        // topic with "c" appended, not just the bare topic.
        Host.app().startService(new Intent(Host.app(), WMQTTService.class));
        assertTrue(await(() -> Broker.subscribed(ControlRoutes.PHONE + "c"), 15000));
    }

    @Test
    public void aMonitoringRequestOnTheUsersTopicOpensThePopup() {
        connect();
        // A monitoring action naming this robot's serial number must lead to PopupActivity in
        // "mqtt" mode, showing the check_monitor text.
        Broker.publish(ControlRoutes.PHONE, "{\"action_info\":\"monitoring\",\"pudding_serialnum\":\"" + ControlRoutes.ROBOT + "\"}");

        assertTrue(await(WMQTTServiceTest::started, 10000));
        Intent next = Host.nextStarted();
        assertEquals(PopupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mqtt", next.getStringExtra("MODE"));
        // Only the intent was queued, so the host has to launch the popup before its texts can be
        // read.
        Activity popup = Host.start(next);
        assertTrue(Host.texts(popup).contains(popup.getString(R.string.check_monitor)));
    }

    @Test
    public void aVideoCallToThisGuardianOnTheUsersTopicRingsOnThePhone() {
        connect();
        // The stored phone number equals the guardian_tel in the message, which is the case in
        // which the popup is expected to ring this phone.
        SharedPrefManager.getInstance(Host.app()).setPhoneNum(ControlRoutes.PHONE);
        Broker.publish(ControlRoutes.PHONE, "{\"action_info\":\"video_call\",\"pudding_serialnum\":\"" + ControlRoutes.ROBOT
                + "\",\"guardian_tel\":\"" + ControlRoutes.PHONE + "\",\"idx\":\"7\"}");

        assertTrue(await(WMQTTServiceTest::started, 10000));
        // Starting the popup makes it queue AskCallActivity in "calling" mode and finish itself.
        Activity popup = Host.start(Host.nextStarted());
        Intent ring = Host.nextStarted();
        assertEquals(AskCallActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("calling", ring.getStringExtra("MODE"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aStoppedServiceIsStartedAgainByItsAlarmAndReconnects() throws Exception {
        connect();
        // The old subscription must be gone first; otherwise the final wait would pass without any
        // reconnection.
        Host.stopServices();
        assertTrue(await(() -> !Broker.subscribed(ControlRoutes.PHONE), 10000));

        AlarmManager alarms = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
        // Fires the next scheduled alarm's PendingIntent by hand, then idles the main looper so
        // the service start it causes is recorded.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WMQTTService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        assertTrue(await(() -> Broker.subscribed(ControlRoutes.PHONE), 15000));
    }

    @Test
    public void theHomeScreenConnectsThePhoneToItsTopic() {
        // No explicit service start here: opening the home screen alone must lead to the
        // subscription.
        Host.start(new Intent(Host.app(), HomePageActivity.class));

        assertTrue(await(() -> Broker.subscribed(ControlRoutes.PHONE), 15000));
    }

    @Test
    public void messagesOnOtherTopicsAreNotActedOn() {
        connect();
        String sos = "{\"action_info\":\"sos\",\"pudding_serialnum\":\"" + ControlRoutes.ROBOT + "\"}";
        // the client also listens on its topic with a suffix, and another user has a topic of his own
        Broker.publish(ControlRoutes.PHONE + "a", sos);
        // The message goes to a phone number that is not this user's, so the client has no reason
        // to act on it.
        Broker.publish("01099999999", sos);

        // The whole 3000 ms must pass without any activity being queued.
        assertFalse(await(WMQTTServiceTest::started, 3000));
        assertNull(Host.nextStarted());
    }
}
