/*
 * Drives PuddingGalleryDetailActivity under Robolectric against the Cloud server, checking what
 * the picture menu offers and what it sends for each launcher origin. Each test builds the picture
 * list, either uploaded through ControlRoutes or made by hand. It starts the activity through
 * open, opens the menu through menu, then waits with await for the asynchronous reply to show up.
 * That reply appears as a toast, a MomentRoutes feed entry, an album change or the screen
 * finishing. setUp resets the cloud and account cache and signs in before every test, so no album
 * or feed state carries over; tearDown stops whatever services the activity started.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsEntity;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.MomentRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture's menu: adding it to the family feed, deleting it from the feed or the cloud album; its share. */
@RunWith(RobolectricTestRunner.class)
public class PuddingGalleryDetailActivityTest {
    /**
     * Server started for each test; its received() log is where tests read the requests the app
     * made.
     */
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        // Reset comes before clearing the account cache and signing in, so the sign-in lands on an
        // empty server and nothing from an earlier test's album, feed or login remains.
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /**
     * Runs the app in 50 ms steps until the condition holds or five seconds of wall clock pass,
     * then 100 ms more so follow-up UI work such as a toast or pager refresh settles; it returns
     * the final check instead of throwing, so callers assert on it.
     */
    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(100);
        return condition.getAsBoolean();
    }

    /** Opens the detail on the cloud album's pictures with these ids, as the screen named by from does. */
    private static Activity open(String from, int position, int... ids) {
        ArrayList<MinonixImageEntity> list = new ArrayList<>();
        // Each id is uploaded to the album first and the returned JSON parsed into the entity the
        // activity reads, so the list matches what the cloud now holds.
        for (int id : ids) {
            list.add(new Gson().fromJson(ControlRoutes.upload(id, false), MinonixImageEntity.class));
        }
        return open(from, position, list);
    }

    /**
     * The origin string decides which menu items show and what delete removes; position picks the
     * picture the pager opens on.
     */
    private static Activity open(String from, int position, ArrayList<MinonixImageEntity> list) {
        return Host.start(new Intent(Host.app(), PuddingGalleryDetailActivity.class)
                .putExtra("EXTRA_POSITION", position)
                .putExtra("EXTRA_LAUNCHER_FROM", from)
                .putParcelableArrayListExtra("EXTRA_LIST", list));
    }

    /**
     * download_iv opens the menu dialog, and the item is looked up in that dialog rather than the
     * activity, so the dialog must be showing before the second click.
     */
    private static void menu(Activity detail, int item) {
        Host.click(detail.findViewById(R.id.download_iv));
        Host.click(Host.dialog().findViewById(item));
    }

    @Test
    public void aCloudPictureAddedToTheFamilyFeedIsThereAndOneDeletedLeavesTheAlbum() {
        // Position 1 of ids 11 and 12 opens on picture 12, hence the counter reads 2 / 2.
        Activity detail = open("EXTRA_FROM_CLOUD_GALLERY", 1, 11, 12);
        assertTrue(Host.texts(detail).contains("2 / 2"));

        // menu_item1 adds the current picture to the family feed: success gives the add toast and
        // exactly one moment for the robot, whose content equals album entry 12's.
        menu(detail, R.id.menu_item1);
        assertTrue(await(() -> detail.getString(R.string.dynamic_info_add_success).equals(ShadowToast.getTextOfLatestToast())));
        List<JsonObject> feed = MomentRoutes.moments.get(ControlRoutes.ROBOT);
        assertEquals(1, feed.size());
        assertEquals(ControlRoutes.album.get(12).get("content"), feed.get(0).get("content"));

        // menu_item3 from the cloud album deletes picture 12; the pager drops to one picture, so
        // the counter becomes 1 / 1 while 11 stays in the album.
        menu(detail, R.id.menu_item3);
        assertTrue(await(() -> Host.texts(detail).contains("1 / 1")));
        assertFalse(ControlRoutes.album.containsKey(12));
        assertTrue(ControlRoutes.album.containsKey(11));
    }

    @Test
    public void fromTheFamilyFeedThereIsNoAddAndTheLastOneDeletedClosesTheScreen() {
        // The moment is created on the server first so there is a feed entry to delete; its JSON
        // is parsed into the entity the detail shows.
        JsonObject moment = MomentRoutes.moment(cloud, ControlRoutes.ROBOT, FamilyDynamicsEntity.TYPE_PIC, "http://127.0.0.1/walk.jpg", 0, 1_600_000_000_000L);
        ArrayList<MinonixImageEntity> feed = new ArrayList<>();
        feed.add(new Gson().fromJson(moment, MinonixImageEntity.class));
        Activity detail = open("EXTRA_FROM_FAMILYDYNAMICS", 0, feed);
        Host.click(detail.findViewById(R.id.download_iv));
        assertEquals(View.GONE, Host.dialog().findViewById(R.id.menu_item1).getVisibility());

        // Deleting the only picture empties the robot's feed and finishes the activity; the
        // request that did it is a moment/del action on /mainctrls/moment.
        Host.click(Host.dialog().findViewById(R.id.menu_item3));
        assertTrue(await(() -> MomentRoutes.moments.get(ControlRoutes.ROBOT).isEmpty()));
        assertTrue(await(detail::isFinishing));
        assertEquals("moment/del", cloud.received("/mainctrls/moment").get(0).json().get("action").getAsString());
    }

    @Test
    public void aPictureTheCloudDoesNotHaveIsNotAddedAndSaysSo() {
        Activity detail = open("EXTRA_FROM_CLOUD_GALLERY", 0, 31);
        // Picture 31 is removed from the album after the activity opened, so the add request still
        // goes out but the cloud has no picture behind it.
        ControlRoutes.album.remove(31);

        menu(detail, R.id.menu_item1);
        // Waits for the /users/favorites request; await's extra run lets the reply be handled
        // before the feed and the failure toast are checked.
        assertTrue(await(() -> !cloud.received("/users/favorites").isEmpty()));
        assertFalse(MomentRoutes.moments.containsKey(ControlRoutes.ROBOT));
        assertEquals(detail.getString(R.string.dynamic_info_add_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheHomePageNothingCanBeDeleted() {
        // From the home page the menu keeps add visible and hides delete.
        Activity detail = open("EXTRA_FROM_HOMEPAGE", 0, 41);
        Host.click(detail.findViewById(R.id.download_iv));

        assertEquals(View.GONE, Host.dialog().findViewById(R.id.menu_item3).getVisibility());
        assertEquals(View.VISIBLE, Host.dialog().findViewById(R.id.menu_item1).getVisibility());
    }

    @Test
    public void aSnapshotSharedToKakaoTalkIsHandedToKakaoTalkWithItsPicture() throws IOException {
        // a snapshot the live screen saved, as the phone's gallery lists it
        File snapshot = new File(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR, "share.jpg");
        // The snapshot cache directory may not exist in the test sandbox, so it is created before
        // writing.
        snapshot.getParentFile().mkdirs();
        // Only the identity of these bytes matters: they are compared byte for byte with the
        // uploaded copy at the end.
        Files.write(snapshot.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        MinonixImageEntity entity = new MinonixImageEntity();
        entity.setCategory(1);
        // The entity carries only a local file path and no cloud id, so sharing has to upload the
        // file itself.
        entity.setImagePath(snapshot.getAbsolutePath());
        ArrayList<MinonixImageEntity> list = new ArrayList<>();
        list.add(entity);
        Activity detail = open("EXTRA_FROM_VIDEO_SNAPSHOT", 0, list);

        // im_friend uploads the snapshot and starts an activity aimed at the messenger's package;
        // Robolectric records the intent instead of launching it.
        Host.click(detail.findViewById(R.id.im_friend));
        Intent kakao = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.kakao.talk", kakao.getPackage());
        // KakaoTalk reads the feed's picture from the address the upload gave
        String feed = kakao.getStringExtra(Intent.EXTRA_TEXT);
        String picture = Uri.parse(feed.substring(feed.indexOf("imageUrl=") + 9, feed.lastIndexOf("}}"))).getPath();
        assertArrayEquals(Files.readAllBytes(snapshot.toPath()), Files.readAllBytes(new File(picture).toPath()));
        // No toast at all means no error was reported anywhere along the share.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
