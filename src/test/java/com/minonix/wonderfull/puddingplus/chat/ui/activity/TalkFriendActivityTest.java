/*
 * Robolectric tests of TalkFriendActivity, the log of what the senior and the robot said. setUp
 * logs the guardian in with the robot online. Each test puts talk entries in ChatRoutes.talks for
 * the robot and opens the screen. The tests then read the adapter's rows, the shown texts, the
 * dialog and the log request the cloud received.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.adapter.TalkFriendAdapter;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.ListContents;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.ChatRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The conversation log between the senior and the robot, opened as Home's talk-friend button does. */
@RunWith(RobolectricTestRunner.class)
public class TalkFriendActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Guardian.logIn(cloud, true, 5);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static JsonObject talk(String sort, String text, String date) {
        JsonObject talk = new JsonObject();
        talk.addProperty("PUDDING_SERIALNUM", Guardian.ROBOT);
        talk.addProperty("SORT", sort);
        // Sort 1 marks the senior's line; any other sort is the robot's.
        talk.addProperty("SENDER", "1".equals(sort) ? "senior" : "dasom");
        talk.addProperty("SEND_TEXT", text);
        talk.addProperty("REGISTRATION_DATE", date);
        return talk;
    }

    private Activity open() {
        Activity log = Host.start(new Intent(Host.app(), TalkFriendActivity.class));
        RecyclerView list = log.findViewById(R.id.rv_talk);
        // Either a dialog (as for an empty log) or at least one row ends the wait.
        Guardian.until(() -> Host.dialog() != null || list.getAdapter().getItemCount() > 0);
        return log;
    }

    @Test
    public void theLogShowsTheSeniorMaskedAndTheRobotPlainUnderEachDay() {
        List<JsonObject> talks = new ArrayList<>();
        talks.add(talk("1", "I feel good", "2024-05-01 09:10:00"));
        talks.add(talk("2", "Glad to hear", "2024-05-01 09:10:05"));
        talks.add(talk("1", "See you", "2024-05-02 10:00:00"));
        ChatRoutes.talks.put(Guardian.ROBOT, talks);
        Activity log = open();

        RecyclerView list = log.findViewById(R.id.rv_talk);
        StringBuilder rows = new StringBuilder();
        for (ListContents row : ((TalkFriendAdapter) list.getAdapter()).getContentList()) {
            // Header rows of type 0 contribute their date and all others their message, each
            // written as type:value|.
            rows.append(row.getType()).append(':').append("0".equals(row.getType()) ? row.getDate() : row.getMsg()).append('|');
        }
        // Talks from two days become one header per day, followed by that day's lines in order;
        // 2024-05-01 is a Wednesday, so its header reads 2024-05-01 Wed.
        assertEquals("0:2024-05-01 Wed|1:I feel good|2:Glad to hear|0:2024-05-02 Thu|1:See you|", rows.toString());
        // The senior's line is shown masked as *** ***, while the robot's text shows as sent.
        assertTrue(Host.texts(log).contains("*** ***"));
        assertTrue(Host.texts(log).contains("Glad to hear"));
        assertNull(Host.dialog());

        // The log request names the robot, with LIMIT 0 and ascending order.
        JsonObject asked = cloud.received("/get_chat_log").get(0).json();
        assertEquals(Guardian.ROBOT, asked.get("PUDDING_SERIALNUM").getAsString());
        assertEquals("0", asked.get("LIMIT").getAsString());
        assertEquals("ASC", asked.get("SORT_TYPE").getAsString());
    }

    @Test
    public void anEmptyLogShowsTheNoTalkDialogWhoseBackLeaves() {
        Activity log = open();

        // With no talks, the dialog shows txt_no_talk and hides its start button; its left button
        // finishes the screen and the dialog goes away.
        assertTrue(Host.texts(log).contains(log.getString(R.string.txt_no_talk)));
        assertEquals(View.GONE, Host.dialog().findViewById(R.id.startBtn).getVisibility());
        Host.click(Host.dialog().findViewById(R.id.butn_left));
        assertTrue(log.isFinishing());
        assertNull(Host.dialog());
    }
}
