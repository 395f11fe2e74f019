/*
 * Opens PlayListFragment in a PanelHost with a HomePageCenterData item built in the test, then
 * checks that a category the Cloud serves shows up among the panel's texts. setUp resets the
 * Cloud, clears the account cache and signs in before the fragment starts. await advances the app
 * with Host.run until the condition holds or five seconds pass.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.PanelHost;

import static org.junit.Assert.assertTrue;

/** The panel's playlist of video categories (resouces/video). */
@RunWith(RobolectricTestRunner.class)
public class PlayListFragmentTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(100);
        return condition.getAsBoolean();
    }

    @Test
    public void theVideoCategoriesComeFromTheCloud() {
        // The item handed to the fragment has id 3 and act "cate"; the text "Songs" the test waits
        // for is not in this item, so it can only come from the cloud's reply.
        HomePageCenterData videos = new HomePageCenterData();
        videos.setId(3);
        videos.setAct("cate");
        videos.setTitle("Videos");
        PanelHost host = (PanelHost) Host.start(PanelHost.fragment(Host.app(), PlayListFragment.class, videos));

        assertTrue(await(() -> Host.texts(host).contains("Songs")));
    }
}
