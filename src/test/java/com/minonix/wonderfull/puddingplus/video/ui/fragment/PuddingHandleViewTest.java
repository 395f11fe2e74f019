/*
 * Exercises the remote-control panel opened by PanelHost.panel: typing text and sending it, the
 * history list of sent texts, and the emoji buttons. It checks what reached the robot through
 * ControlRoutes.spoken and cloud.received. setUp resets the Cloud, clears the account cache and
 * signs in, and only then starts the panel, which every test shares through the panel field. The
 * helpers send, history and rows drive and read views by id, and every wait goes through await
 * with a limit the test chooses.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.PanelHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The remote-control panel: text for the robot to speak, and the history of it. */
@RunWith(RobolectricTestRunner.class)
public class PuddingHandleViewTest {
    private Cloud cloud;
    private PanelHost panel;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        panel = (PanelHost) Host.start(PanelHost.panel(Host.app()));
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /** Runs the app until the condition holds; the panel waits a second between its two commands. */
    private static boolean await(BooleanSupplier condition, long millis) {
        // Gives the panel 200 ms more after the condition holds, so the assertions that follow see
        // its later updates, such as the toast and the cleared input.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(200);
        return condition.getAsBoolean();
    }

    private EditText input() {
        return panel.findViewById(R.id.btn_tts_input);
    }

    private void send(String text) {
        input().setText(text);
        // Sends whatever the input holds, untrimmed; refusing blank text is left to the panel.
        Host.click(panel.findViewById(R.id.btn_send));
    }

    private List<String> history() {
        // Each call clicks the history button before reading the list, so every call to history
        // clicks it once more.
        Host.click(panel.findViewById(R.id.btn_tts_history));
        ListView list = panel.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        for (TextView row : rows(list)) {
            out.add(row.getText().toString());
        }
        return out;
    }

    private static List<TextView> rows(ListView list) {
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows whose tts_item is missing or not visible are skipped, so only entries actually
            // shown are counted.
            TextView row = list.getChildAt(i).findViewById(R.id.tts_item);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                out.add(row);
            }
        }
        return out;
    }

    @Test
    public void aTextSentIsSpokenByTheRobotAndKeptInTheHistory() {
        send("Hello grandma");

        assertTrue(await(() -> ControlRoutes.spoken().contains("Hello grandma"), 5000));
        assertEquals(panel.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", input().getText().toString());
        assertEquals(Arrays.asList("Hello grandma"), history());
        assertTrue(Host.texts(panel).contains("Hello grandma"));
    }

    @Test
    public void anEmptyOrBlankTextIsNotSent() {
        send("   ");
        // Runs 1.5 s, longer than the panel's one-second wait between its two commands, so any
        // send would have reached the cloud by now.
        Host.run(1500);

        assertEquals(panel.getString(R.string.content_can_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/mainctrls/mctlcmd").isEmpty());
        assertTrue(history().isEmpty());
    }

    @Test
    public void aRobotOfflineGetsNothingAndTheTextComesBack() {
        cloud.robots.get(ControlRoutes.ROBOT).addProperty("online", false);
        send("Are you there?");
        Host.run(1500);

        assertTrue(ControlRoutes.spoken().isEmpty());
        // With the robot offline the text stays in the input, whereas a successful send clears it.
        assertEquals("Are you there?", input().getText().toString());
        assertTrue(history().isEmpty());
    }

    @Test
    public void theHistoryKeepsEachTextOnceNewestFirstAndATapSendsItAgain() {
        send("One");
        await(() -> ControlRoutes.spoken().contains("One"), 5000);
        send("Two");
        await(() -> ControlRoutes.spoken().contains("Two"), 5000);
        send("One");
        // All three sends reach the robot, yet the history lists "One" only once, with the newest
        // first: "One", then "Two".
        await(() -> ControlRoutes.spoken().size() == 3, 5000);
        assertEquals(Arrays.asList("One", "Two"), history());

        // Row index 1 is "Two"; tapping it sends that text again as the fourth spoken item.
        Host.click(rows(panel.findViewById(R.id.list)).get(1));
        assertTrue(await(() -> ControlRoutes.spoken().size() == 4, 5000));
        assertEquals("Two", ControlRoutes.spoken().get(3));
    }

    @Test
    public void theEmojiButtonOpensTheExpressionsAndOneTappedGoesToTheRobot() {
        Host.click(panel.findViewById(R.id.im_enjoy));
        Host.click(panel.findViewById(R.id.tv_tts_kiss));

        // An emoji goes out as a voice mail, not as a control command; its multipart fields carry
        // "kiss" as content and "E" as sort.
        assertTrue(await(() -> !cloud.received("/voice_mail/send_mail").isEmpty(), 5000));
        Cloud.Request mail = cloud.received("/voice_mail/send_mail").get(0);
        assertEquals("kiss", mail.parts.get("MAIL_CONTENT"));
        assertEquals("E", mail.parts.get("MAIL_SORT"));
    }
}
