/*
 * Feeds robot alerts to FirebaseMessageService and checks what each alert type does. The push
 * helper builds the data map, hands it to onMessageReceived on a service built through
 * Robolectric, and starts whatever screen the service launched. That popup screen either shows a
 * dialog with sound and vibration, or finishes at once after posting a notification or opening
 * another screen. setUp signs in, drops SharedPrefManager's static prefs and stores
 * ControlRoutes.PHONE as the user's phone. Several branches depend on that stored phone.
 */
package com.minonix.wonderfull.puddingplus.push.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.google.firebase.messaging.RemoteMessage;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.ChatActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.ui.activity.AskCallActivity;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The robot's alerts by push, and what the popup does with each. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        // the app's preferences stay open as long as the process; each test is a new process here
        ReflectionHelpers.setStaticField(SharedPrefManager.class, "prefs", null);
        // the MQTT client stores the user's phone when the home screen starts it
        SharedPrefManager.getInstance(Host.app()).setPhoneNum(ControlRoutes.PHONE);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** The host hands a push to the app's messaging service; returns the screen it opened. */
    private static Activity push(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Keys are at even indices and values at odd ones; an odd number of arguments makes
        // pairs[i + 1] run past the end and throw.
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(FirebaseMessageService.class).create().get()
                .onMessageReceived(new RemoteMessage("robot", data, "Grandma pressed the button"));
        Intent popup = Host.nextStarted();
        return popup == null ? null : Host.start(popup);
    }

    @Test
    public void anSosRingsAndOpensTheMonitoringVideo() {
        Activity popup = push("action_info", "sos", "pudding_serialnum", ControlRoutes.ROBOT);

        AlertDialog dialog = (AlertDialog) Host.dialog();
        assertTrue(Host.texts(popup).contains(popup.getString(R.string.sos)));
        assertTrue(shadowOf((Vibrator) popup.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The screen's private mediaPlayer field is read by reflection to check that the alarm
        // sound plays and loops.
        MediaPlayer sound = ReflectionHelpers.getField(popup, "mediaPlayer");
        assertTrue(sound.isPlaying());
        assertTrue(sound.isLooping());

        // Confirming the SOS must open the monitoring video, close the popup and stop the
        // vibration.
        Host.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(PuddingVideoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(popup.isFinishing());
        assertFalse(shadowOf((Vibrator) popup.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void anEmergencyOnlyNotifiesAndTheNotificationAsksForACall() {
        // An emergency shows no dialog; the push's message becomes notification 0's text, and
        // tapping the notification opens AskCallActivity in "asking" mode.
        Activity popup = push("action_info", "emergency", "pudding_serialnum", ControlRoutes.ROBOT, "message", "fall");

        assertTrue(popup.isFinishing());
        assertNull(Host.dialog());
        Notification shown = shadowOf((NotificationManager) popup.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("fall", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AskCallActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("asking", opens.getStringExtra("MODE"));
    }

    @Test
    public void anEmergencyWhoseMessageHasACommaStillNotifies() {
        // A comma inside the message must not keep the emergency from producing its notification
        // and its AskCallActivity intent.
        Activity popup = push("action_info", "emergency", "pudding_serialnum", ControlRoutes.ROBOT, "message", "Grandma fell, call her");

        assertTrue(popup.isFinishing());
        Notification shown = shadowOf((NotificationManager) popup.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(AskCallActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aVoiceMailAsksToOpenTheMessenger() {
        Activity popup = push("action_info", "voice_mail", "writer", ControlRoutes.ROBOT, "action", "voice");

        // The dialog text is the senior string directly followed by check_voice, and confirming it
        // opens the chat screen.
        assertTrue(Host.texts(popup).contains(popup.getString(R.string.senior) + popup.getString(R.string.check_voice)));
        Host.click(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(ChatActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aVideoCallToThisGuardianRingsOnThePhone() {
        // guardian_tel matches the phone stored in setUp, so the call rings on this phone as
        // AskCallActivity in "calling" mode.
        Activity popup = push("action_info", "video_call", "pudding_serialnum", ControlRoutes.ROBOT,
                "guardian_tel", ControlRoutes.PHONE, "idx", "7");

        Intent ring = Host.nextStarted();
        assertEquals(AskCallActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("calling", ring.getStringExtra("MODE"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aDisconnectRemovesTheRobotFromThePhone() {
        Activity popup = push("action_info", "disconnect", "pudding_serialnum", ControlRoutes.ROBOT);
        // Polls for up to 5 seconds of wall-clock time, 50 at a time, until the master count drops
        // to zero. The time limit lets the assertions below report a failure instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        while (AccountUtil.getMasterCount() > 0 && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(600);

        assertEquals(0, AccountUtil.getMasterCount());
        // The disconnect must also clear the user's bindings in the cloud and send the phone to
        // the screen for adding a robot.
        assertTrue(cloud.bindings.get(ControlRoutes.USER).isEmpty());
        assertEquals(PreAddPuddingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aMessageOfAnUnknownTypeChangesNothing() {
        // An unknown action_info value must leave no dialog, no launched screen and no
        // notification.
        Activity popup = push("action_info", "dance", "pudding_serialnum", ControlRoutes.ROBOT);

        assertNull(Host.dialog());
        assertNull(Host.nextStarted());
        assertEquals(0, shadowOf((NotificationManager) popup.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void noPhoneNumberStoredShowsNoSos() {
        // With the stored phone removed, an SOS closes its popup without a dialog or vibration.
        SharedPrefManager.getInstance(Host.app()).deletePhoneNum();
        Activity popup = push("action_info", "sos", "pudding_serialnum", ControlRoutes.ROBOT);

        assertTrue(popup.isFinishing());
        assertNull(Host.dialog());
        assertFalse(shadowOf((Vibrator) popup.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
