/*
 * Drives PlayPageActivity under Robolectric against a Cloud server that is started and reset
 * before each test, with the account cache cleared, the playing cache emptied and a sign-in done,
 * so every test begins with nothing marked as playing. The play helper builds the extras the page
 * reads and starts it. Tests then wait on PlayUtil's playing state, the texts and toasts shown,
 * and the requests the server recorded. Host.stopServices runs after every test.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;
import standin.ContentRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The play page and the robot's playing state that PlayService follows. */
@RunWith(RobolectricTestRunner.class)
public class PlayPageActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // An empty cache means no resource is playing; the offline test later asserts that it is
        // still empty.
        PlayUtil.setPlayingCache("");
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    /**
     * Builds a leaf HomePageCenterData whose id is the resource and whose pid is the album, so
     * play(101, 1001, ...) opens the page on the resource that PlayUtil.isPlaying(101, 1001)
     * checks.
     */
    private static Activity play(int album, int song, String title) {
        HomePageCenterData data = new HomePageCenterData();
        data.setId(song);
        data.setPid(album);
        data.setAct("leaf");
        data.setTitle(title);
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_PLAY_DATA", data);
        return Host.start(new Intent(Host.app(), PlayPageActivity.class).putExtras(extras)
                .putExtra("EXTRA_PLAY_CATEGORY_NAME", "Bedtime Stories"));
    }

    @Test
    public void nextPlaysTheAlbumsFollowingResourceAndShowsIt() {
        Activity page = play(101, 1001, "The Sleepy Moon");
        assertTrue(ContentRoutes.until(() -> PlayUtil.isPlaying(101, 1001)));

        // The first resource must be confirmed playing before next is pressed, so the step starts
        // from a known resource.
        Host.click(page.findViewById(R.id.play_next));
        assertTrue(ContentRoutes.until(() -> PlayUtil.isPlaying(101, 1002)));
        assertTrue(ContentRoutes.until(() -> Host.texts(page).contains("Three Little Bears")));
        // Index 1 picks the second /users/resource request, the one sent after the initial play,
        // and its data.act must be the next action.
        assertEquals(PlayResourceReq.ACT_NEXT, cloud.received("/users/resource").get(1).json().getAsJsonObject("data").get("act").getAsInt());
    }

    @Test
    public void anOfflineRobotLeavesThePageStoppedWithTheReason() {
        // Robot m1 is set offline before the page starts, so its first play attempt is refused.
        cloud.robots.get("m1").addProperty("online", false);
        Activity page = play(101, 1001, "The Sleepy Moon");

        assertTrue(ContentRoutes.until(() -> page.getString(R.string.master_off_line).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.play_res).getVisibility());
        // The refused play must leave nothing recorded as playing.
        assertTrue(PlayUtil.getPlayingCache().isEmpty());
    }

    @Test
    public void aLikedResourceOpensWithItsHeartShown() {
        // The robot is offline here too, so the page settles stopped with play_res visible, and
        // the wait below uses that as the sign the page has loaded.
        cloud.robots.get("m1").addProperty("online", false);
        HomePageCenterData data = new HomePageCenterData();
        data.setId(1001);
        data.setPid(101);
        data.setAct("leaf");
        data.setTitle("The Sleepy Moon");
        // With a favorite id set on the opening data, iv_collection is expected to start selected.
        data.setFavoriteId(7);
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_PLAY_DATA", data);
        Activity page = Host.start(new Intent(Host.app(), PlayPageActivity.class).putExtras(extras)
                .putExtra("EXTRA_PLAY_CATEGORY_NAME", "Bedtime Stories"));

        assertTrue(ContentRoutes.until(() -> page.findViewById(R.id.play_res).getVisibility() == View.VISIBLE));
        assertTrue(page.findViewById(R.id.iv_collection).isSelected());
    }

    @Test
    public void theVolumeSetOnThePageIsKeptByTheRobot() {
        Activity page = play(101, 1001, "The Sleepy Moon");
        assertTrue(ContentRoutes.until(() -> PlayUtil.isPlaying(101, 1001)));

        // the volume button opens the volume bar, where a touch at 40% of its track sets 40
        Host.click(page.findViewById(R.id.iv_voice));
        // Lets the volume bar's opening run for 500 ms before its size is read.
        Host.run(500);
        android.widget.SeekBar volume = page.findViewById(R.id.playpage_volume);
        Host.reach(volume);
        // Aims at 40% of the track between the paddings; with 10 px padding on each side and a
        // width of 220, the track is 200 and x = 10 + 80 = 90.
        float x = volume.getPaddingLeft() + 0.4f * (volume.getWidth() - volume.getPaddingLeft() - volume.getPaddingRight());
        float y = volume.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap on the bar.
        volume.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        volume.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(ContentRoutes.until(() -> page.getString(R.string.set_volume_success).equals(ShadowToast.getTextOfLatestToast())));
        // The value must reach both the server's record of robot m1 and the locally cached current
        // master.
        assertEquals(40.0, cloud.robots.get("m1").get("volume").getAsDouble(), 0);
        assertEquals(40.0, AccountUtil.getCurrentMaster().getVolume(), 0);
    }
}
