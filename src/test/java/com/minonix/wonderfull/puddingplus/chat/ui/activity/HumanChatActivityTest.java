package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.dialog.KeyboardDialog;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.ChatRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's voice checks and the guardian's reply, opened by an intent naming the screen. */
@RunWith(RobolectricTestRunner.class)
public class HumanChatActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** A question the robot asked and the senior answered, as the robot reports it to the cloud. */
    static JsonObject check(String id, String question, String date) {
        JsonObject check = new JsonObject();
        check.addProperty("VOICE_ID", id);
        check.addProperty("PUDDING_SERIALNUM", Guardian.ROBOT);
        check.addProperty("ELDERLY_NAME", "Grandma");
        check.addProperty("QUESTION_DTL", question);
        check.addProperty("ANSWER_URL", "http://" + System.getProperty(Cloud.PROPERTY) + "/check/answers/" + id + ".amr");
        check.addProperty("GROUP_NO", "g-" + id);
        check.addProperty("DEPTH", "1");
        check.addProperty("REGISTRATION_DATE", date);
        ChatRoutes.voiceChecks.put(id, check);
        return check;
    }

    private Activity open() {
        Activity checks = Host.start(new Intent(Host.app(), HumanChatActivity.class));
        ListView list = checks.findViewById(R.id.lv_chat);
        // Waits for either outcome: an adapter once checks have loaded, or the list hidden when
        // there are none.
        Guardian.until(() -> list.getAdapter() != null || list.getVisibility() == View.GONE);
        return checks;
    }

    static Dialog reply(Activity checks, String text) {
        // Opens the reply keyboard from the answer button, types into it and presses send; the
        // dialog is returned so a caller can check whether it stays open.
        Host.click(checks.findViewById(R.id.btn_answer));
        Dialog keyboard = Host.dialog();
        assertTrue(keyboard instanceof KeyboardDialog);
        ((EditText) keyboard.findViewById(R.id.btn_tts_input)).setText(text);
        Host.click(keyboard.findViewById(R.id.btn_send));
        return keyboard;
    }

    @Test
    public void aReplyIsSaidByTheRobotSavedAndListedUnderEarlierOnes() {
        Guardian.logIn(cloud, true, 5);
        JsonObject answered = check("v1", "Did you sleep well?", ChatRoutes.now());
        JsonObject earlier = new JsonObject();
        earlier.addProperty("GUARDIAN_NAME", "Jun");
        earlier.addProperty("GUARDIAN_REPLY", "Good to hear");
        // The earlier reply is attached after the check was stored, which still reaches the cloud
        // because the stored object is this one.
        answered.add("replies", new JsonArray());
        answered.getAsJsonArray("replies").add(earlier);
        Activity checks = open();
        List<String> shown = Host.texts(checks);
        assertTrue(shown.contains("Did you sleep well?"));
        assertTrue(shown.contains("Grandma"));
        // Only characters 10 to 15 of the registration date are looked for, the slice the screen
        // is expected to show as the time.
        assertTrue(shown.contains(ChatRoutes.now().substring(10, 16)));

        reply(checks, "Sleep well tonight");
        Guardian.until(() -> Host.texts(checks).contains("Sleep well tonight"));

        // Exactly one utterance: the reply, with nothing said on opening the screen.
        assertEquals("[Sleep well tonight]", String.valueOf(Guardian.said()));
        // The cloud appended the new reply to this check's replies, taking the count from one to
        // two.
        assertEquals(2, answered.getAsJsonArray("replies").size());
        assertNull(Host.dialog());
        shown = Host.texts(checks);
        // The new reply is listed after the earlier one, under the guardian's own name.
        assertTrue(shown.indexOf("Good to hear") < shown.indexOf("Sleep well tonight"));
        assertTrue(shown.contains(Guardian.NAME));
    }

    @Test
    public void anOfflineRobotKeepsTheReplyInTheKeyboardUnsent() {
        Guardian.logIn(cloud, false, 5);
        JsonObject answered = check("v1", "Did you take your pills?", ChatRoutes.now());
        Activity checks = open();
        Dialog keyboard = reply(checks, "Please take them now");
        EditText input = keyboard.findViewById(R.id.btn_tts_input);
        Guardian.until(() -> input.getText().length() > 0);

        // With the robot offline the reply is kept: the same text, the offline error toast, the
        // dialog still open, no reply request to the cloud and no replies array created.
        assertEquals("Please take them now", input.getText().toString());
        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.MASTER_IS_OFFLINE_CODE), ShadowToast.getTextOfLatestToast());
        assertTrue(keyboard.isShowing());
        assertTrue(cloud.received("/check/set_voice_check_reply").isEmpty());
        assertNull(answered.get("replies"));
    }

    @Test
    public void aTapBesideTheKeyboardClosedByThePersonDoesNotOpenItAgain() {
        Guardian.logIn(cloud, true, 5);
        check("v1", "Did you sleep well?", ChatRoutes.now());
        Activity checks = open();
        Host.click(checks.findViewById(R.id.btn_answer));
        Dialog keyboard = Host.dialog();
        InputMethodManager input = (InputMethodManager) checks.getSystemService(Context.INPUT_METHOD_SERVICE);
        // the person closes the phone's keyboard, then taps beside the reply box
        input.hideSoftInputFromWindow(keyboard.findViewById(R.id.btn_tts_input).getWindowToken(), 0);

        // The tap beside the box must close the dialog without bringing the soft keyboard back.
        Host.click(keyboard.findViewById(R.id.window));
        assertFalse(shadowOf(input).isSoftInputVisible());
        assertNull(Host.dialog());
    }

    @Test
    public void onlyTodaysChecksAreAskedForSoAnOlderOneLeavesTheListEmpty() {
        Guardian.logIn(cloud, true, 5);
        // The only check is dated on an earlier day, but the request asks for today's date only,
        // so nothing comes back and the empty view replaces the list.
        check("v0", "How was your walk?", "2024-05-01 09:30:00");
        Activity checks = open();

        // Same yyyy-MM-dd layout the test expects in QUESTION_DATE of the get_voice_check request.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, cloud.received("/check/get_voice_check").get(0).json().get("QUESTION_DATE").getAsString());
        assertEquals(View.GONE, checks.findViewById(R.id.lv_chat).getVisibility());
        assertEquals(View.VISIBLE, checks.findViewById(R.id.tv_empty).getVisibility());
    }
}
