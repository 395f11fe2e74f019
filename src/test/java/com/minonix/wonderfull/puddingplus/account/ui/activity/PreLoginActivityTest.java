/*
 * Starts PreLoginActivity under Robolectric and checks what it does on creation. That covers the
 * permission request it makes, or skips once CAMERA is granted, and where its login and register
 * buttons lead. It also covers how a phone saved in the "Game" preferences, or a "MODE" extra of
 * "auto", sends it straight on to another screen. Each test reads the next started intent through
 * Host instead of starting the target.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pre-login screen, its permission request and its saved-login shortcut. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginActivityTest {

    @Before
    public void setUp() {
        // Only the cloud is reset; these tests sign no one in.
        Cloud.start().reset();
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    @Test
    public void asksForPermissionsAndItsButtonsOpenLoginAndRegister() {
        Activity activity = Host.start(new Intent(Host.app(), PreLoginActivity.class));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 1 and must include CAMERA among the permissions asked.
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        Host.click(activity.findViewById(R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.click(activity.findViewById(R.id.btn_regist));
        assertEquals(RegisterInputVCodeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void oneGrantedPermissionIsEnoughToAskNothing() {
        // With CAMERA as the only granted permission, the activity makes no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Host.start(new Intent(Host.app(), PreLoginActivity.class));

        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aSavedPhoneGoesStraightToLoginAndAutoModeToHome() {
        Host.app().getSharedPreferences("Game", Context.MODE_PRIVATE).edit().putString("phone", "01012345678").commit();
        Host.start(new Intent(Host.app(), PreLoginActivity.class));
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // Clearing the preferences removes the saved phone, so the second start is steered only by
        // the "auto" extra.
        Host.app().getSharedPreferences("Game", Context.MODE_PRIVATE).edit().clear().commit();
        Host.start(new Intent(Host.app(), PreLoginActivity.class).putExtra("MODE", "auto"));
        assertEquals(HomePageActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

}
