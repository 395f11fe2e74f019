/*
 * Exercises SettingNomalActivity for a robot seeded by Family: renaming, the motion and entry
 * switches, restarting, the users row, downloading the manual, and the firmware check. open logs a
 * user in before launching, so the screen loads that user's robot. Each test then reads the effect
 * from the robot JSON that setUp keeps from Family.seed, which the cloud updates. Family.settle
 * after each click lets the network calls and their callbacks finish before the asserts.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.AccountSteps;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.member.Family;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;
import standin.Host;
import standin.SettingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The robot's settings (rename, switches, restart, manual). */
@RunWith(RobolectricTestRunner.class)
public class SettingNomalActivityTest {
    private Cloud cloud;
    private JsonObject robot;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        robot = Family.seed(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    /**
     * Login has to come before launch, because the screen loads the current user's robot as it
     * opens.
     */
    private Activity open(String userId) {
        Family.login(cloud, userId);
        Activity settings = Host.start(new Intent(Host.app(), SettingNomalActivity.class));
        Family.settle();
        return settings;
    }

    /**
     * Opens the name dialog from its row, types the name and confirms. The dialog is taken as the
     * latest one shown.
     */
    private void rename(Activity settings, String name) {
        Host.click(settings.findViewById(R.id.layout_master_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CustomEditText) dialog.findViewById(R.id.input_name)).setText(name);
        Host.click(dialog.findViewById(R.id.confirm));
        Family.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRenamedRobotShowsItsNewName() {
        Activity settings = open(Family.MOM);
        assertEquals("Pudding", text(settings, R.id.master_name));

        // The padded " Puddy " is trimmed before it is sent, stored and shown.
        rename(settings, " Puddy ");

        assertEquals("Puddy", text(settings, R.id.master_name));
        assertEquals("Puddy", robot.get("name").getAsString());
        // The cached current master in AccountUtil is updated as well, not just the label and the
        // cloud.
        assertEquals("Puddy", AccountUtil.getCurrentMaster().getName());
    }

    @Test
    public void aRenameFromHomesGearShowsOnHome() {
        Family.login(cloud, Family.MOM);
        Activity home = Host.start(new Intent(Host.app(), HomePageActivity.class));
        // The home screen must first show the old name, so that the later change is seen as a
        // refresh.
        assertTrue(Family.until(() -> Host.texts(home).contains("Pudding")));

        Host.click(home.findViewById(R.id.btn_setting));
        Activity settings = Host.start(Host.nextStarted());
        Family.settle();
        rename(settings, "Puddy");
        // Finishing the settings returns to home, which must then show the new name and no longer
        // the old one.
        settings.finish();

        assertTrue(Family.until(() -> Host.texts(home).contains("Puddy")));
        assertFalse(Host.texts(home).contains("Pudding"));
    }

    @Test
    public void aBlankNameIsNotSentAndAShortOneIsRefused() {
        Activity settings = open(Family.MOM);

        // A name of only spaces raises name_can_not_null and never reaches /mainctrls/mctlinfo.
        rename(settings, "   ");
        assertEquals(Host.app().getString(R.string.name_can_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/mainctrls/mctlinfo").isEmpty());

        // A single character is refused with the two-character message, and both the label and the
        // record keep "Pudding".
        rename(settings, "P");
        assertEquals(Host.app().getString(R.string.update_failed_for_short_two_char), ShadowToast.getTextOfLatestToast());
        assertEquals("Pudding", text(settings, R.id.master_name));
        assertEquals("Pudding", robot.get("name").getAsString());
    }

    @Test
    public void theSwitchesAndRestartReachTheRobot() {
        Activity settings = open(Family.DAD);
        View motion = settings.findViewById(R.id.switch_move_dete);
        View entered = settings.findViewById(R.id.switch_user_enter_remind);

        // Each click toggles one switch. The robot record stores the state as 1 for on and 0 for
        // off.
        Host.click(motion);
        Family.settle();
        Host.click(entered);
        Family.settle();
        assertTrue(motion.isSelected());
        assertTrue(entered.isSelected());
        assertEquals(1, robot.get("moveDetection").getAsInt());
        assertEquals(1, robot.get("userEnterRemind").getAsInt());

        Host.click(motion);
        Family.settle();
        assertFalse(motion.isSelected());
        assertEquals(0, robot.get("moveDetection").getAsInt());

        // Restarting needs the alert dialog's positive button. After confirming, the record's
        // restarts count is 1 and a toast confirms it was sent.
        Host.click(settings.findViewById(R.id.layout_master_restart));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Family.settle();
        assertEquals(1, robot.get("restarts").getAsInt());
        assertEquals(Host.app().getString(R.string.restart_master_sended), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRestartFromAPhoneLoggedInElsewhereEndsItsSessionAndLeavesTheRobot() {
        Activity settings = open(Family.DAD);
        // Giving DAD a different token on the server makes this phone's session look replaced by a
        // login elsewhere.
        cloud.users.get(Family.DAD).addProperty("token", "token-of-another-phone");

        Host.click(settings.findViewById(R.id.layout_master_restart));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Family.settle();

        // The restart is answered with the token_has_other_login dialog. Confirming it logs out,
        // opens LoginActivity, and leaves the robot with no restarts property.
        assertTrue(Host.texts(settings).contains(Host.app().getString(R.string.token_has_other_login)));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AccountSteps.started().contains("LoginActivity"));
        assertFalse(AccountUtil.isLogin());
        assertFalse(robot.has("restarts"));
    }

    @Test
    public void anOfflineRobotLeavesTheSwitchOff() {
        // When the robot is offline, the switch click produces only the master_off_line toast, and
        // moveDetection is never written.
        robot.addProperty("online", false);
        Activity settings = open(Family.MOM);

        Host.click(settings.findViewById(R.id.switch_move_dete));
        Family.settle();

        assertFalse(settings.findViewById(R.id.switch_move_dete).isSelected());
        assertFalse(robot.has("moveDetection"));
        assertEquals(Host.app().getString(R.string.master_off_line), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheManagerIsOfferedTheUsersRow() {
        // open runs twice here, logging in as MOM and then as DAD. Only MOM sees the users row, as
        // VISIBLE, while DAD's is GONE.
        assertEquals(View.VISIBLE, open(Family.MOM).findViewById(R.id.layout_user_control).getVisibility());
        assertEquals(View.GONE, open(Family.DAD).findViewById(R.id.layout_user_control).getVisibility());
    }

    @Test
    public void theManualIsDownloadedFromThisMachine() {
        Activity settings = open(Family.MOM);
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);

        // the screen polls the download until it ends: it ends at once here
        Host.click(settings.findViewById(R.id.layout_download_manual));
        // The screen polls the download until it ends. Marking the first request successful ends
        // the polling at once, so settle returns.
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        String uri = shadowOf(request).getUri().toString();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Family.settle();
        // The manual's URI must point at the cloud's host and port, taken from the Cloud.PROPERTY
        // system property.
        assertTrue(uri, uri.startsWith("http://" + System.getProperty(Cloud.PROPERTY) + "/"));
        assertTrue(uri, uri.endsWith("/manual/device_detail.pdf"));
    }

    @Test
    public void aPuddingSLearnsItsNewestFirmware() {
        // With deviceType "pudding1s", the version query is expected to name the production
        // "pudding1s.appupdate", which is the device type followed by ".appupdate".
        robot.addProperty("deviceType", "pudding1s");
        robot.addProperty("version", "1.0");
        SettingRoutes.firmwareVersion = "1.1";
        SettingRoutes.firmwareFeature = "Quieter motors";
        open(Family.MOM);

        JsonObject asked = cloud.received("/version").get(0).json().getAsJsonObject("data");
        assertEquals(Family.ROBOT, asked.get("clientId").getAsString());
        assertEquals("pudding1s.appupdate", asked.get("production").getAsString());
        // The newest version from the server, 1.1, is saved as the master version.
        assertEquals("1.1", SharedPreferencesUtil.getMasterVersion());
    }
}
