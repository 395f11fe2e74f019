/*
 * Runs DownLoadSplashService directly through Robolectric's service controller and waits until it
 * stops itself. It then reads what the service left behind: the splash list saved through
 * SerialUtil and the picture file SplashUtil names for the chosen URL. setUp signs in and writes
 * null to the splash file, so each test starts with no saved list.
 */
package com.minonix.wonderfull.puddingplus.splash.ui.service;

import com.minonix.wonderfull.puddingplus.bean.SplashScreen;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.splash.ui.other.SplashUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash pictures, fetched (index/screen) and kept on the phone; the host starts the service by intent. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadSplashServiceTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        SerialUtil.writeSplashScreenFile(null);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /**
     * Polls for up to 5 s of wall time, running the host 50 ms per round, and returns the
     * condition's final value so the caller can assert on it.
     */
    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void thePictureThatFitsTheScreenIsDownloadedAndTheListKept() {
        DownLoadSplashService service = Robolectric.buildService(DownLoadSplashService.class).create().startCommand(0, 1).get();
        assertTrue(await(() -> shadowOf(service).isStoppedBySelf()));

        List<SplashScreen> kept = SerialUtil.readSplashScreenFile();
        // Only one entry is kept, the one picture picked for this screen.
        assertEquals(1, kept.size());
        // the screen is smaller than 480x800, so the smaller picture is the one that still covers it
        String chosen = kept.get(0).getImageUrl();
        assertTrue(chosen, chosen.endsWith("/splash/picture.png?size=small"));
        File picture = SplashUtil.getSplashImageFile(chosen);
        assertTrue(picture.exists());
        assertTrue(picture.length() > 0);
    }

    @Test
    public void withoutAnAnswerNothingIsKeptAndTheServiceStops() {
        // The screen route answers with result -1 and no data; the service must still stop itself
        // and keep no list (the read gives null).
        cloud.route("/home/screen", request -> Cloud.result(-1, null));
        DownLoadSplashService service = Robolectric.buildService(DownLoadSplashService.class).create().startCommand(0, 1).get();

        assertTrue(await(() -> shadowOf(service).isStoppedBySelf()));
        assertNull(SerialUtil.readSplashScreenFile());
    }
}
