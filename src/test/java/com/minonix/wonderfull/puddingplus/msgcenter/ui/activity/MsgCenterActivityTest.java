/*
 * Robolectric tests of the message centre, with the family seeded and DAD logged in. Messages are
 * seeded per robot through MomentRoutes.message, and Family.settle waits for the screen after each
 * step. The tests cover newest-first listing, deleting selected rows, a failed delete, select-all
 * across pages loaded by pulls, and motion pictures that are downloaded and then shown in the
 * review and gallery screens. contents and row read only the rows the ListView has laid out.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.member.Family;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

import standin.Cloud;
import standin.Host;
import standin.MomentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message centre (opened from Home's message row, here by its intent). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MsgCenterActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Family.seed(cloud);
        Family.login(cloud, Family.DAD);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private static Activity open() {
        Activity centre = Host.start(new Intent(Host.app(), MsgCenterActivity.class));
        Family.settle();
        return centre;
    }

    /** The texts of the list's message rows, top to bottom. */
    private static List<String> contents(Activity activity) {
        // Only children holding a msg_content view are read, so list children that are not message
        // rows are skipped.
        List<String> out = new ArrayList<>();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // getChildCount counts only laid-out children, which is why the tall h1200dp screen and
        // the pulls below are needed to reach rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.msg_content);
            if (content != null) {
                out.add(content.getText().toString());
            }
        }
        return out;
    }

    private static View row(Activity activity, String content) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.msg_content);
            if (text != null && content.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Null when no laid-out row has exactly this text; callers then fail on their next
        // findViewById.
        return null;
    }

    @Test
    public void twoMessagesListNewestFirstAndOneDeletedLeavesOne() {
        MomentRoutes.message(Family.ROBOT, 89, "Battery low", "2024-05-01", "09:00");
        JsonObject newer = MomentRoutes.message(Family.ROBOT, 78, "Medicine taken", "2024-05-02", "08:30");
        Activity centre = open();
        // The later message comes first.
        assertEquals(java.util.Arrays.asList("Medicine taken", "Battery low"), contents(centre));
        assertTrue(Host.texts(centre).containsAll(java.util.Arrays.asList("2024-05-02", "2024-05-01")));

        Host.click(centre.findViewById(R.id.butn_right));
        Host.click(row(centre, "Medicine taken").findViewById(R.id.layout_item));
        Host.click(centre.findViewById(R.id.layout_delete_msg));
        Family.settle();

        assertEquals(Host.app().getString(R.string.del_msg_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Collections.singletonList("Battery low"), contents(centre));
        // The robot's stored messages drop to one and no longer hold the deleted message, so the
        // delete reached the cloud.
        assertEquals(1, MomentRoutes.messages.get(Family.ROBOT).size());
        assertFalse(MomentRoutes.messages.get(Family.ROBOT).contains(newer));
    }

    @Test
    public void aFailedDeleteLeavesNoSpinnerAndTheMessage() {
        MomentRoutes.message(Family.ROBOT, 89, "Battery low", "2024-05-01", "09:00");
        Activity centre = open();

        Host.click(centre.findViewById(R.id.butn_right));
        Host.click(row(centre, "Battery low").findViewById(R.id.layout_item));
        // The delete is tapped only while /messages/msglist fails.
        cloud.failing("/messages/msglist", () -> {
            Host.click(centre.findViewById(R.id.layout_delete_msg));
            Family.settle();
        });

        // No dialog, such as a progress spinner, may be left showing after the failure.
        assertEquals(null, Host.dialog());
        assertEquals(java.util.Collections.singletonList("Battery low"), contents(centre));
    }

    /** A person's drag up the list, from low in it to high: it scrolls, and at its end loads more. */
    private static void pullUp(Activity activity) {
        View swipe = activity.findViewById(R.id.swipe);
        Host.reach(swipe);
        float x = swipe.getWidth() / 2f;
        // The drag runs from 80% to 20% of the height in ten moves 30 ms apart. For a height of
        // 1000, it goes from 800 to 200, and move 5 is at 800 - 600 * 5 / 10 = 500.
        float from = swipe.getHeight() * 0.8f;
        float to = swipe.getHeight() * 0.2f;
        long down = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 30, MotionEvent.ACTION_MOVE,
                    x, from - (from - to) * step / 10, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, x, to, 0));
        Family.settle();
    }

    @Test
    public void allOfMoreThanAHundredMessagesSelectedAreDeleted() {
        // Seeds 102 messages, more than one hundred, all from the same robot.
        for (int i = 1; i <= 102; i++) {
            MomentRoutes.message(Family.ROBOT, 89, "Battery low " + i, "2024-05-01", "09:00");
        }
        Activity centre = open();
        // Pulls until "Battery low 1" is laid out, giving up after 60 pulls.
        for (int pulls = 0; pulls < 60 && !contents(centre).contains("Battery low 1"); pulls++) {
            pullUp(centre);
        }

        Host.click(centre.findViewById(R.id.butn_right));
        // Select-all marks every message, then tapping "Battery low 1" unmarks it. So every
        // message but that one is deleted, leaving it alone on screen and in the cloud.
        Host.click(centre.findViewById(R.id.tv_select));
        Host.click(row(centre, "Battery low 1").findViewById(R.id.layout_item));
        Host.click(centre.findViewById(R.id.layout_delete_msg));
        Family.settle();

        assertEquals(Host.app().getString(R.string.del_msg_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Collections.singletonList("Battery low 1"), contents(centre));
        assertEquals(1, MomentRoutes.messages.get(Family.ROBOT).size());
    }

    @Test
    public void aMotionMessagesPicturesAreFetchedAndOpenLarge() {
        // External storage must read as mounted for pictures to be saved to files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String first = MomentRoutes.media(cloud, "motion-1.jpg");
        String second = MomentRoutes.media(cloud, "motion-2.jpg");
        MomentRoutes.message(Family.ROBOT, 9, "Someone moved", "2024-05-02", "10:00", first, second);
        Activity centre = open();

        Host.click(row(centre, "Someone moved").findViewById(R.id.show_image_one));
        // The intent the click started is started here by hand.
        Activity review = Host.start(Host.nextStarted());
        Family.settle();
        assertEquals(PicReviewActivity.class, review.getClass());
        // Both pictures of the message must end up as files at their download paths.
        assertTrue(Family.until(() -> new File(FileUtil.getDownloadImageFile(first)).isFile()
                && new File(FileUtil.getDownloadImageFile(second)).isFile()));

        Host.click(review.findViewById(R.id.layout_pic_two));
        Host.click(review.findViewById(R.id.show_pic));
        Activity gallery = Host.start(Host.nextStarted());
        Host.run(500);
        assertEquals(GalleryActivity.class, gallery.getClass());
        // The gallery opens on the second of two pictures, the one picked in the review.
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.show_item)).getText().toString());
    }
}
