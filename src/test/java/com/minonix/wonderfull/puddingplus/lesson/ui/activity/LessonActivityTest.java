/*
 * Drives the lesson screens end to end against the Cloud and ContentRoutes helpers: a topic list
 * opens a course list, which opens one course, and the play button sends that course to the robot.
 * Each test starts from a reset cloud and an empty account cache, signs in through ContentRoutes,
 * and finds rows by their visible text. The row and collect helpers search only the list's
 * attached children, and the tall screen in the config lets more rows be attached at once.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Cloud;
import standin.ContentRoutes;
import standin.Host;
import standin.VideoSignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bilingual lessons, from the topics to a course the robot plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LessonActivityTest {
    /**
     * The cloud the app talks to, reset in setUp so that no request or record from an earlier test
     * is seen.
     */
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        // Empties the cloud so that received() and coursesPlayed count only what this test causes.
        cloud.reset();
        // Drops the login cached by an earlier test so that the signIn below decides the account.
        AccountUtil.clearCache();
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        // Stops the services the tests left running, so none keeps working into the next test.
        Host.stopServices();
    }

    /** The row of a list that shows a text, or null. */
    static View row(Activity activity, String text) {
        // Only children attached to the RecyclerView are searched, so a row scrolled off the
        // screen returns null.
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A fresh list per row, so a text is matched within one row and never across two rows.
            List<String> texts = new java.util.ArrayList<>();
            collect(row, texts);
            // Exact match on the whole text, so a row showing "Red and Blue" is not found by
            // searching for "Red".
            if (texts.contains(text)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Depth-first walk that adds every TextView's text, nested ones included, to out.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean shows(Activity activity, String text) {
        // Waits, through ContentRoutes.until, until the loaded list shows the text, because the
        // content arrives from the cloud after the screen starts.
        return ContentRoutes.until(() -> Host.texts(activity).contains(text));
    }

    @Test
    public void fromATopicToACourseThatTheRobotPlays() {
        Activity topics = Host.start(new Intent(Host.app(), LessonActivity.class));
        assertTrue(shows(topics, "Colours"));
        assertTrue(Host.texts(topics).contains("Learn English with Pudding, a little every day"));

        // Taps the row's own root view, the one that handles clicks, rather than the row itself.
        Host.click(row(topics, "Colours").findViewById(R.id.rl_root));
        // nextStarted gives the intent the click started, and Host.start brings up that activity
        // so the next screen can be checked.
        Activity courses = Host.start(Host.nextStarted());
        assertEquals(LessonDetailActivity.class, courses.getClass());
        assertTrue(shows(courses, "Red and Blue"));

        Host.click(row(courses, "Red and Blue").findViewById(R.id.r_root));
        Activity course = Host.start(Host.nextStarted());
        assertEquals(CourseDetailsActivity.class, course.getClass());
        assertTrue(shows(course, "red"));
        assertTrue(Host.texts(course).contains("The apple is red."));

        Host.click(course.findViewById(R.id.star_play_course));
        // The toast appears only after the cloud answers, so the test waits for it instead of
        // reading it at once.
        assertTrue(ContentRoutes.until(() -> course.getString(R.string.start_lesson).equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one course was recorded as played on robot "m1", so one tap sends a single play
        // request.
        assertEquals(1, ContentRoutes.coursesPlayed.get("m1").size());
    }

    @Test
    public void lockedTopicsAndCoursesOnlySayTheyAreLocked() {
        Activity topics = Host.start(new Intent(Host.app(), LessonActivity.class));
        assertTrue(shows(topics, "Animals"));
        Host.click(row(topics, "Animals").findViewById(R.id.rl_root));
        // A locked topic gives only a toast, and the null from nextStarted shows that no screen
        // was opened.
        assertEquals(topics.getString(R.string.theme_ununlocked), ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());

        // Opens the course list directly by its id extra, because the locked topic above cannot be
        // tapped through.
        Activity courses = Host.start(new Intent(Host.app(), LessonDetailActivity.class).putExtra("id", 301));
        assertTrue(shows(courses, "Yellow"));
        Host.click(row(courses, "Yellow").findViewById(R.id.r_root));
        assertEquals(courses.getString(R.string.course_ununlocked), ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());
    }

    @Test
    public void aRobotInAVideoCallDoesNotStartTheCourse() {
        // Puts robot "m1" into a video call with "u2" before the course opens, so the play button
        // meets a busy robot.
        VideoSignal.inCallWith("m1", "u2");
        Activity course = Host.start(new Intent(Host.app(), CourseDetailsActivity.class).putExtra("id", 3011));
        assertTrue(shows(course, "red"));

        Host.click(course.findViewById(R.id.star_play_course));
        assertTrue(ContentRoutes.until(() -> course.getString(R.string.plus_videocalling).equals(ShadowToast.getTextOfLatestToast())));
        // Every lesson request that reached the cloud must be a detail load, so none asked the
        // robot to play; with no requests at all, the loop checks nothing.
        for (Cloud.Request request : cloud.received("/users/lesson")) {
            assertEquals("lesson/detail", request.json().get("action").getAsString());
        }
    }
}
