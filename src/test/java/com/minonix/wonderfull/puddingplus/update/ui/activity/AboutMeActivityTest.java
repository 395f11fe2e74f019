/*
 * Opens the About screen as DAD against a Cloud whose release is set by MomentRoutes.release:
 * version number, name, notes, force flag, APK body and an optional MD5. update() taps the version
 * row and confirms the dialog, which starts the download. Tests then poll for the installer intent
 * or the abnormal-file toast, or check that no dialog appears. setUp deletes the update APK so a
 * file from an earlier test cannot satisfy the checks.
 */
package com.minonix.wonderfull.puddingplus.update.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.member.Family;
import com.minonix.wonderfull.puddingplus.update.ui.other.UpdateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Cloud;
import standin.Host;
import standin.MomentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, the app's update check and the download of a newer app with its MD5 check. */
@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {
    /**
     * The body served as the APK; the saved file is read back and compared with this string.
     */
    private static final String APK = "PK fake apk of Pudding Plus 2.0";
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Family.seed(cloud);
        Family.login(cloud, Family.DAD);
        new File(UpdateUtil.getUpdateApkFilePath()).delete();
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private static Activity open() {
        Activity about = Host.start(new Intent(Host.app(), AboutMeActivity.class));
        Family.settle();
        return about;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the version row and confirms the update dialog. */
    private static void update(Activity about) {
        Host.click(about.findViewById(R.id.rl_version));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The next activity asked for, of any app (the installer is the system's). */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewerAppIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        MomentRoutes.release(2, "2.0", "Faster video calls", false, APK, null);
        Activity about = open();
        assertEquals("v1.0", text(about, R.id.tv_version));
        assertEquals(Host.app().getString(R.string.version_new_can_use), text(about, R.id.tv_version_new));
        assertNull(Host.dialog());

        update(about);
        File apk = new File(UpdateUtil.getUpdateApkFilePath());
        Intent install = null;
        // Polls for up to 10 s, settling each round, until the download has finished and an
        // activity has been started.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            Family.settle();
            install = nextStarted();
        }

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is asked for with ACTION_VIEW and the package-archive MIME type on the
        // saved file's path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(APK, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadWhoseMd5DoesNotMatchIsRefused() {
        // An MD5 the served body does not match: the download runs once, the file is removed, the
        // abnormal-file toast shows and no installer starts.
        MomentRoutes.release(2, "2.0", "Faster video calls", false, APK, "0123456789abcdef0123456789abcdef");
        Activity about = open();

        update(about);
        assertTrue(Family.until(() -> Host.app().getString(R.string.file_abnormal).equals(ShadowToast.getTextOfLatestToast())));

        assertFalse(new File(UpdateUtil.getUpdateApkFilePath()).exists());
        assertNull(nextStarted());
        assertEquals(1, cloud.received("/apk/puddingplus.apk").size());
    }

    @Test
    public void withNoNewerAppTheVersionIsTheLatest() {
        // Release 1 matches the installed v1.0, so the row reads latest and tapping it opens no
        // dialog.
        MomentRoutes.release(1, "1.0", "", false, APK, null);
        Activity about = open();

        assertEquals(Host.app().getString(R.string.version_is_last_new), text(about, R.id.tv_version_new));
        Host.click(about.findViewById(R.id.rl_version));
        assertNull(Host.dialog());
    }
}
