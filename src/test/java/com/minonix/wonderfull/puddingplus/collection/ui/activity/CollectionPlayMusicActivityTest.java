/*
 * Robolectric tests walk the favourites screen through a whole flow against the Cloud started in
 * setUp. A song or an album is marked as a favourite from its play page or album list. The
 * favourites screen is then opened, reopened, emptied by swipe-and-delete, opened without a
 * network, and paged by a pull-up. Each test starts from a reset cloud, a cleared account cache
 * and an empty playing cache, and is signed in through ContentRoutes. Screens load asynchronously,
 * so every check polls through ContentRoutes.until.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.collection.ui.fragment.CollectionPlayMusicFragment;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Cloud;
import standin.ContentRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Favourites, kept by the cloud and cached on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CollectionPlayMusicActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        // Reset before each test because tests below override routes with cloud.route and count
        // requests with received().
        cloud.reset();
        AccountUtil.clearCache();
        // An empty playing cache means no song from an earlier test is taken as the one playing.
        PlayUtil.setPlayingCache("");
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    /** The play page of one song, as its album's list opens it. */
    private static Activity playPage(int album, int song, String title) {
        // The play page reads the song from a "leaf" item: the song id goes in id and the album id
        // in pid. The url is built from the song id, so song 1011 gives media/1011.mp3.
        HomePageCenterData data = new HomePageCenterData();
        data.setId(song);
        data.setPid(album);
        data.setAct("leaf");
        data.setTitle(title);
        data.setUrl("media/" + song + ".mp3");
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_PLAY_DATA", data);
        // The category name extra names the album the song belongs to.
        return Host.start(new Intent(Host.app(), PlayPageActivity.class).putExtras(extras)
                .putExtra("EXTRA_PLAY_CATEGORY_NAME", "Animal Songs"));
    }

    private static Activity favourites() {
        Activity favourites = Host.start(new Intent(Host.app(), CollectionPlayMusicActivity.class));
        // Lets the first load of the screen run for 500 ms of host time before the caller looks at
        // it.
        Host.run(500);
        return favourites;
    }

    /**
     * Swipes a row of a swipe list from right to left, as a person opens its menu, and again while
     * the list redraws it closed (as it does when the robot's playing state comes in).
     */
    private static void swipeOpen(View row) {
        // Swipes again until the row stays scrolled, because a redraw can close a menu that was
        // already opened. A positive scrollX means the menu behind the row is out. If that never
        // happens, until returns false and the assert fails.
        assertTrue(ContentRoutes.until(() -> {
            Host.swipeLeft(row);
            Host.run(500);
            return row.getScrollX() > 0;
        }));
    }

    @Test
    public void aSongAddedToTheFavouritesIsThereAfterReopeningAndGoneWhenRemoved() {
        Activity page = playPage(102, 1011, "Moon Dance Song");
        // The favourite button is tapped only once the page shows its stop control.
        assertTrue(ContentRoutes.until(() -> page.findViewById(R.id.stop_res).getVisibility() == View.VISIBLE));
        Host.click(page.findViewById(R.id.iv_collection));
        // The button's selected state is the page's own sign that the favourite was taken.
        assertTrue(ContentRoutes.until(() -> page.findViewById(R.id.iv_collection).isSelected()));

        Activity first = favourites();
        assertTrue(ContentRoutes.until(() -> Host.texts(first).contains("Moon Dance Song")));
        // Finishing the first screen and starting a new one checks that the favourite is loaded
        // again, not just kept by one screen instance.
        first.finish();
        Activity again = favourites();
        assertTrue(ContentRoutes.until(() -> Host.texts(again).contains("Moon Dance Song")));
        assertTrue(Host.texts(again).contains(again.getString(R.string.collection_total_count, 1)));

        // ContentRoutes.shown finds the title inside the pager; the title's grandparent is the
        // swipeable row.
        View row = (View) ContentRoutes.shown(again.findViewById(R.id.viewpage), "Moon Dance Song").getParent().getParent();
        swipeOpen(row);
        // The delete label sits inside the button, so its parent is what gets clicked.
        Host.click((View) ContentRoutes.shown(row, again.getString(R.string.delete)).getParent());
        assertTrue(ContentRoutes.until(() -> !Host.texts(again).contains("Moon Dance Song")));
        assertTrue(Host.texts(again).contains(again.getString(R.string.collection_single_no_data_content)));

        Activity reopened = favourites();
        assertTrue(ContentRoutes.until(() -> Host.texts(reopened).contains(reopened.getString(R.string.collection_single_no_data_content))));
        // The cloud's stored list for u1 is empty as well, so the delete reached the server and
        // was not only removed on screen.
        assertTrue(ContentRoutes.favorites.get("u1").isEmpty());
    }

    @Test
    public void anAlbumMadeAFavouriteInItsListIsKeptOnThePhoneForWhenThereIsNoNetwork() {
        // With act "tag" and id 102, this item is the album itself, and 102 is the same id the
        // songs above use as pid.
        HomePageCenterData album = new HomePageCenterData();
        album.setId(102);
        album.setAct("tag");
        album.setTitle("Animal Songs");
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_PLAY_DATA", album);
        Activity list = Host.start(new Intent(Host.app(), com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity.class).putExtras(extras));
        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains("Moon Dance Song")));
        Host.click(list.findViewById(R.id.im_cate_favorite_1));
        assertTrue(ContentRoutes.until(() -> list.findViewById(R.id.im_cate_favorite_1).isSelected()));

        // Opened while the network is still up, so the favourites are fetched and can be kept on
        // the phone.
        Activity online = Host.start(new Intent(Host.app(), CollectionPlayMusicActivity.class)
                .putExtra(CollectionPlayMusicActivity.IS_FROM, CollectionPlayMusicActivity.IS_FROM_HOMEBABY));
        assertTrue(ContentRoutes.until(() -> Host.texts(online).contains("Animal Songs")));
        online.finish();

        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                Host.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection.
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        // The request count is taken before the offline open. An equal count afterwards proves the
        // album was shown from the phone's copy without asking the cloud.
        int asked = cloud.received("/users/favorites").size();
        Activity offline = favourites();
        assertTrue(ContentRoutes.until(() -> Host.texts(offline).contains("Animal Songs")));
        assertEquals(asked, cloud.received("/users/favorites").size());
    }

    @Test
    public void withNoNetworkAndNothingKeptAScreenThatTakesNoCountsSaysTheNetworkIsBad() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                Host.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        // The fragment is hosted in a plain FragmentActivity instead of the favourites activity;
        // commitNow attaches it before the wait starts.
        FragmentActivity host = (FragmentActivity) Host.start(new Intent(Host.app(), FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                CollectionPlayMusicFragment.newInstance(CollectionPlayMusicFragment.TYPE_SINGLE_MUSIC)).commitNow();
        Host.run(500);
        assertTrue(Host.texts(host).contains(host.getString(R.string.not_bad_net_error)));
    }

    @Test
    public void aFirstPageWithoutDataShowsThatThereAreNoFavourites() {
        // The favourites route now answers result 0 with null data, an empty first page.
        cloud.route("/users/favorites", request -> Cloud.result(0, null));
        Activity favourites = favourites();
        assertTrue(ContentRoutes.until(() -> Host.texts(favourites).contains(favourites.getString(R.string.collection_single_no_data_content))));
    }

    @Test
    public void aLaterPageWithoutDataEndsTheLoadingAtTheFoot() {
        com.google.gson.JsonObject favourite = new com.google.gson.JsonObject();
        favourite.addProperty("id", 7);
        favourite.addProperty("type", 1);
        favourite.addProperty("cid", 102);
        favourite.addProperty("rid", 1011);
        // Seeds one favourite for u1 with cid 102 and rid 1011, the same album and song ids the
        // cloud already names "Moon Dance Song".
        ContentRoutes.favorites.put("u1", new java.util.concurrent.CopyOnWriteArrayList<>(java.util.Collections.singletonList(favourite)));
        Activity favourites = favourites();
        assertTrue(ContentRoutes.until(() -> Host.texts(favourites).contains("Moon Dance Song")));
        // Only requests after the first page get the empty answer.
        cloud.route("/users/favorites", request -> Cloud.result(0, null));

        View swipe = ContentRoutes.shown(favourites.findViewById(R.id.viewpage), "Moon Dance Song");
        // Climbs from the title up to the RefreshLayout that handles the pull.
        while (!(swipe instanceof RefreshLayout)) {
            swipe = (View) swipe.getParent();
        }
        long now = android.os.SystemClock.uptimeMillis();
        int x = swipe.getWidth() / 2;
        // A drag from 90% to 10% of the layout's height within 100 ms pulls the list up to load
        // more.
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, swipe.getHeight() * 0.9f, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x, swipe.getHeight() * 0.5f, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, swipe.getHeight() * 0.1f, 0));
        RefreshLayout pulled = (RefreshLayout) swipe;
        // The last favourites request must ask for page 2, so the pull did load the next page.
        assertTrue(ContentRoutes.until(() -> cloud.received("/users/favorites").get(cloud.received("/users/favorites").size() - 1).body.contains("\"page\":2")));
        // Once that empty page arrives, the loading foot is hidden.
        assertTrue(ContentRoutes.until(() -> pulled.getFootView().getVisibility() != View.VISIBLE));
    }
}
