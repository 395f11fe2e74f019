/*
 * Robolectric tests of the growth plan screen. It loads a plan from the cloud, switches between
 * areas through a radio group, and opens a suggested album's list. A separate check covers how the
 * bar adapter rebinds a reused view. Each test resets the cloud, clears the account cache and
 * signs in through ContentRoutes.
 */
package com.minonix.wonderfull.puddingplus.growthplan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanMod;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.growthplan.ui.adapter.GrowthPlanAdapter;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import standin.Cloud;
import standin.ContentRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The growth plan, its areas, and the albums each suggests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class GrowthPlanActivityTest {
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

    @Test
    public void showsThePlanAndEachAreaItsOwnAlbumsThatOpenTheirList() {
        Activity plan = Host.start(new Intent(Host.app(), GrowthPlanActivity.class));
        assertTrue(ContentRoutes.until(() -> Host.texts(plan).contains("A plan for a four year old")));

        // Every theme title is shown after this label, so expected texts are built as label plus
        // title.
        String first = plan.getString(R.string.week_theme_development);
        List<String> texts = Host.texts(plan);
        // Passing texts.toString() as the message puts everything on screen into the failure
        // report.
        assertTrue(texts.toString(), texts.contains("Ten minutes a day is enough"));
        assertTrue(texts.contains("Words and stories"));
        assertTrue(texts.contains(first + "Stories at night"));

        RadioGroup areas = plan.findViewById(R.id.plan_check_group);
        // The cloud's plan has three areas, one radio button each.
        assertEquals(3, areas.getChildCount());
        Host.click(areas.getChildAt(1));
        texts = Host.texts(plan);
        assertTrue(texts.toString(), texts.contains("Songs and rhythm"));
        assertTrue(texts.contains(first + "Songs with animals"));

        ViewGroup resources = plan.findViewById(R.id.ll_resource);
        Host.click(resources.getChildAt(0));
        // nextStarted hands back the intent that was started, so its target and extras can be
        // checked.
        Intent list = Host.nextStarted();
        assertEquals(PlayListActivity.class.getName(), list.getComponent().getClassName());
        HomePageCenterData album = list.getParcelableExtra("EXTRA_PLAY_DATA");
        // The first suggestion of the second area is album 102, passed as EXTRA_PLAY_DATA.
        assertEquals(102, album.getId());
    }

    @Test
    public void anAreaWithoutMeasuresHidesTheRadarAndListsNothing() {
        Activity plan = Host.start(new Intent(Host.app(), GrowthPlanActivity.class));
        assertTrue(ContentRoutes.until(() -> Host.texts(plan).contains("Words and stories")));
        assertEquals(android.view.View.VISIBLE, plan.findViewById(R.id.radarchart).getVisibility());

        RadioGroup areas = plan.findViewById(R.id.plan_check_group);
        Host.click(areas.getChildAt(2));
        // The third area has no measures: the radar is made INVISIBLE and no resource rows are
        // added.
        assertEquals(android.view.View.INVISIBLE, plan.findViewById(R.id.radarchart).getVisibility());
        assertEquals(0, ((ViewGroup) plan.findViewById(R.id.ll_resource)).getChildCount());
    }

    @Test
    public void aRecycledBarShowsTheAreaItIsReusedForAndTheSelection() {
        GrowthPlanMod words = new GrowthPlanMod();
        words.setName("Words and stories");
        GrowthPlanMod songs = new GrowthPlanMod();
        songs.setName("Songs and rhythm");
        GrowthPlanAdapter bars = new GrowthPlanAdapter(Host.app());
        bars.setList(Arrays.asList(words, songs));
        // The row made for position 0 is passed back as convertView for position 1, as a list
        // reuses rows. The adapter must rewrite the name and colour instead of keeping the old
        // ones.
        View row = bars.getView(0, null, null);
        bars.setSelect(1);
        TextView name = bars.getView(1, row, null).findViewById(R.id.head_name);
        assertEquals("Songs and rhythm", name.getText().toString());
        // The selected bar takes the colour at its own index in Colors, here index 1.
        assertEquals(Color.parseColor(GrowthPlanActivity.Colors[1]), name.getCurrentTextColor());
    }
}
