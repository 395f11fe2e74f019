/*
 * Checks the achievements screen against what ContentRoutes serves after ContentRoutes.signIn. One
 * test plays course 3011 from CourseDetailsActivity, then opens the achievements and the word
 * detail of one row. The other opens the achievements with nothing played. ContentRoutes.until
 * wraps each check that depends on a load finishing. The helpers row and has search the
 * RecyclerView's current children for a TextView with a given text. The tall 1400dp screen in the
 * config lets all rows lay out, since rows not laid out are not children.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.lesson.ui.activity.CourseDetailsActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The child's achievements, from the courses the robot played. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AchievementActivityTest {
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

    /** The row of the achievements that shows a text. */
    private static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Only attached rows are searched, so a row off screen fails here.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search of view and its descendants for a TextView whose text equals text
     * exactly. contentEquals compares against the CharSequence, so styled text matches too.
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aCoursePlayedShowsInTheAchievementsAndTheirDetail() {
        Activity course = Host.start(new Intent(Host.app(), CourseDetailsActivity.class).putExtra("id", 3011));
        // Waits for the course to load, seen when "red" appears among its texts, before playing
        // it.
        assertTrue(ContentRoutes.until(() -> Host.texts(course).contains("red")));
        Host.click(course.findViewById(R.id.star_play_course));
        // The start_lesson toast confirms that playing began.
        assertTrue(ContentRoutes.until(() -> course.getString(R.string.start_lesson).equals(ShadowToast.getTextOfLatestToast())));

        Activity achievements = Host.start(new Intent(Host.app(), AchievementActivity.class));
        assertTrue(ContentRoutes.until(() -> Host.texts(achievements).contains("Explorer")));
        // study_word_count formatted with "2" is the word-count text. It also picks the row whose
        // tv_all opens the detail.
        String words = achievements.getString(R.string.study_word_count, "2");
        List<String> texts = Host.texts(achievements);
        assertTrue(texts.toString(), texts.contains(words));
        assertTrue(texts.contains("The apple is red."));

        Host.click(row(achievements, words).findViewById(R.id.tv_all));
        Intent detail = Host.nextStarted();
        assertEquals(AchievementDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity wordList = Host.start(detail);
        assertTrue(ContentRoutes.until(() -> Host.texts(wordList).contains("blue")));
        assertTrue(Host.texts(wordList).contains("the colour of apples"));
        // Index 1 is the second "/users/baby" request recorded, made after the list's, and it asks
        // for type "word".
        assertEquals("word", cloud.received("/users/baby").get(1).json().getAsJsonObject("data").get("type").getAsString());
    }

    @Test
    public void withNothingLearnedItSaysNoCourseWasLearned() {
        Activity achievements = Host.start(new Intent(Host.app(), AchievementActivity.class));
        String none = achievements.getString(R.string.has_not_learn_course);
        assertTrue(ContentRoutes.until(() -> Host.texts(achievements).contains(none)));
        // The empty layout itself must be visible, not only the message.
        assertEquals(View.VISIBLE, achievements.findViewById(R.id.empty_layout).getVisibility());
    }
}
