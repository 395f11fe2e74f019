/*
 * Tests leaving a robot through the unbind row of SettingNomalActivity for three kinds of user. A
 * plain user leaves through /disconnect_user/default. A manager must first pick a successor, and
 * leaves through /disconnect_user/changePermission. The only user leaves through
 * /disconnect_user/last, plus /mainctrls/mcbind with clear_moment set. Each path ends with no
 * robots on the account and PreAddPuddingActivity queued. A last test posts to the cloud directly,
 * so that its lists disagree, and expects a request to log in again instead of an unbind.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.member.Family;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Cloud;
import standin.Host;
import standin.SettingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Leaving a robot from its settings: as a user, as its only user, or handing over the manager role. */
@RunWith(RobolectricTestRunner.class)
public class SettingNomalActivityUnbindTest {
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
     * Logs in, opens the settings, waits for them to load and clicks unbind. The screen is
     * returned with whatever dialog that click raised.
     */
    private Activity unbind(String userId) {
        Family.login(cloud, userId);
        Activity settings = Host.start(new Intent(Host.app(), SettingNomalActivity.class));
        Family.settle();
        Host.click(settings.findViewById(R.id.layout_master_unbind));
        return settings;
    }

    /**
     * Presses the positive button of the current alert dialog, then lets the resulting requests
     * finish.
     */
    private static void confirm() {
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Family.settle();
    }

    /**
     * Lists the robot's users as ids, with "*" appended to the manager. For example, MOM as sole
     * manager gives Family.MOM + "*".
     */
    private List<String> users() {
        List<String> out = new ArrayList<>();
        for (JsonElement user : robot.getAsJsonArray("users")) {
            out.add(user.getAsJsonObject().get("userId").getAsString()
                    + (user.getAsJsonObject().get("manager").getAsBoolean() ? "*" : ""));
        }
        return out;
    }

    @Test
    public void aUserLeavesAndIsSentToAddARobot() {
        Activity settings = unbind(Family.DAD);
        confirm();

        // Only MOM remains, still as manager, and DAD has no bindings left.
        assertEquals(java.util.Collections.singletonList(Family.MOM + "*"), users());
        assertTrue(cloud.bindings.get(Family.DAD).isEmpty());
        assertEquals(1, cloud.received("/disconnect_user/default").size());
        assertEquals(0, AccountUtil.getMasterCount());
        assertEquals(PreAddPuddingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theManagerHandsTheRoleOverBeforeLeaving() {
        unbind(Family.MOM);
        AlertDialog chooser = (AlertDialog) Host.dialog();
        // Pressing OK before choosing anyone only shows must_choose_manager, and the chooser stays
        // open.
        Host.click(chooser.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Host.app().getString(R.string.must_choose_manager), ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isShowing());

        // The successor is picked by the text "Dad" shown in the chooser's view tree.
        Host.click(find(chooser.getWindow().getDecorView(), "Dad"));
        confirm();

        assertEquals(java.util.Collections.singletonList(Family.DAD + "*"), users());
        // RECEIVE_ID carries the new manager's phone number, and USER_ID carries the leaving
        // manager's.
        JsonObject handover = cloud.received("/disconnect_user/changePermission").get(0).json();
        assertEquals(Family.DAD_PHONE, handover.get("RECEIVE_ID").getAsString());
        assertEquals(Family.MOM_PHONE, handover.get("USER_ID").getAsString());
        assertEquals(0, AccountUtil.getMasterCount());
        assertEquals(PreAddPuddingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theOnlyUserAsksToClearTheMomentsAndLeavesWithTheLastCall() {
        // Kim is bound to M200 with no other user, so leaving takes the last-user path.
        SettingRoutes.bind(cloud, Family.KIM, "M200", "Kimbot", true);
        unbind(Family.KIM);
        // Two dialogs are confirmed in turn: leaving, then clearing the moments.
        confirm();
        confirm();

        assertEquals(1, cloud.received("/disconnect_user/last").size());
        assertEquals(0, cloud.robots.get("M200").getAsJsonArray("users").size());
        JsonObject delmctl = cloud.received("/mainctrls/mcbind").get(0).json().getAsJsonObject("data");
        // clear_moment is true because the second dialog was confirmed.
        assertTrue(delmctl.get("clear_moment").getAsBoolean());
        assertEquals(PreAddPuddingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCareListThatDisagreesWithTheAccountAsksToLogInAgain() throws Exception {
        // the care server lists Kim as a user of the robot, the app's server does not
        post("/invite_user", "{\"PUDDING_SERIALNUM\":\"" + Family.ROBOT + "\",\"INVITED_USER\":\""
                + Family.KIM_PHONE + "\",\"GUARDIAN_ROLE\":\"2\"}");
        // The robot's users in the app's record are still MOM and DAD, but the invite added Kim on
        // the cloud's other side.
        Activity settings = unbind(Family.DAD);

        // The re-login question is shown instead of unbinding.
        assertTrue(Host.texts(settings).contains("다손이와의 연동해제를 위해 재로그인이 필요합니다. 재로그인 하시겠습니까?"));
        // Dismissing the question, rather than confirming it, sends no unbind and leaves both
        // users on the robot.
        Host.dialog().dismiss();
        assertTrue(cloud.received("/disconnect_user/default").isEmpty());
        assertEquals(2, users().size());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, visiting children
     * in index order. It returns null if none matches.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends a raw HTTP POST to the cloud at the host from Cloud.PROPERTY. It requires a 200 reply,
     * then closes the response stream to end the exchange.
     */
    private static void post(String path, String body) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                "http://" + System.getProperty(Cloud.PROPERTY) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }
}
