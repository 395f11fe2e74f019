/*
 * Tests catalogue search in SearchAllResouceActivity. Typed text is searched against
 * /users/resource, matches are listed under song and album headings, and a tapped row opens
 * PlayPageActivity for a song or PlayListActivity for an album. Blank input sends no request and
 * keeps the default message; a word with no match shows search_no_message. The last test checks
 * that the AllResourceActivity guide leads to the search. setUp signs in through ContentRoutes,
 * which the tests also use to wait and to find a shown text.
 */
package com.minonix.wonderfull.puddingplus.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.resource.ui.activity.AllResourceActivity;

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

/** Searching the catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchAllResouceActivityTest {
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

    private static View row(Activity activity, String text) {
        // ContentRoutes.shown finds the view showing the text inside search_result; its parent is
        // taken as the tappable row.
        View found = ContentRoutes.shown(activity.findViewById(R.id.search_result), text);
        return (View) found.getParent();
    }

    @Test
    public void aWordInTwoTitlesListsThoseTwoAndOnePlays() {
        Activity search = Host.start(new Intent(Host.app(), SearchAllResouceActivity.class));
        ((EditText) search.findViewById(R.id.search_text)).setText("moon");
        // Searching follows the typing, with no extra action, and the test waits until the results
        // appear.
        assertTrue(ContentRoutes.until(() -> Host.texts(search).contains("Moon Dance Song")));

        List<String> texts = Host.texts(search);
        assertTrue(texts.toString(), texts.contains("The Sleepy Moon"));
        assertTrue(texts.contains(search.getString(R.string.related_songs)));
        // "moon" matches two song titles and no album, so only the songs heading shows and
        // search_tip is hidden.
        assertTrue(!texts.contains(search.getString(R.string.related_album)));
        assertEquals(View.GONE, search.findViewById(R.id.search_tip).getVisibility());

        Host.click(row(search, "Moon Dance Song"));
        Intent play = Host.nextStarted();
        assertEquals(PlayPageActivity.class.getName(), play.getComponent().getClassName());
        HomePageCenterData song = play.getParcelableExtra("EXTRA_PLAY_DATA");
        // The song's pid 102 is the id of the album "Animal Songs" opened in the next test.
        assertEquals(1011, song.getId());
        assertEquals(102, song.getPid());
    }

    @Test
    public void anAlbumFoundOpensItsList() {
        Activity search = Host.start(new Intent(Host.app(), SearchAllResouceActivity.class));
        ((EditText) search.findViewById(R.id.search_text)).setText("songs");
        assertTrue(ContentRoutes.until(() -> Host.texts(search).contains("Animal Songs")));
        assertTrue(Host.texts(search).contains(search.getString(R.string.related_album)));

        Host.click(row(search, "Animal Songs"));
        Intent list = Host.nextStarted();
        assertEquals(PlayListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(102, ((HomePageCenterData) list.getParcelableExtra("EXTRA_PLAY_DATA")).getId());
    }

    @Test
    public void anEmptyWordAsksNothingAndAWordNotFoundSaysSo() {
        Activity search = Host.start(new Intent(Host.app(), SearchAllResouceActivity.class));
        ((EditText) search.findViewById(R.id.search_text)).setText("   ");
        // Waits a full second so any delayed search could run; three spaces must still send no
        // request.
        Host.run(1000);
        assertTrue(Host.texts(search).contains(search.getString(R.string.search_default_message)));
        assertEquals(0, cloud.received("/users/resource").size());

        ((EditText) search.findViewById(R.id.search_text)).setText("dragon");
        assertTrue(ContentRoutes.until(() -> Host.texts(search).contains(search.getString(R.string.search_no_message))));
    }

    @Test
    public void theCatalogueOpensTheSearch() {
        Activity all = Host.start(new Intent(Host.app(), AllResourceActivity.class));
        // the first visit shows the search guide over the catalogue; a tap on it opens the search
        Host.click(all.findViewById(R.id.guide_image));
        assertEquals(SearchAllResouceActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, all.findViewById(R.id.panel_guide).getVisibility());
    }
}
