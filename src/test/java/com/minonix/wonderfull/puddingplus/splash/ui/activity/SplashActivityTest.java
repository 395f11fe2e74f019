/*
 * Launches the app through Host.launch and checks where the splash leads, with the Cloud's
 * force-update answer shaped per test through storeVersion, storeMessage and forceUpdate.
 * Host.follow follows started activities for up to 3 s to the one that ends up on top, and
 * Host.run advances time while the splash waits. Login state comes from AccountUtil.setLoginData,
 * and the cache is cleared before and after each test so a login never carries into the next one.
 */
package com.minonix.wonderfull.puddingplus.splash.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.account.ui.activity.PreLoginActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the forced-update gate and the routing after the splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void withoutLoginTheLauncherEndsOnPreLogin() {
        // With no login the chain ends on PreLogin; the update check carries the app's package
        // name as package_name, and exactly one push token reaches the cloud.
        Activity top = Host.follow(Host.launch(), 3000);

        assertEquals(PreLoginActivity.class, top.getClass());
        Cloud.Request check = cloud.received("/defaultAPK/get_force_update/A/mobile/dev").get(0);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), check.query.get("package_name"));
        assertEquals(1, cloud.pushTokens.size());
    }

    @Test
    public void aNewerStoreVersionAsksFirstAndLaterGoesOn() {
        // Store version 5 is newer than the app, so after 3 s the splash waits on a dialog showing
        // the message and starts nothing until its negative button is tapped.
        cloud.storeVersion = 5;
        cloud.storeMessage = "Version 5 is out";
        Activity splash = Host.launch();
        Host.run(3000);

        AlertDialog dialog = (AlertDialog) Host.dialog();
        assertNotNull(dialog);
        assertTrue(Host.texts(splash).contains("Version 5 is out"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        Host.click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(PreLoginActivity.class, Host.follow(splash, 3000).getClass());
    }

    @Test
    public void aForcedUpdateOffersNoLater() {
        cloud.storeVersion = 5;
        cloud.forceUpdate = true;
        Host.launch();
        Host.run(3000);

        AlertDialog dialog = (AlertDialog) Host.dialog();
        assertNotNull(dialog);
        // When forceUpdate is set, the negative (later) button is GONE, leaving no way past the
        // dialog.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void aLoggedInUserGoesToAddDeviceOrHome() {
        LoginData login = new LoginData();
        login.setUserId("u1");
        AccountUtil.setLoginData(login);
        Host.launch();
        Host.run(3000);
        // A login with no masters leads to adding a device; after one MasterDetail is added and
        // the login is stored again, a second launch leads home.
        assertEquals(PreAddPuddingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        ArrayList<MasterDetail> masters = new ArrayList<>();
        masters.add(new MasterDetail());
        login.setMasters(masters);
        AccountUtil.setLoginData(login);
        Host.launch();
        Host.run(3000);
        assertEquals(HomePageActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUpdateCheckTheServerFailsStillEndsOnPreLogin() {
        // failing makes the update-check route fail while the lambda runs; even then the launcher
        // must still end on PreLogin.
        cloud.failing("/defaultAPK/get_force_update/A/mobile/dev",
                () -> assertEquals(PreLoginActivity.class, Host.follow(Host.launch(), 3000).getClass()));
    }

}
