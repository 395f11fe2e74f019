/*
 * Tests the screen where a robot's manager handles access requests: approving a waiting account,
 * rejecting one, disconnecting a member, and a plain member leaving on their own. setUp seeds the
 * family and a fourth account, then sends two access requests straight over HTTP, so the list
 * starts with two waiting entries. Screens are opened after Family.login, and every tap that
 * reaches the cloud is followed by Family.settle. Results are checked both on screen and in the
 * robot record that seed returned.
 */
package com.minonix.wonderfull.puddingplus.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.setting.ui.activity.SettingNomalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.Cloud;
import standin.Host;
import standin.SettingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The manager approves, rejects and disconnects the users of a robot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class UserControlActivityTest {
    private Cloud cloud;
    /**
     * The robot record returned by Family.seed, whose users array shows which accounts are
     * connected.
     */
    private JsonObject robot;

    @Before
    public void setUp() throws IOException {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        robot = Family.seed(cloud);
        SettingRoutes.account(cloud, "u4", "01077778888", "Lee");
        // Kim and Lee ask the robot's manager for access from their phones
        ask(Family.KIM_PHONE);
        // The fourth account asks too, so one request can be approved and the other rejected.
        ask("01077778888");
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private static void ask(String phone) throws IOException {
        // The cloud's host and port come from the system property named by Cloud.PROPERTY.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://" + System.getProperty(Cloud.PROPERTY) + "/invite_user").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // GUARDIAN_ROLE "0" is sent with each request; the approved account appears later as a
        // connected user.
        connection.getOutputStream().write(("{\"INVITED_USER\":\"" + phone + "\",\"PUDDING_SERIALNUM\":\""
                + Family.ROBOT + "\",\"GUARDIAN_ROLE\":\"0\"}").getBytes(StandardCharsets.UTF_8));
        // Fails setUp at once if the cloud refused the request, rather than leaving a test to fail
        // on a missing waiting row.
        assertEquals(200, connection.getResponseCode());
        // Reading and closing the response ends the exchange before the app starts.
        connection.getInputStream().close();
    }

    /** Opens the users row of the robot's settings (the manager's). */
    private Activity open(String userId) {
        // The login must come first, because the settings screen reads the stored account and its
        // bound robots.
        Family.login(cloud, userId);
        Activity settings = Host.start(new Intent(Host.app(), SettingNomalActivity.class));
        // Waits for the settings to load before the tap, so the users row is there to click.
        Family.settle();
        Host.click(settings.findViewById(R.id.layout_user_control));
        Activity users = Host.start(Host.nextStarted());
        Family.settle();
        return users;
    }

    /** Opens the users list by an intent: the settings show a member no users row. */
    private Activity openAsMember(String userId) {
        Family.login(cloud, userId);
        // Started by intent, since, as the method's own comment notes, a member's settings show no
        // users row to tap.
        Activity users = Host.start(new Intent(Host.app(), UserControlActivity.class));
        Family.settle();
        return users;
    }

    /** The row of the member with this name, or null. */
    private static View row(Activity activity, String name) {
        // Searches only attached rows by their name view; the taller screen in the config keeps
        // all six entries attached.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_members);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_member_name);
            // Rows without a name view, such as section headers, are skipped.
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private List<String> users() {
        List<String> out = new ArrayList<>();
        // Names in the order of the record's users array, which is the order the cloud keeps them
        // in.
        for (JsonElement user : robot.getAsJsonArray("users")) {
            out.add(user.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }

    private static void confirm() {
        // Confirms with the positive button of the dialog now showing, then settles so the cloud's
        // reply is handled before the asserts.
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Family.settle();
    }

    @Test
    public void oneApprovedBecomesAUserAndOneRejectedDoesNot() {
        Activity users = open(Family.MOM);
        // Both sections are listed: two waiting accounts above the manager and the member already
        // connected.
        assertTrue(Host.texts(users).containsAll(java.util.Arrays.asList("Waiting users", "Kim", "Lee", "Connected users", "Mom", "Dad")));

        Host.click(row(users, "Kim").findViewById(R.id.btn_accept));
        // Settles after the approval so its reply is handled before the second row is tapped.
        Family.settle();
        Host.click(row(users, "Lee").findViewById(R.id.btn_reject));
        confirm();

        // The approved account joins at the end of the users, and the rejected one never joins.
        assertEquals(java.util.Arrays.asList("Mom", "Dad", "Kim"), users());
        assertEquals(View.VISIBLE, row(users, "Kim").findViewById(R.id.btn_disconnect).getVisibility());
        assertEquals(View.GONE, row(users, "Kim").findViewById(R.id.btn_accept).getVisibility());
        assertNull(row(users, "Lee"));
        // With no request left waiting, the section header is gone too.
        assertFalse(Host.texts(users).contains("Waiting users"));
    }

    @Test
    public void theManagerDisconnectsAUser() {
        Activity users = open(Family.MOM);

        Host.click(row(users, "Dad").findViewById(R.id.btn_disconnect));
        confirm();

        assertEquals(java.util.Collections.singletonList("Mom"), users());
        // The disconnect also empties Dad's bindings in the cloud, not only the robot's users
        // list.
        assertTrue(cloud.bindings.get(Family.DAD).isEmpty());
        assertNull(row(users, "Dad"));
    }

    @Test
    public void aUserMayOnlyLeaveThemselves() {
        Activity users = openAsMember(Family.DAD);

        // A plain member sees no accept, reject or disconnect buttons on other entries.
        assertEquals(View.GONE, row(users, "Kim").findViewById(R.id.btn_accept).getVisibility());
        assertEquals(View.GONE, row(users, "Kim").findViewById(R.id.btn_reject).getVisibility());
        assertEquals(View.GONE, row(users, "Mom").findViewById(R.id.btn_disconnect).getVisibility());
        TextView leave = (TextView) row(users, "Dad").findViewById(R.id.btn_disconnect);
        // The member's own disconnect button carries the leave text rather than the disconnect
        // one.
        assertEquals(Host.app().getString(R.string.unbind_self), leave.getText().toString());

        Host.click(leave);
        confirm();
        assertEquals(java.util.Collections.singletonList("Mom"), users());
        // After leaving, the stored login has no robots left.
        assertEquals(0, AccountUtil.getMasterCount());
    }
}
