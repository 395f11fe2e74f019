/*
 * Drives the play history screen against the cloud server each test starts. setUp resets the
 * cloud, clears the cached account and the playing cache, then signs in, so every test starts with
 * an empty history. play opens PlayPageActivity with a song item the way a list would, and waits
 * until PlayUtil reports that album and song playing. history opens PuddingHistoryActivity, and
 * row and swipeOpen reach one of its list rows. The tests check newest-first order and deletion,
 * making a favourite, and that a history shown once is served from the phone when there is no
 * network.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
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
import static org.robolectric.Shadows.shadowOf;

/** What the robot played, kept by the cloud and cached on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PuddingHistoryActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // The empty string clears any song an earlier test left as playing, so play only waits on
        // this test's song.
        PlayUtil.setPlayingCache("");
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        // Stops the services the activities started so they don't run into the next test.
        Host.stopServices();
    }

    /** Plays a song on the robot from its play page, as a list opens it, then leaves the page. */
    private static void play(int album, int song, String title) {
        HomePageCenterData data = new HomePageCenterData();
        data.setId(song);
        data.setPid(album);
        data.setAct("leaf");
        data.setTitle(title);
        data.setUrl("media/" + song + ".mp3");
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_PLAY_DATA", data);
        Activity page = Host.start(new Intent(Host.app(), PlayPageActivity.class).putExtras(extras));
        // The page is finished only after PlayUtil reports this album and song playing. Each call
        // therefore leaves one song played, in call order.
        assertTrue(ContentRoutes.until(() -> PlayUtil.isPlaying(album, song)));
        page.finish();
    }

    private static Activity history() {
        return Host.start(new Intent(Host.app(), PuddingHistoryActivity.class));
    }

    private static View row(Activity activity, String name) {
        // shown returns the view showing the name inside the list. Going up two parents reaches
        // the row that holds it, which swipeOpen and the delete lookup act on.
        return (View) ContentRoutes.shown(activity.findViewById(R.id.list), name).getParent().getParent();
    }

    /**
     * Swipes a row of a swipe list from right to left, as a person opens its menu, and again while
     * the list redraws it closed (as it does when the robot's playing state comes in).
     */
    private static void swipeOpen(View row) {
        // Repeats the swipe until the row stays scrolled open. A swipe made while the list redraws
        // the row closed ends with scrollX back at 0, so a single swipe can fail.
        // ContentRoutes.until decides how long to keep retrying.
        assertTrue(ContentRoutes.until(() -> {
            Host.swipeLeft(row);
            Host.run(500);
            return row.getScrollX() > 0;
        }));
    }

    @Test
    public void whatThePuddingPlayedIsListedNewestFirstAndADeletedRowStaysGone() {
        play(101, 1001, "The Sleepy Moon");
        play(102, 1011, "Moon Dance Song");

        Activity history = history();
        assertTrue(ContentRoutes.until(() -> Host.texts(history).contains("The Sleepy Moon")));
        List<String> texts = Host.texts(history);
        // The song played second must come before the one played first. On failure the message
        // prints the whole text list.
        assertTrue(texts.toString(), texts.indexOf("Moon Dance Song") < texts.indexOf("The Sleepy Moon"));

        swipeOpen(row(history, "The Sleepy Moon"));
        // The delete entry is found by its string inside the opened row, and its parent is clicked
        // as the menu item.
        Host.click((View) ContentRoutes.shown(row(history, "The Sleepy Moon"), history.getString(R.string.delete)).getParent());
        assertTrue(ContentRoutes.until(() -> !Host.texts(history).contains("The Sleepy Moon")));

        // A fresh screen loads the history again. The remaining song showing up proves the load
        // finished, and only then is the deleted song checked to be absent.
        Activity reopened = history();
        assertTrue(ContentRoutes.until(() -> Host.texts(reopened).contains("Moon Dance Song")));
        assertTrue(!Host.texts(reopened).contains("The Sleepy Moon"));
    }

    @Test
    public void aSongInTheHistoryCanBeMadeAFavourite() {
        play(102, 1011, "Moon Dance Song");
        Activity history = history();
        assertTrue(ContentRoutes.until(() -> Host.texts(history).contains("Moon Dance Song")));

        Host.click(row(history, "Moon Dance Song").findViewById(R.id.im_collection));
        // ContentRoutes keeps favourites per user. The first entry for "u1" must carry the song as
        // rid and its album as cid.
        assertTrue(ContentRoutes.until(() -> ContentRoutes.favorites.containsKey("u1")));
        assertEquals(1011, ContentRoutes.favorites.get("u1").get(0).get("rid").getAsInt());
        assertEquals(102, ContentRoutes.favorites.get("u1").get(0).get("cid").getAsInt());
    }

    @Test
    public void withoutANetworkTheLastHistoryShownComesFromThePhone() {
        play(102, 1011, "Moon Dance Song");
        Activity online = history();
        assertTrue(ContentRoutes.until(() -> Host.texts(online).contains("Moon Dance Song")));
        online.finish();

        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the number of /users/history requests counted before opening
        // must be unchanged afterwards, while the song still shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int asked = cloud.received("/users/history").size();
        Activity offline = history();
        assertTrue(ContentRoutes.until(() -> Host.texts(offline).contains("Moon Dance Song")));
        assertEquals(asked, cloud.received("/users/history").size());
    }
}
