/*
 * Checks the nearby text-to-speech screen end to end: text typed and sent must reach the robot's
 * command route and then sit in the screen's history. Each test starts from a reset Cloud, a
 * cleared AccountUtil cache and a fresh sign-in, so no account, history or request log carries
 * over from an earlier test. The say helper does the typing and sending for both tests. The first
 * test reopens the screen to show that the history outlives the screen instance. The second takes
 * robot m1 offline to show that nothing is kept when the robot can't say the text.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Cloud;
import standin.ContentRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Nearby TTS, what the robot says for the phone, and its history on the phone. */
@RunWith(RobolectricTestRunner.class)
public class NearTTSActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    /**
     * Opens a new screen on every call and runs the host for 300 before typing. It returns right
     * after the send click without waiting for a reply, so callers must poll with
     * ContentRoutes.until.
     */
    private static Activity say(String text) {
        Activity tts = Host.start(new Intent(Host.app(), NearTTSActivity.class));
        Host.run(300);
        ((EditText) tts.findViewById(R.id.btn_tts_input)).setText(text);
        Host.click(tts.findViewById(R.id.btn_send));
        return tts;
    }

    @Test
    public void aTextSentIsSaidByTheRobotAndKeptInTheHistory() {
        Activity tts = say("Time for lunch");
        assertTrue(ContentRoutes.until(() -> Host.texts(tts).contains("Time for lunch")));
        List<Cloud.Request> sent = cloud.received("/mainctrls/mctlcmd");
        assertTrue(sent.get(sent.size() - 1).json().getAsJsonObject("data").get("todo").getAsString().contains("\"param\":\"Time for lunch\""));

        // the history is the phone's: it shows again on the next visit
        Activity again = Host.start(new Intent(Host.app(), NearTTSActivity.class));
        Host.run(300);
        assertTrue(Host.texts(again).contains("Time for lunch"));
        // The empty-history text must be gone, so the list is showing the saved entry rather than
        // its placeholder.
        assertTrue(!Host.texts(again).contains(again.getString(R.string.tts_empty)));
    }

    @Test
    public void anOfflineRobotSaysNothingAndTheTextStaysToSendAgain() {
        // Robot m1 is marked offline in the cloud's robot table before anything is sent; the
        // command is still posted, as the next wait shows.
        cloud.robots.get("m1").addProperty("online", false);
        Activity tts = say("Time for lunch");
        assertTrue(ContentRoutes.until(() -> cloud.received("/mainctrls/mctlcmd").size() > 0));
        // The extra 1000 after the command arrives gives the screen time to handle the reply
        // before the input and history are read.
        Host.run(1000);
        assertEquals("Time for lunch", ((EditText) tts.findViewById(R.id.btn_tts_input)).getText().toString());
        assertTrue(ContentRoutes.shown(tts.findViewById(R.id.layout_tts_near_content), "Time for lunch") == null);
        assertTrue(ContentRoutes.shown(tts.findViewById(R.id.layout_tts_near_content), tts.getString(R.string.tts_empty)) != null);
    }
}
