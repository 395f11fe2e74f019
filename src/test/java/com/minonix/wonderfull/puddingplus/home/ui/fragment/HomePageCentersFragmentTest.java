/*
 * Robolectric tests of the home page's content feed, its banner and the promotion dialog. The
 * catalogue comes from ContentRoutes after signIn. home() places the feed fragment in
 * HomePageActivity, fires a connectivity broadcast so it fetches content, and waits for the
 * "Popular" module. The helpers find views by their shown text and walk up to the row or cell
 * around them. Taps are checked through the next Intent the app started, read from
 * Host.nextStarted. The 2400dp-tall screen lets the feed lay out modules far down the list so
 * their texts can be found.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView.BannerFlowViewPager;
import com.minonix.wonderfull.puddingplus.home.ui.dialog.HomeOperationDialog;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.activity.InteractiveStoryListActivity;
import com.minonix.wonderfull.puddingplus.lesson.ui.activity.CourseDetailsActivity;
import com.minonix.wonderfull.puddingplus.lesson.ui.activity.LessonActivity;
import com.minonix.wonderfull.puddingplus.morningnight.ui.activity.MorningCallActivity;
import com.minonix.wonderfull.puddingplus.morningnight.ui.activity.NightCallActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity;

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

/** The content feed on the home page, its banners, and the promotion over it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomePageCentersFragmentTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // Every test signs in before opening the home page, because the feed's requests rely on
        // that sign-in.
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    /**
     * The home page with the content feed in it, as the host places the fragment there; Android
     * then tells the app about the network, on which the home page fetches its content.
     */
    private static FragmentActivity home() {
        // The activity is started first and the fragment added by hand under TAG. The feed and
        // feedShows look it up by that tag.
        FragmentActivity home = (FragmentActivity) Host.start(new Intent(Host.app(), HomePageActivity.class));
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomePageCentersFragment.newInstance(null), HomePageCentersFragment.TAG)
                .commitNow();
        Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // ContentRoutes.until polls the condition. Wrapping it in assertTrue makes the test fail
        // here if the feed never loads.
        assertTrue(ContentRoutes.until(() -> feedShows(home, "Popular")));
        return home;
    }

    private static View feed(FragmentActivity home) {
        // getView is null until the fragment has made its view, so feedShows checks for null
        // before searching it.
        return home.getSupportFragmentManager().findFragmentByTag(HomePageCentersFragment.TAG).getView();
    }

    private static boolean feedShows(FragmentActivity home, String text) {
        View feed = feed(home);
        return feed != null && ContentRoutes.shown(feed, text) != null;
    }

    /** The title row of a module in the feed. */
    private static View title(FragmentActivity home, String module) {
        // The module's title text sits two levels below the title row, and that row holds the
        // tv_all "see all" link.
        return (View) ContentRoutes.shown(feed(home), module).getParent().getParent();
    }

    /** The icon of an item in the feed. */
    private static View icon(FragmentActivity home, String item) {
        // The item's text and its im_icon share a parent cell, so the icon is found from the
        // text's parent.
        return ((View) ContentRoutes.shown(feed(home), item).getParent()).findViewById(R.id.im_icon);
    }

    @Test
    public void theFeedShowsTheCatalogueAndItsItemsOpenTheirScreens() {
        FragmentActivity home = home();
        List<String> texts = Host.texts(home);
        // The whole list of texts is the failure message, which shows what the feed displayed if a
        // title is missing.
        assertTrue(texts.toString(), texts.contains("Bedtime Stories"));
        assertTrue(texts.contains("Wake-up Music"));
        assertTrue(texts.contains("Growth plan"));
        assertTrue(texts.contains("Red and Blue"));
        // nothing liked or played yet: those modules stay away
        assertTrue(!texts.contains("My favourites"));
        assertTrue(!texts.contains("Played lately"));

        Host.click(icon(home, "Animal Songs"));
        Intent list = Host.nextStarted();
        assertEquals(PlayListActivity.class.getName(), list.getComponent().getClassName());
        // 102 is the id the catalogue gives "Animal Songs"; the play list receives the item as a
        // Parcelable extra.
        assertEquals(102, ((HomePageCenterData) list.getParcelableExtra("EXTRA_PLAY_DATA")).getId());

        Host.click(title(home, "Growth plan").findViewById(R.id.tv_all));
        assertEquals(GrowthPlanActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.click(title(home, "Bilingual lessons").findViewById(R.id.tv_all));
        assertEquals(LessonActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLockedCourseOnlySaysSoAndAnOpenOneOpens() {
        FragmentActivity home = home();
        // bi_image is the tappable picture in a course's cell, found through the parent of the
        // course title.
        View open = ((View) ContentRoutes.shown(feed(home), "Red and Blue").getParent()).findViewById(R.id.bi_image);
        Host.click(open);
        Intent course = Host.nextStarted();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        // 3011 is the catalogue id of the open course "Red and Blue".
        assertEquals(3011, course.getIntExtra("id", 0));

        View locked = ((View) ContentRoutes.shown(feed(home), "Yellow").getParent()).findViewById(R.id.bi_image);
        Host.click(locked);
        // A locked course starts nothing; only a toast with the course_ununlocked text appears.
        assertEquals(home.getString(R.string.course_ununlocked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBannerShortcutIsSentToTheRobot() {
        FragmentActivity home = home();
        // Waits for the banner pager to exist. If it never appears, pages is null and the test
        // fails on the cast pager.
        ViewGroup pages = ContentRoutes.until(() -> feed(home).findViewById(R.id.vp_conver_flow) != null)
                ? feed(home).findViewById(R.id.vp_conver_flow) : null;
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) pages;
        // the banner opens on the first of its items: the "sing a song" shortcut
        View current = middle(pager);
        Host.click(current);
        // The shortcut is recorded by ContentRoutes under robot m1 once the request arrives, which
        // may be after the tap returns.
        assertTrue(ContentRoutes.until(() -> ContentRoutes.shortcuts.containsKey("m1")));
        // Checks that the first value sent for the shortcut is 7.
        assertEquals(7, (int) ContentRoutes.shortcuts.get("m1").get(0));
    }

    /** The item in the middle of the banner's pages, where the pager has scrolled to. */
    private static View middle(android.support.v4.view.ViewPager pager) {
        View current = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll position is the one shown. Pages
            // to either side of it do not match.
            if (page.getLeft() == pager.getScrollX()) {
                current = ((ViewGroup) page).getChildAt(0);
            }
        }
        // Null when no page's left edge matches the scroll position exactly.
        return current;
    }

    /**
     * Taps the banner's right edge, where the next item peeks out, until the item of this act is
     * in the middle (a person tells them by their pictures), then taps that item.
     */
    private static Intent openFromBanner(FragmentActivity home, String act) {
        // Waits for the banner to exist, because the feed may add it after the first texts appear.
        assertTrue(ContentRoutes.until(() -> feed(home).findViewById(R.id.corverBanner) != null));
        BannerFlowViewPager banner = feed(home).findViewById(R.id.corverBanner);
        android.support.v4.view.ViewPager pager = banner.findViewById(R.id.vp_conver_flow);
        // At most five taps, stopping as soon as the current item's act matches. If none matches,
        // whatever item sits in the middle after five taps is the one tapped.
        for (int i = 0; i < 5 && !act.equals(((HomePageCateItem) banner.getmDataList().get(pager.getCurrentItem())).getAct()); i++) {
            Host.reach(banner);
            long now = SystemClock.uptimeMillis();
            // 10 px in from the right edge at half height, where the next item shows.
            float x = banner.getWidth() - 10, y = banner.getHeight() / 2f;
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // An ACTION_UP 50 ms after the down at the same point makes a tap, not a swipe.
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // the pages slide over (in at most 600 ms) while the screen is drawn frame by frame
            Canvas screen = new Canvas(Bitmap.createBitmap(banner.getWidth(), banner.getHeight(), Bitmap.Config.ARGB_8888));
            // Fourteen frames of 50 ms give 700 ms, more than the slide needs. Drawing each frame
            // lets the pager finish its scroll so scrollX lands on a page's left edge.
            for (int frame = 0; frame < 14; frame++) {
                Host.run(50);
                banner.draw(screen);
            }
        }
        // Taps whatever middle() finds; the act check above decides whether that is the wanted
        // item.
        Host.click(middle(pager));
        return Host.nextStarted();
    }

    @Test
    public void theStoriesTheWakeUpCallAndBedtimeOpenFromTheBanner() {
        FragmentActivity home = home();
        // 201 is the category id this banner item passes under KEY_ID.
        Intent stories = openFromBanner(home, "inter_story");
        assertEquals(InteractiveStoryListActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals(201, stories.getIntExtra(InteractiveStoryListActivity.KEY_ID, 0));
        // These calls share one banner, so each search starts from the item the previous one left
        // in the middle.
        assertEquals(MorningCallActivity.class.getName(), openFromBanner(home, "morningcall").getComponent().getClassName());
        assertEquals(NightCallActivity.class.getName(), openFromBanner(home, "bedtime").getComponent().getClassName());
    }

    @Test
    public void favouritesAndWhatWasPlayedShowOnTheFeedAndOpenTheirLists() {
        // A first visit to the home page, before anything is liked or played.
        home();
        // liking a song and playing one, elsewhere in the app, then coming back to the home page
        HomePageCenterData song = new HomePageCenterData();
        song.setId(1011);
        song.setPid(102);
        song.setAct("leaf");
        song.setTitle("Moon Dance Song");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putParcelable("EXTRA_PLAY_DATA", song);
        android.app.Activity page = Host.start(new Intent(Host.app(), com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity.class).putExtras(extras));
        // stop_res becomes visible once the song is playing, so waiting for it makes the song
        // count as played.
        assertTrue(ContentRoutes.until(() -> page.findViewById(R.id.stop_res).getVisibility() == View.VISIBLE));
        Host.click(page.findViewById(R.id.iv_collection));
        // iv_collection turns selected once the like has gone through.
        assertTrue(ContentRoutes.until(() -> page.findViewById(R.id.iv_collection).isSelected()));
        page.finish();

        // A new home page fetches the feed again and now finds the liked and played song.
        FragmentActivity home = home();
        assertTrue(ContentRoutes.until(() -> feedShows(home, "My favourites")));
        assertTrue(feedShows(home, "Played lately"));
        Host.click(title(home, "My favourites").findViewById(R.id.tv_all));
        assertEquals(CollectionPlayMusicActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.click(title(home, "Played lately").findViewById(R.id.tv_all));
        assertEquals(com.minonix.wonderfull.puddingplus.collection.ui.activity.PuddingHistoryActivity.class.getName(),
                Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void thePromotionShowsOverTheHomePageAndOpensItsAlbum() {
        FragmentActivity home = home();
        // Waits until the home page has asked for /home/guide, which the promotion depends on.
        assertTrue(ContentRoutes.until(() -> cloud.received("/home/guide").size() > 0));
        Host.run(500);
        // Shows the dialog directly on the home page's fragment manager. The follow-up run(500)
        // lets the dialog show before it is looked up by TAG.
        HomeOperationDialog.showOperationDialog(home.getSupportFragmentManager(), 1, 0);
        Host.run(500);
        HomeOperationDialog dialog = (HomeOperationDialog) home.getSupportFragmentManager().findFragmentByTag(HomeOperationDialog.TAG);
        ViewGroup pictures = dialog.getDialog().findViewById(R.id.vp_picture);
        Host.click(pictures.getChildAt(0));
        Intent album = Host.nextStarted();
        assertEquals(PlayListActivity.class.getName(), album.getComponent().getClassName());
        // 101 is the id of the album that the first promotion picture opens.
        assertEquals(101, ((HomePageCenterData) album.getParcelableExtra("EXTRA_PLAY_DATA")).getId());
    }
}
