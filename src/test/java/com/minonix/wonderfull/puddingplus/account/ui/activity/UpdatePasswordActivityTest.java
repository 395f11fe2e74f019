/*
 * Changes the signed-in user's password through UpdatePasswordActivity, opened from the profile or
 * directly. The activity reads the old and new password fields and checks the new one locally
 * before calling "/users/password". The cloud keeps passwords in PasswordUtil.getJuanPassword
 * form, so the assertions compare that form of "secret1" or "secret2" with the user record. The
 * three tests cover an accepted change, a wrong old password refused by the cloud, and local
 * refusals that never send a request.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.AccountSteps;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.PasswordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the password from the profile. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {
    private static final String PHONE = "01012345678";
    private Cloud cloud;
    private String userId;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        userId = AccountSteps.signIn(cloud, PHONE, "secret1", "Kim", false);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void theNewPasswordIsTheOneThatLogsIn() {
        Activity setting = Host.start(new Intent(Host.app(), SettingUserActivity.class));
        Host.click(setting.findViewById(R.id.layout_update_pwd));
        Activity update = Host.start(Host.nextStarted());
        AccountSteps.type(update, R.id.old_pwd, "secret1");
        AccountSteps.type(update, R.id.new_password, "secret2");
        // The finish button reaches "/users/password"; on success the update screen finishes.
        AccountSteps.tap(cloud, update.findViewById(R.id.btn_finish), "/users/password");

        assertEquals(Host.app().getString(R.string.update_pwd_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        assertEquals(PasswordUtil.getJuanPassword("secret2"), cloud.users.get(userId).get("passwd").getAsString());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        Activity update = Host.start(new Intent(Host.app(), UpdatePasswordActivity.class));
        AccountSteps.type(update, R.id.old_pwd, "secret9");
        AccountSteps.type(update, R.id.new_password, "secret2");
        AccountSteps.tap(cloud, update.findViewById(R.id.btn_finish), "/users/password");

        assertEquals(Host.app().getString(R.string.old_pwd_error), ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
        // The stored password is still the one signIn set.
        assertEquals(PasswordUtil.getJuanPassword("secret1"), cloud.users.get(userId).get("passwd").getAsString());
    }

    @Test
    public void aShortOrUnchangedPasswordIsRefusedBeforeAnyRequest() {
        Activity update = Host.start(new Intent(Host.app(), UpdatePasswordActivity.class));
        AccountSteps.type(update, R.id.old_pwd, "secret1");
        // Five characters are refused with empty_newpassword; the seven of "secret2" pass this
        // check.
        AccountSteps.type(update, R.id.new_password, "short");
        Host.click(update.findViewById(R.id.btn_finish));
        assertEquals(Host.app().getString(R.string.empty_newpassword), ShadowToast.getTextOfLatestToast());

        // A new password equal to the old one, "secret1", is refused with empty_same_pwd.
        AccountSteps.type(update, R.id.new_password, "secret1");
        Host.click(update.findViewById(R.id.btn_finish));
        assertEquals(Host.app().getString(R.string.empty_same_pwd), ShadowToast.getTextOfLatestToast());

        // Both refusals happen before any request reaches the cloud.
        assertTrue(cloud.received("/users/password").isEmpty());
    }
}
