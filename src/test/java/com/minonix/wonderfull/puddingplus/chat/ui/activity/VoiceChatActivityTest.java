/*
 * Robolectric tests of VoiceChatActivity, which shows today's voice checks above ready responses
 * and a typing panel that the robot speaks from. setUp resets the static send time and plants one
 * topic of ready responses in ChatRoutes. Each test logs in, opens the screen and waits until the
 * responses are drawn. The tests then tap responses, reply to checks or type into the panel, and
 * check the robot's said list, the control commands the cloud received and the toasts.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ChatRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Voice chat, the voice checks with ready-made things for the robot to say, opened by an intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VoiceChatActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // as in a new process: no text was sent to the robot yet
        PuddingHandleView.TTS_PLUS_SEND_TIME = 0;
        // Two ready responses under one topic: Hello grandma of type 0 with no content, and Dance
        // of type 1 with content dance_1; the short notation relies on Gson's lenient parsing of
        // unquoted names and single quotes.
        ChatRoutes.responses = new JsonParser().parse("{topic:[{name:'Greetings',list:["
                + "{name:'Hello grandma',content:'',type:0},{name:'Dance',content:'dance_1',type:1}]}]}").getAsJsonObject();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private Activity open() {
        Activity chat = Host.start(new Intent(Host.app(), VoiceChatActivity.class));
        ListView list = chat.findViewById(R.id.lv_chat);
        // Waits until the ready responses are drawn and the checks list has either loaded or been
        // hidden.
        Guardian.until(() -> shown(chat.getWindow().getDecorView(), "Hello grandma") != null
                && (list.getAdapter() != null || list.getVisibility() == View.GONE));
        return chat;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text
     * exactly, returning null when none matches; contentEquals compares against any CharSequence
     * the view holds.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop runs only for view groups; any other view falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSeniorsAnswerAsksForAReplyAndAReadyResponseIsSaidByTheRobot() {
        Guardian.logIn(cloud, true, 5);
        // Uses the human chat test's check helper, because both screens list the same voice
        // checks.
        HumanChatActivityTest.check("v1", "Did you sleep well?", ChatRoutes.now());
        Activity chat = open();
        assertTrue(Host.texts(chat).contains("Did you sleep well?"));

        HumanChatActivityTest.reply(chat, "Sleep well tonight");
        // The reply counts as done once it is listed and the keyboard dialog has closed.
        Guardian.until(() -> Host.texts(chat).contains("Sleep well tonight") && Host.dialog() == null);
        assertEquals(1, cloud.received("/check/set_voice_check_reply").size());

        Host.click(shown(chat.getWindow().getDecorView(), "Hello grandma"));
        Guardian.until(() -> Guardian.said().size() == 2);
        Host.click(shown(chat.getWindow().getDecorView(), "Dance"));
        // Waiting for the third toast as well means the latest toast read below belongs to the
        // Dance send.
        Guardian.until(() -> Guardian.said().size() == 3 && ShadowToast.shownToastCount() == 3);

        // After the reply, the type 0 response is said by its name and the type 1 response by its
        // content dance_1.
        assertEquals("[Sleep well tonight, Hello grandma, dance_1]", String.valueOf(Guardian.said()));
        List<Cloud.Request> sent = cloud.received("/mainctrls/mctlcmd");
        // The last command sent to the robot's control route is VoiceServer/aiActions.
        assertEquals("VoiceServer/aiActions", sent.get(sent.size() - 1).json().get("action").getAsString());
        assertEquals(chat.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());

        // the panel at the bottom: the robot says what is typed
        ((EditText) chat.findViewById(R.id.btn_tts_input)).setText("Time for tea");
        Host.click(chat.findViewById(R.id.btn_send));
        // The typed text becomes the fourth thing said.
        Guardian.until(() -> Guardian.said().size() == 4);
        assertEquals("Time for tea", Guardian.said().get(3));
    }

    @Test
    public void anOfflineRobotSaysNothingAndTheScreenTellsSo() {
        Guardian.logIn(cloud, false, 5);
        Activity chat = open();

        Host.click(shown(chat.getWindow().getDecorView(), "Hello grandma"));
        Guardian.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.MASTER_IS_OFFLINE_CODE), ShadowToast.getTextOfLatestToast());
        // Nothing reaches the robot; only the offline error is shown.
        assertTrue(Guardian.said().isEmpty());
    }

    @Test
    public void leavingEndsThePlusRobotsTtsScene() {
        Guardian.logIn(cloud, true, 5);
        // the robot's version, as Home learned it: one that has the TTS scene
        SharedPreferencesUtil.setPlusVersionCode(Guardian.ROBOT, 100);
        // the host pauses the screen the user leaves
        ActivityController<VoiceChatActivity> screen = Robolectric.buildActivity(VoiceChatActivity.class).setup();
        screen.pause();
        Guardian.until(() -> !cloud.received("/mainctrls/mctlcmd").isEmpty());

        JsonObject sent = cloud.received("/mainctrls/mctlcmd").get(0).json();
        assertEquals("DeviceManage/sendCommand", sent.get("action").getAsString());
        assertTrue(sent.getAsJsonObject("data").get("todo").getAsString().contains("ExitActor"));
    }
}
