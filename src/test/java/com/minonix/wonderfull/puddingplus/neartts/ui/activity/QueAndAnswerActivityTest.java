/*
 * Drives the custom question-and-answer screens: listing pairs, adding one, changing one in place,
 * deleting one, and refusing bad input. list opens the list screen, and post fills the question
 * and answer fields and presses the post menu item. The add and change screens are opened from the
 * intent the list just launched, read back through Host.nextStarted. The first list stays alive
 * while they run, so the tests can check that it refreshes once they finish.
 * ContentRoutes.responses for robot m1 shows how many pairs the cloud holds afterwards.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;
import standin.ContentRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The robot's custom questions and answers. */
@RunWith(RobolectricTestRunner.class)
public class QueAndAnswerActivityTest {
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
     * Returns after a 300 run, when the list may still be loading, so callers wait with until
     * before reading its rows.
     */
    private static Activity list() {
        Activity list = Host.start(new Intent(Host.app(), QueAndAnswerActivity.class));
        Host.run(300);
        return list;
    }

    /** Writes a pair on the add screen and posts it. */
    private static Activity post(Activity add, String question, String answer) {
        ((EditText) add.findViewById(R.id.question)).setText(question);
        ((EditText) add.findViewById(R.id.answer)).setText(answer);
        // btn_post is pressed through the shadow's clickMenuItem because it is an options-menu
        // item id, not a view found in the layout.
        shadowOf(add).clickMenuItem(R.id.btn_post);
        return add;
    }

    @Test
    public void aPairSavedIsListedAndGoneWhenDeleted() {
        Activity list = list();
        // After the reset in setUp the robot has no pairs, so the list must first settle on its
        // empty text.
        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains(list.getString(R.string.que_and_answer_empty))));

        Host.click(list.findViewById(R.id.btn_add));
        // Host.nextStarted yields the intent the add button launched, and Host.start turns it into
        // the add screen.
        Activity add = Host.start(Host.nextStarted());
        post(add, "What is your name?", "I am Pudding.");
        assertTrue(ContentRoutes.until(add::isFinishing));
        assertEquals(add.getString(R.string.post_answer_success), ShadowToast.getTextOfLatestToast());
        // The original list, never reopened, must pick up the new pair once the add screen has
        // finished.
        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains("What is your name?")));
        assertTrue(Host.texts(list).contains("I am Pudding."));

        // A second, freshly opened list shows that the pair outlives the screen that added it.
        Activity reopened = list();
        assertTrue(ContentRoutes.until(() -> Host.texts(reopened).contains("What is your name?")));
        // Deleting needs edit mode first: btn_edit, then a tap on the row (the parent of the
        // question text) to select it, then btn_delete.
        Host.click(reopened.findViewById(R.id.btn_edit));
        View row = (View) ContentRoutes.shown(reopened.findViewById(R.id.recycle_view), "What is your name?").getParent();
        Host.click(row);
        Host.click(reopened.findViewById(R.id.btn_delete));
        assertTrue(ContentRoutes.until(() -> Host.texts(reopened).contains(reopened.getString(R.string.que_and_answer_empty))));
        assertTrue(!Host.texts(reopened).contains("What is your name?"));
        // After the delete, the cloud's store for m1 holds no pair at all.
        assertTrue(ContentRoutes.responses.get("m1").isEmpty());
    }

    @Test
    public void aPairTappedInTheListIsChangedInPlace() {
        Activity list = list();
        Host.click(list.findViewById(R.id.btn_add));
        Activity add = post(Host.start(Host.nextStarted()), "Favourite colour?", "Blue.");
        assertTrue(ContentRoutes.until(add::isFinishing));
        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains("Favourite colour?")));

        // Outside edit mode, a tap on the row opens the change screen, prefilled with the stored
        // answer "Blue.".
        Host.click((View) ContentRoutes.shown(list.findViewById(R.id.recycle_view), "Favourite colour?").getParent());
        Activity change = Host.start(Host.nextStarted());
        assertEquals("Blue.", ((EditText) change.findViewById(R.id.answer)).getText().toString());
        post(change, "Favourite colour?", "Green.");
        assertTrue(ContentRoutes.until(change::isFinishing));

        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains("Green.")));
        // Exactly one stored pair means the change replaced the original rather than adding a
        // second one.
        assertEquals(1, ContentRoutes.responses.get("m1").size());
    }

    @Test
    public void aQuestionLeftEmptyOrTooShortIsNotSent() {
        // The add screen is opened directly by its class, with no list behind it.
        Activity add = Host.start(new Intent(Host.app(), QueAndAnsActivity.class));
        post(add, "", "I am Pudding.");
        assertEquals(add.getString(R.string.content_can_not_null), ShadowToast.getTextOfLatestToast());
        // The empty question gets content_can_not_null, and the one-letter "Q" gets
        // question_must_two_len; each toast is checked right after its own post.
        post(add, "Q", "I am Pudding.");
        assertEquals(add.getString(R.string.question_must_two_len), ShadowToast.getTextOfLatestToast());
        Host.run(300);
        // Neither attempt may reach /users/custom, and the add screen stays open for correction.
        assertEquals(0, cloud.received("/users/custom").size());
        assertTrue(!add.isFinishing());
    }
}
