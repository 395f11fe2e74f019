/*
 * Robolectric tests of the interactive story list for a category and of the sample story opened
 * from its top item. After signIn, ContentRoutes serves the stories, and the tests wait with
 * ContentRoutes.until for them to show. Taps are checked through the Intent from Host.nextStarted,
 * which is then started with Host.start to drive the next screen. Playback is followed through
 * PlayUtil's playing cache and the /users/resource requests recorded by Cloud.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Cloud;
import standin.ContentRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The interactive stories of a category, and the sample story. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class InteractiveStoryListActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // Sets the playing cache to empty, the state the last test waits for after stopping
        // playback. isPlaying checks therefore start with nothing playing.
        PlayUtil.setPlayingCache("");
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private static Intent stories(int id) {
        // Every list opens with a category id and a fixed title. 201 is a known category and 999
        // an unknown one.
        return new Intent(Host.app(), InteractiveStoryListActivity.class)
                .putExtra(InteractiveStoryListActivity.KEY_ID, id)
                .putExtra(InteractiveStoryListActivity.KEY_TITLE, "Stories");
    }

    @Test
    public void listsTheStoriesAndATapPlaysOneOnTheRobot() {
        Activity list = Host.start(stories(201));
        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains("Lost in the Forest")));

        List<String> texts = Host.texts(list);
        assertTrue(texts.toString(), texts.contains("Lost in the Forest"));
        assertTrue(texts.contains("Dinosaur Picnic"));
        assertTrue(texts.contains("Questions、Choices"));
        // The loaded_all footer means the whole category fit on one page.
        assertTrue(texts.contains(list.getString(R.string.loaded_all)));

        RecyclerView rows = list.findViewById(R.id.rv_list);
        Host.click(rows.getChildAt(0));
        Intent play = Host.nextStarted();
        assertEquals(PlayPageActivity.class.getName(), play.getComponent().getClassName());
        HomePageCenterData story = play.getParcelableExtra("EXTRA_PLAY_DATA");
        // 2001 is the id of the first story in category 201.
        assertEquals(2001, story.getId());

        // the play page starts the story on the robot as an interactive story (act 12), then
        // follows the robot's state until it plays
        Activity page = Host.start(play);
        // isPlaying takes the category id and the story id, 201 and 2001.
        assertTrue(ContentRoutes.until(() -> PlayUtil.isPlaying(201, 2001)));
        List<Cloud.Request> sent = cloud.received("/users/resource");
        // get(1) is the second /users/resource request of the test, the one sent to start
        // playback.
        assertEquals("resource/play", sent.get(1).json().get("action").getAsString());
        assertEquals(PlayResourceReq.ACT_INTERSTORY, sent.get(1).json().getAsJsonObject("data").get("act").getAsInt());
        assertEquals(View.VISIBLE, page.findViewById(R.id.stop_res).getVisibility());
    }

    @Test
    public void theAgeLabelIsARangeUnderFourAndAMinimumFromFour() {
        Activity list = Host.start(stories(201));
        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains("Lost in the Forest")));

        String sui = list.getString(R.string.sui);
        List<String> texts = Host.texts(list);
        // A story whose minimum age is under four is labelled as a range, here 3 to 6 followed by
        // the sui string.
        assertTrue(texts.toString(), texts.contains("3-6" + sui));
        // A story whose minimum age is four or more shows only that minimum, here 5, followed by
        // sui and above.
        assertTrue(texts.contains("5" + sui + list.getString(R.string.above)));
    }

    @Test
    public void anUnknownCategoryShowsTheErrorInsteadOfAList() {
        Activity list = Host.start(stories(999));
        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains(list.getString(R.string.not_bad_net_error))));

        // An unknown category shows empty_layout with the error text in place of rows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout).getVisibility());
        assertTrue(Host.texts(list).contains(list.getString(R.string.not_bad_net_error)));
    }

    @Test
    public void theTopItemOpensTheSampleStoryWhichPlaysAndStopsIt() {
        Activity list = Host.start(stories(201));
        Host.click(list.findViewById(R.id.ll_top_item));
        Activity sample = Host.start(Host.nextStarted());
        // The sample story page shows its title and the lines of dialogue.
        assertTrue(ContentRoutes.until(() -> Host.texts(sample).contains("The Talking Tree")));

        List<String> texts = Host.texts(sample);
        assertTrue(texts.toString(), texts.contains("The Talking Tree"));
        assertTrue(texts.contains("Tree: Which way should we go?"));
        assertTrue(texts.contains("Child: A big green frog."));

        Host.click(sample.findViewById(R.id.iv_play_stop));
        // The sample plays with category 0 and story id 2000.
        assertTrue(ContentRoutes.until(() -> PlayUtil.isPlaying(0, 2000)));

        Host.click(sample.findViewById(R.id.iv_play_stop));
        // A second tap on the same button stops playback, which empties the playing cache.
        assertTrue(ContentRoutes.until(() -> PlayUtil.getPlayingCache().isEmpty()));
        List<Cloud.Request> sent = cloud.received("/users/resource");
        // The last /users/resource request is the stop.
        assertEquals("resource/stop", sent.get(sent.size() - 1).json().get("action").getAsString());
    }
}
