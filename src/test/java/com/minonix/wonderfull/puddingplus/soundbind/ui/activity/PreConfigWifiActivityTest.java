/*
 * Walks the sound-based Wi-Fi setup through its screens against a Cloud and a Room that holds the
 * HomeNet network and, in some tests, a robot in setup mode. Each screen is reached by starting
 * the intent the previous one asked for (Steps.nextStarted), and Host.run advances time through
 * the timed steps. toNetworkScreen and sendNetwork are the shared route; tests branch from it into
 * binding, empty password, 5G pick, wrong password, a robot another account manages, and the help
 * page. Results are read from the cloud's robots and bindings maps, BindRoutes.wifiResults, the
 * account cache and the written WAV file.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.Steps;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.AddBabyInfoActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.ChoiceWifiDialog;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import standin.BindRoutes;
import standin.Cloud;
import standin.Host;
import standin.Room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting up a robot's Wi-Fi by sound, opened by the host with an intent. The phone and a
 * robot in setup mode stand in one room (its air carries the phone's sound to the robot).
 */
@RunWith(RobolectricTestRunner.class)
public class PreConfigWifiActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // The Room is opened before any network or robot is added, and closed in tearDown, so
        // every test starts with an empty room.
        Room.open();
        Room.network("HomeNet", "secret123");
        // User u1 signs in before any screen opens; bindings and the robot's manager are later
        // checked against u1.
        BindRoutes.signIn(cloud, "u1", Steps.PHONE, "Kim");
    }

    @After
    public void tearDown() {
        Room.close();
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** The steps up to the network screen: the intro, then "ready". */
    private Activity toNetworkScreen() {
        Activity pre = Host.start(new Intent(Host.app(), PreConfigWifiActivity.class));
        Host.click(pre.findViewById(R.id.btn_add));
        Activity first = Host.start(Steps.nextStarted());
        View ready = first.findViewById(R.id.btn_ready);
        // The ready button appears only after a wait, so 12 s of host time pass before it is
        // checked and tapped.
        Host.run(12000);
        assertTrue(ready.isShown());
        Host.click(ready);
        Activity second = Host.start(Steps.nextStarted());
        Host.run(2000);
        return second;
    }

    /** From the network screen: send it, let the robot show its lamp, then play the sound. */
    private Activity sendNetwork(Activity second, String password) {
        ((CustomEditText) second.findViewById(R.id.wifi_pwd)).setText(password);
        Host.click(second.findViewById(R.id.butn_send_config));
        // the volume tip: its one button, "I know", goes on
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        Activity third = Host.start(Steps.nextStarted());
        // Each step's button works only after its wait: 3 s before the lamp's ready, 6 s before
        // know, and 6 s on the last screen before ready plays the sound.
        Host.run(3000);
        Host.click(third.findViewById(R.id.btn_ready));
        Host.run(6000);
        Host.click(third.findViewById(R.id.btn_know));
        Activity fourth = Host.start(Steps.nextStarted());
        Host.run(6000);
        Host.click(fourth.findViewById(R.id.btn_ready));
        return fourth;
    }

    /** Once the sound has been played, "next". */
    private static void tapNext(Activity fourth) {
        View next = fourth.findViewById(R.id.btn_next);
        // next shows only once the sound has finished playing, so it is awaited before the tap.
        Steps.until(next::isShown);
        Host.click(next);
    }

    @Test
    public void theSoundCarriesTheNetworkToTheRobotWhichIsBoundAndTheChildProfileOpens() {
        Room.robot(cloud, Steps.ROBOT);
        Activity second = toNetworkScreen();
        assertEquals("HomeNet", ((CustomEditText) second.findViewById(R.id.wifi_name)).getText());
        Activity fourth = sendNetwork(second, "secret123");
        // The robot's report for u1 lands in wifiResults; the 8 s after it let the app finish
        // binding and ask for the child profile screen.
        Steps.until(() -> BindRoutes.wifiResults.containsKey("u1"));
        Host.run(8000);
        Intent next = Steps.nextStarted();

        assertEquals(AddBabyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("EXTRA_INIT_FLAG", 0));
        assertEquals(Steps.ROBOT, next.getStringExtra("EXTRA_MASTER_ID"));
        assertEquals(Steps.ROBOT, AccountUtil.getCurrentMasterId());
        assertEquals("HomeNet", AccountUtil.getCurrentMaster().getWifissid());
        JsonObject robot = cloud.robots.get(Steps.ROBOT);
        assertEquals("HomeNet", robot.get("wifissid").getAsString());
        assertEquals("u1", BindRoutes.manager(robot).get("userId").getAsString());
        assertTrue(cloud.bindings.get("u1").contains(Steps.ROBOT));
        // A canonical WAV header is 44 bytes, so a longer file means sound data followed it.
        assertTrue(new File(fourth.getFilesDir(), "tmpWavFileName.wav").length() > 44);
    }

    @Test
    public void anEmptyPasswordIsAskedAboutBeforeAnythingIsSent() {
        Activity second = toNetworkScreen();
        Host.click(second.findViewById(R.id.butn_send_config));

        // With the password left empty, sending shows the not-null tip instead of moving on;
        // dismissing it with the negative button starts no screen.
        assertTrue(Host.texts(second).contains(second.getString(R.string.wifi_name_not_null_tips)));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(Host.nextStarted());
    }

    @Test
    public void theNetworkIsPickedFromTheScanAndA5gNameWarns() {
        Room.network("Office_5G", "office");
        Activity second = toNetworkScreen();
        CustomEditText name = second.findViewById(R.id.wifi_name);
        // The scan result may not be ready at once, so the name field's third child is tapped
        // again until a ChoiceWifiDialog is the latest dialog.
        Steps.until(() -> {
            Host.click(((ViewGroup) name).getChildAt(2));
            return ShadowDialog.getLatestDialog() instanceof ChoiceWifiDialog;
        });
        Dialog choice = ShadowDialog.getLatestDialog();
        // a tap on the network's name lands on its row
        ArrayList<View> found = new ArrayList<>();
        choice.getWindow().getDecorView().findViewsWithText(found, "Office_5G", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        View row = found.get(0);
        // The view holding the text may not be clickable itself, so the loop climbs through its
        // parents to the clickable row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        Host.click(row);
        Host.click(choice.findViewById(R.id.confirm));
        Host.run(1000);

        assertEquals("Office_5G", name.getText());
        // Picking Office_5G fills the name field and brings up the 5G tip on the network screen.
        assertTrue(Host.texts(second).contains(second.getString(R.string.message_5g_tip)));
    }

    @Test
    public void aWrongPasswordNeverReachesTheNetworkAndTheWaitEndsInTheFailure() {
        Room.robot(cloud, Steps.ROBOT);
        Activity fourth = sendNetwork(toNetworkScreen(), "wrong-pass");
        tapNext(fourth);
        Activity fifth = Host.start(Steps.nextStarted());
        // it asks every 5 s: the first ask and 20 more, then it gives up
        Host.run(100000);
        // After 100 s the failure text is not shown yet; 10 s more and it is.
        assertFalse(Host.texts(fifth).contains(fifth.getString(R.string.config_wifi_failed_content)));
        Host.run(10000);

        assertTrue(Host.texts(fifth).contains(fifth.getString(R.string.config_wifi_failed_content)));
        // The wrong password keeps the robot off the network, so the cloud never records the robot
        // and u1 gets no binding list at all.
        assertFalse(cloud.robots.containsKey(Steps.ROBOT));
        assertNull(cloud.bindings.get("u1"));
    }

    @Test
    public void aRobotSomeoneElseManagesNamesThatPhone() {
        // The robot, named Dasom, is registered with u2 as a member (marked 1) before u1 tries, so
        // the failure message must carry u2's phone number.
        BindRoutes.robot(cloud, Steps.ROBOT, "Dasom");
        BindRoutes.account(cloud, "u2", "01099998888", "Lee");
        BindRoutes.member(cloud, Steps.ROBOT, "u2", "1");
        Room.robot(cloud, Steps.ROBOT);
        Activity fourth = sendNetwork(toNetworkScreen(), "secret123");
        Steps.until(() -> BindRoutes.wifiResults.containsKey("u1"));
        tapNext(fourth);
        Activity fifth = Host.start(Steps.nextStarted());
        Host.run(7000);

        assertTrue(Host.texts(fifth).contains(fifth.getString(R.string.config_net_failed_msg, "01099998888")));
        // u1's binding list may be absent or present; either way it must not hold the robot.
        assertFalse(cloud.bindings.get("u1") != null && cloud.bindings.get("u1").contains(Steps.ROBOT));
    }

    @Test
    public void theHelpPageComesFromTheCloud() {
        Activity pre = Host.start(new Intent(Host.app(), PreConfigWifiActivity.class));
        Host.click(pre.findViewById(R.id.how_invite));
        // The help link opens the app's web view screen, whose last loaded URL must start with the
        // Cloud's host, read from the system property, followed by the help path.
        Intent help = Steps.nextStarted();
        assertEquals(MinonixWebViewActivity.class.getName(), help.getComponent().getClassName());
        Activity page = Host.start(help);
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://" + System.getProperty(Cloud.PROPERTY) + "/help.example/apphelp/"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
