/*
 * Walks the catalogue screens under Robolectric on a tall screen, which gives the lists room to
 * lay out their rows. Before each test the Cloud server is reset, caches are cleared and the app
 * signs in. Clicks that open another screen are read back with Host.nextStarted and then started
 * by hand, so every test follows AllResourceActivity to the album list and the play page, or to
 * the filtered album screen. The last test replaces the home index response to check how the
 * category pager splits its pages.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Browse the catalogue, open an album and play one of its resources on the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AllResourceActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        PlayUtil.setPlayingCache("");
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    /**
     * ContentRoutes.shown returns the view showing that text, or null when none does; the last
     * test relies on the null.
     */
    static View find(View root, String text) {
        return ContentRoutes.shown(root, text);
    }

    @Test
    public void anAlbumFromTheCatalogueOpensItsListAndAResourcePlaysOnTheRobot() {
        Activity all = Host.start(new Intent(Host.app(), AllResourceActivity.class));
        assertTrue(ContentRoutes.until(() -> Host.texts(all).contains("Bedtime Stories")));

        // The title text's parent is the album item, and the item's icon is what opens the album.
        View album = (View) find(all.findViewById(R.id.recycler), "Bedtime Stories").getParent();
        Host.click(album.findViewById(R.id.im_icon));
        // The click only records the intent; the test checks its target and then starts it itself.
        Intent open = Host.nextStarted();
        assertEquals(PlayListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = Host.start(open);
        assertTrue(ContentRoutes.until(() -> Host.texts(list).contains("The Sleepy Moon")));

        ListView rows = list.findViewById(R.id.playlist_lv);
        // Row 0 is The Sleepy Moon, resource 1001 of album 101; stop_res becoming visible marks it
        // as playing.
        Activity page = play(rows.getChildAt(0));
        assertTrue(ContentRoutes.until(() -> page.findViewById(R.id.stop_res).getVisibility() == View.VISIBLE));
        assertTrue(PlayUtil.isPlaying(101, 1001));

        Host.click(page.findViewById(R.id.stop_res));
        // Stopping switches the page back to showing play_res.
        assertTrue(ContentRoutes.until(() -> page.findViewById(R.id.play_res).getVisibility() == View.VISIBLE));

        // back to the list, another resource, back, and the first one again
        Host.click(page.findViewById(R.id.back));
        // The rows view still belongs to the album list activity, so after each back the same list
        // is clicked again.
        Activity other = play(rows.getChildAt(1));
        assertTrue(ContentRoutes.until(() -> PlayUtil.isPlaying(101, 1002)));
        Host.click(other.findViewById(R.id.back));
        Activity again = play(rows.getChildAt(0));
        assertTrue(ContentRoutes.until(() -> PlayUtil.isPlaying(101, 1001)));
        assertTrue(Host.texts(again).contains("The Sleepy Moon"));
    }

    /**
     * Clicks a row, checks that the started intent targets PlayPageActivity, and starts that page.
     */
    private static Activity play(View row) {
        Host.click(row);
        Intent play = Host.nextStarted();
        assertEquals(PlayPageActivity.class.getName(), play.getComponent().getClassName());
        return Host.start(play);
    }

    @Test
    public void aModuleListsItsAlbumsAndTheFilterNarrowsThemToAnAge() {
        Activity all = Host.start(new Intent(Host.app(), AllResourceActivity.class));
        assertTrue(ContentRoutes.until(() -> Host.texts(all).contains("All albums")));
        View title = (View) find(all.findViewById(R.id.recycler), "All albums").getParent();
        Host.click(title.findViewById(R.id.tv_all));
        Activity select = Host.start(Host.nextStarted());
        assertEquals(AllResourceSelectActivity.class, select.getClass());
        assertTrue(ContentRoutes.until(() -> Host.texts(select).contains("Wake-up Music")));
        assertTrue(Host.texts(select).contains("Animal Songs"));

        // The right-hand button stays disabled until the select screen has loaded; clicking it
        // earlier would not open the filter.
        assertTrue(ContentRoutes.until(() -> select.findViewById(R.id.butn_right).isEnabled()));
        Host.click(select.findViewById(R.id.butn_right));
        Host.run(500);
        // Each choice gets 100 ms to apply before the next one, and btn_ok applies the filter.
        Host.click(find(select.findViewById(R.id.select_board), "5 years"));
        Host.run(100);
        Host.click(find(select.findViewById(R.id.select_board), "Albums for 5"));
        Host.run(100);
        Host.click(select.findViewById(R.id.btn_ok));
        // Wake-up Music disappearing marks the reloaded list; the texts are read once after that.
        assertTrue(ContentRoutes.until(() -> !Host.texts(select).contains("Wake-up Music")));
        java.util.List<String> texts = Host.texts(select);
        // The shown texts serve as the failure message, so a miss shows what the list held.
        assertTrue(texts.toString(), texts.contains("Counting Games"));
        assertTrue(texts.contains("Bedtime Stories"));
        assertTrue(!texts.contains("Animal Songs"));
    }

    @Test
    public void theLastPageOfCategoriesShowsOnlyItsOwn() {
        // Builds 25 categories with ids and titles 1 to 25, all with act "cls".
        JsonArray categories = new JsonArray();
        for (int i = 1; i <= 25; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("id", i);
            category.addProperty("title", "Category " + i);
            category.addProperty("act", "cls");
            categories.add(category);
        }
        JsonObject module = new JsonObject();
        module.addProperty("attr", "cls");
        module.add("categories", categories);
        JsonObject data = new JsonObject();
        data.add("modules", new JsonArray());
        data.getAsJsonArray("modules").add(module);
        // The home index now answers with code 0 and a single "cls" module holding those
        // categories.
        cloud.route("/home/index", request -> Cloud.result(0, data));

        Activity all = Host.start(new Intent(Host.app(), AllResourceActivity.class));
        assertTrue(ContentRoutes.until(() -> Host.texts(all).contains("Category 1")));
        View pager = all.findViewById(R.id.vp_class);
        // With 8 categories to a page, page p starts at Category p*8+1, that is 1, 9 and 17; three
        // swipes reach the fourth page, which starts at 25 = 3*8+1.
        for (int page = 0; page < 3; page++) {
            // Three getParent steps go from the title text up to the view that is swiped.
            Host.swipeLeft((View) find(pager, "Category " + (page * 8 + 1)).getParent().getParent().getParent());
            Host.run(1000);
        }
        View last = (View) find(pager, "Category 25").getParent().getParent().getParent();
        // The last page must not show Category 2, a title from the first page.
        assertNull(find(last, "Category 2"));
    }
}
