/*
 * Tests the gallery of snapshots and recordings saved on the phone. setUp signs in and empties the
 * snapshot and recording folders. save writes a small file with a chosen modification time, and
 * the gallery puts files under date rows, so the adapter count includes both pictures and date
 * rows. open starts the gallery and waits for a given count, and cell counts only children holding
 * an image view. The tests cover deleting from the detail page and in edit mode, select all, a
 * recording made on the live screen played in PuddingVideoPlayerActivity with full screen, and the
 * empty page.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivityTest;
import com.minonix.wonderfull.puddingplus.videoplayer.ui.activity.PuddingVideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.VideoRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone's gallery of the robot's snapshots and recordings. */
@RunWith(RobolectricTestRunner.class)
public class PuddingGalleryActivityTest {

    @Before
    public void setUp() {
        Cloud cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        clear(new File(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR));
        clear(new File(AppConfig.VIDEO_RECORD_CACHE_DIR));
    }

    @After
    public void tearDown() {
        // Ends any live video session a test opened and gives it 1.5 s of run time to close before
        // services stop.
        PuddingVideoActivityTest.endVideoSession();
        Host.run(1500);
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder does not exist yet, and the loop then does
        // nothing. Only files directly inside the folder are deleted.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** A file the live screen saved (a snapshot, or a recording and its cover) at the given time. */
    private static File save(String dir, String name, long time) throws IOException {
        new File(dir).mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file gets the same four bytes; the tests tell files apart by name and time.
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        // The gallery orders and dates files by this time, so tests set it rather than depend on
        // the clock.
        file.setLastModified(time);
        return file;
    }

    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        return condition.getAsBoolean();
    }

    /** Opens the gallery by the intent the live screen's snapshot thumbnail sends, and waits for it to load. */
    private static Activity open(int items) {
        Activity gallery = Host.start(new Intent(Host.app(), PuddingGalleryActivity.class));
        // The await result is ignored here; a wrong count fails the caller's later assertions. The
        // extra 100 ms lets the list lay out its children.
        await(() -> list(gallery).getAdapter().getItemCount() == items);
        Host.run(100);
        return gallery;
    }

    private static RecyclerView list(Activity gallery) {
        return gallery.findViewById(R.id.recycle_view);
    }

    /** The picture cells, in the order shown (date rows left out). */
    private static View cell(Activity gallery, int index) {
        RecyclerView list = list(gallery);
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.image);
            // seen only advances when the child has an image, because of the short-circuit. Date
            // rows are therefore skipped, and index 0 is the first picture shown.
            if (image != null && seen++ == index) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void twoSnapshotsShowUnderTheirDayAndOneDeletedInItsDetailLeavesOne() throws IOException {
        // Two snapshots 100,000 ms apart fall on the same day. That gives one date row and two
        // pictures, three items in all.
        File older = save(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR, "a.jpg", 1_600_000_000_000L);
        File newer = save(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR, "b.jpg", 1_600_000_100_000L);
        // the live screen's snapshot thumbnail opens the gallery
        Activity live = Host.start(new Intent(Host.app(), PuddingVideoActivity.class));
        Host.run(500);
        Host.click(live.findViewById(R.id.btn_video_snapshot_thumbnail));
        Activity gallery = Host.start(Host.nextStarted());
        assertEquals(PuddingGalleryActivity.class, gallery.getClass());
        await(() -> list(gallery).getAdapter().getItemCount() == 3);
        Host.run(100);
        assertEquals(1, ((com.minonix.wonderfull.puddingplus.gallery.ui.adapter.PuddingGalleryAdapter) list(gallery).getAdapter()).getTimeItemCount());

        // Newest comes first, so cell 1 is the older a.jpg, and the detail shows it as "2 / 2".
        Host.click(cell(gallery, 1).findViewById(R.id.image));
        Activity detail = Host.start(Host.nextStarted());
        assertTrue(Host.texts(detail).contains("2 / 2"));
        // download_iv opens a menu dialog, and its menu_item3 deletes the shown file.
        Host.click(detail.findViewById(R.id.download_iv));
        // the phone's own snapshot has no cloud id to add to the family moments by
        assertEquals(View.GONE, Host.dialog().findViewById(R.id.menu_item1).getVisibility());
        Host.click(Host.dialog().findViewById(R.id.menu_item3));

        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.dynamic_info_delete_success)));
        // After the delete, the detail holds one picture ("1 / 1"), and the gallery reloads to one
        // date row and one picture.
        assertTrue(Host.texts(detail).contains("1 / 1"));
        assertTrue(await(() -> list(gallery).getAdapter().getItemCount() == 2));
    }

    @Test
    public void inEditModeTheCheckedPicturesAreDeleted() throws IOException {
        save(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR, "a.jpg", 1_600_000_000_000L);
        File newer = save(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR, "b.jpg", 1_600_000_100_000L);
        Activity gallery = open(3);
        View delete = gallery.findViewById(R.id.layout_delete_msg);

        // butn_right enters edit mode. The delete bar shows but is not clickable until a picture
        // is checked.
        Host.click(gallery.findViewById(R.id.butn_right));
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertFalse(delete.isClickable());
        // Cell 0 is the newer b.jpg, so that is the file deleted.
        Host.click(cell(gallery, 0).findViewById(R.id.image));
        assertTrue(delete.isClickable());
        Host.click(delete);

        assertFalse(newer.exists());
        assertTrue(await(() -> list(gallery).getAdapter().getItemCount() == 2));
        // Nothing is checked after the delete, so the bar is not clickable again.
        assertFalse(delete.isClickable());
    }

    @Test
    public void selectAllChecksEveryPictureAndAgainNone() throws IOException {
        save(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR, "a.jpg", 1_600_000_000_000L);
        save(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR, "b.jpg", 1_500_000_000_000L);
        // The two times are 100,000,000,000 ms apart, so they fall on different days: two date
        // rows plus two pictures make four items.
        Activity gallery = open(4);
        Host.click(gallery.findViewById(R.id.butn_right));
        TextView selectAll = gallery.findViewById(R.id.tv_select);

        // The first click checks all, flips the label to select_not_all and enables delete. The
        // second click unchecks all and restores select_all.
        Host.click(selectAll);
        assertEquals(gallery.getString(R.string.select_not_all), selectAll.getText().toString());
        assertTrue(gallery.findViewById(R.id.layout_delete_msg).isClickable());
        Host.click(selectAll);
        assertEquals(gallery.getString(R.string.select_all), selectAll.getText().toString());
        assertFalse(gallery.findViewById(R.id.layout_delete_msg).isClickable());
    }

    @Test
    public void aRecordingMadeOnTheLiveScreenShowsWithItsCoverAndOpensInTheVideoPlayer() throws IOException {
        // a cover without its recording is no recording
        save(AppConfig.VIDEO_RECORD_CACHE_DIR, "lost.jpg", 1_600_000_000_000L);
        // Signs in as a VideoRoutes guardian before openLiveVideo starts the live session.
        AccountUtil.setLoginData(VideoRoutes.guardian("vu1", "01055550000", "vm1", "pudding1s"));
        Activity live = PuddingVideoActivityTest.openLiveVideo();
        TextView hint = live.findViewById(R.id.tv_video_recording_hint);
        Host.click(live.findViewById(R.id.btn_video_record));
        // two seconds and more recorded
        PuddingVideoActivityTest.runUntil(() -> "00:03".equals(hint.getText().toString()));
        Host.click(live.findViewById(R.id.btn_video_record));
        // The second click stops the recording, and the toast confirms the save. Exactly one .mp4
        // must then exist, with a non-empty .jpg cover of the same name.
        PuddingVideoActivityTest.runUntil(() -> ShadowToast.showedToast(live.getString(R.string.record_save_success)));
        File[] recordings = new File(AppConfig.VIDEO_RECORD_CACHE_DIR).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, recordings.length);
        String recording = recordings[0].getAbsolutePath();
        assertTrue(new File(recording.replace(".mp4", ".jpg")).length() > 0);

        Host.click(live.findViewById(R.id.btn_video_snapshot_thumbnail));
        Activity gallery = Host.start(Host.nextStarted());
        // Two items: the new recording and its date row. lost.jpg has no .mp4, so it is not
        // listed.
        await(() -> list(gallery).getAdapter().getItemCount() == 2);
        Host.run(100);
        assertEquals(2, list(gallery).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(gallery, 0).findViewById(R.id.item_rl).getVisibility());
        String length = ((TextView) cell(gallery, 0).findViewById(R.id.item_tv1)).getText().toString();
        // item_rl shows on a recording cell and item_tv1 holds its length. Because recording ran
        // until 00:03 showed, the length must be between 00:02 and 00:09.
        assertTrue(length, length.matches("00:0[2-9]"));

        Host.click(cell(gallery, 0).findViewById(R.id.image));
        Activity detail = Host.start(Host.nextStarted());
        View page = detail.findViewById(R.id.item_iv1);
        Host.reach(page);
        // A down and an up at the same point, 10 ms apart, make a tap on the detail page. The tap
        // starts the player with the recording's path in EXTRA_PATH.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Host.run(500);

        Intent player = Host.nextStarted();
        assertEquals(PuddingVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(recording, player.getStringExtra("EXTRA_PATH"));
        Activity playing = Host.start(player);
        Host.run(500);
        assertFalse(playing.isFinishing());
        assertEquals(View.VISIBLE, playing.findViewById(R.id.video_player_item_1).getVisibility());
        // it plays for the length the gallery showed, to its end
        VideoView video = (VideoView) ((ViewGroup) playing.findViewById(R.id.video_player_item_1)).getChildAt(0);
        assertTrue(video.isPlaying());
        // The time reads position over length. It starts at 00:00, and when playback stops with
        // the position equal to the duration it reads length over length.
        assertTrue(Host.texts(playing).contains("00:00/" + length));
        PuddingVideoActivityTest.runUntil(() -> !video.isPlaying());
        assertEquals(video.getDuration(), video.getCurrentPosition());
        assertTrue(Host.texts(playing).contains(length + "/" + length));

        // the bar's last button turns the phone for full screen, and the player fills the turned screen; back turns it again
        View screen = playing.findViewById(R.id.video_player_item_1);
        // The control bar is the player view's second child, and its last child is the full-screen
        // button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) screen).getChildAt(1);
        int width = screen.getWidth();
        Host.click(bar.getChildAt(bar.getChildCount() - 1));
        Host.run(100);
        // In full screen the player is as wide as the display and wider than before. Back restores
        // the old width and does not finish the page.
        assertEquals(playing.getResources().getDisplayMetrics().widthPixels, screen.getWidth());
        assertTrue(screen.getWidth() > width);
        playing.onBackPressed();
        Host.run(100);
        assertEquals(width, screen.getWidth());
        assertFalse(playing.isFinishing());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyPageAndNoSelectButton() {
        Activity gallery = Host.start(new Intent(Host.app(), PuddingGalleryActivity.class));
        // With both folders empty, the gallery shows rl_empty and hides the select button.
        Host.run(500);

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.butn_right).getVisibility());
    }
}
