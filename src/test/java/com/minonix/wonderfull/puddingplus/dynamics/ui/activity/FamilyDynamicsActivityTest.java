/*
 * Exercises the family moments list against the server. setUp seeds a family, adds a video, a
 * voice and a text moment for the robot, and signs in as DAD. open starts FamilyDynamicsActivity
 * and lets Family.settle finish loading. row and picture find list children by the text they show
 * or by holding the picture view. menu long-presses a row and clicks an entry of the dialog that
 * appears. The tests delete a moment, play a voice moment fetched into the cache, and open the
 * share page from the video moment.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsEntity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.member.Family;
import com.minonix.wonderfull.puddingplus.wxshare.ui.activity.ShareEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Cloud;
import standin.Host;
import standin.MomentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Family moments (opened from the content home, here by its intent): play, delete, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FamilyDynamicsActivityTest {
    private Cloud cloud;
    private JsonObject video, voice, text;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Family.seed(cloud);
        // Times are in milliseconds: 86400000 is one day, 7200000 two hours and 3600000 one hour
        // before now, so the text moment is the newest.
        long now = System.currentTimeMillis();
        video = MomentRoutes.moment(cloud, Family.ROBOT, FamilyDynamicsEntity.TYPE_VIDEO, "http://videos.example/v1.mp4", 12, now - 86400000L);
        // The voice moment is given no content and a length of 4. The returned object still holds
        // a content address, which the voice test reads.
        voice = MomentRoutes.moment(cloud, Family.ROBOT, FamilyDynamicsEntity.TYPE_VOICE, null, 4, now - 7200000L);
        text = MomentRoutes.moment(cloud, Family.ROBOT, FamilyDynamicsEntity.TYPE_TEXT, "Grandma waved hello", 0, now - 3600000L);
        Family.login(cloud, Family.DAD);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private static Activity open() {
        Activity moments = Host.start(new Intent(Host.app(), FamilyDynamicsActivity.class));
        Family.settle();
        return moments;
    }

    /** The list row that shows this text (or holds a view that does), or null. */
    private static View row(Activity activity, String text) {
        // Only children currently laid out are searched, so a row scrolled out of view is not
        // found. The h1200dp configuration gives the list room for all three moments.
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the (only) picture or video. */
    private static View picture(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.show_image_one) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Only shown TextViews with exactly this text match. The search is depth-first and returns
        // the first match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses a row and picks an entry of its menu. */
    private static void menu(View row, int entry) {
        // The long press goes to layout_item inside the row, and the latest dialog is taken to be
        // the menu it opened.
        Host.longClick(row.findViewById(R.id.layout_item));
        Dialog menu = ShadowDialog.getLatestDialog();
        Host.click(menu.findViewById(entry));
    }

    @Test
    public void aDeletedMomentIsGoneAfterReopening() {
        Activity moments = open();
        assertTrue(row(moments, "Grandma waved hello") != null);

        // Picking menu_item2 and then clicking layout_delete_msg on the screen deletes the moment,
        // as the toast and the server's list then show.
        menu(row(moments, "Grandma waved hello"), R.id.menu_item2);
        Host.click(moments.findViewById(R.id.layout_delete_msg));
        Family.settle();

        assertEquals(Host.app().getString(R.string.del_msg_succ), ShadowToast.getTextOfLatestToast());
        assertNull(row(moments, "Grandma waved hello"));
        // The server's list for the robot loses exactly the text moment and keeps the other two.
        assertFalse(MomentRoutes.moments.get(Family.ROBOT).contains(text));
        assertEquals(2, MomentRoutes.moments.get(Family.ROBOT).size());
        moments.finish();
        // Reopening loads from the server again. The voice row, found by its formatted length of
        // 4, shows the list has loaded, so the missing text row means something.
        moments = open();
        assertNull(row(moments, "Grandma waved hello"));
        assertTrue(row(moments, Host.app().getString(R.string.family_voice_length, 4)) != null);
    }

    @Test
    public void aVoiceMomentIsFetchedFromTheCloudAndPlayed() {
        String url = voice.get("content").getAsString();
        // The voice file is cached in the cache directory's voice folder, named by the MD5 of its
        // address. It must already be there once open has settled, before any click.
        File sound = new File(new File(Host.app().getCacheDir(), "voice"), MD5Util.md5(url));
        Activity moments = open();
        assertTrue(sound.isFile());

        View row = row(moments, Host.app().getString(R.string.family_voice_length, 4));
        Host.click(row.findViewById(R.id.rl_voice));
        // The row is looked up again after the click, since the list can rebind its child views
        // when the playing state changes.
        row = row(moments, Host.app().getString(R.string.family_voice_length, 4));
        assertTrue(row.findViewById(R.id.im_voice_play).isShown());
        assertFalse(row.findViewById(R.id.im_voice_play_normal).isShown());

        // it plays for the moment's length
        Host.run(voice.get("length").getAsInt() * 1000L + 500);
        row = row(moments, Host.app().getString(R.string.family_voice_length, 4));
        assertFalse(row.findViewById(R.id.im_voice_play).isShown());
        assertTrue(row.findViewById(R.id.im_voice_play_normal).isShown());
    }

    /**
     * The share page offers KakaoTalk only (WeChat and the phone's own sharing stay hidden there),
     * and KakaoTalk takes a picture from the phone: a moment's picture is in the cloud.
     */
    @Test
    public void aVideoSharedToKakaoTalkIsRefusedForItsPictureAndCancelClosesThePage() {
        Activity moments = open();
        // menu_item21 on the picture row starts the share page. Host.nextStarted returns its
        // intent, which is then started here.
        menu(picture(moments), R.id.menu_item21);
        Activity share = Host.start(Host.nextStarted());
        assertEquals(ShareEntryActivity.class, share.getClass());

        Host.click(share.findViewById(R.id.ll2));
        // The toast must end with the video's thumbnail address, which is its address plus
        // ".thumb.jpg", and the page must stay open.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("http://videos.example/v1.mp4.thumb.jpg"));
        assertFalse(share.isFinishing());
        Host.click(share.findViewById(R.id.cancel));
        assertTrue(share.isFinishing());
        // Nothing was shared: the server recorded no share.
        assertTrue(MomentRoutes.shares.isEmpty());
    }
}
