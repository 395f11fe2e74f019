/*
 * Drives My account under Robolectric against the Cloud test server. Each test starts from a reset
 * cloud, an empty AccountUtil cache and a user made by AccountSteps.signIn, with the same phone
 * saved under "phone" in the "Game" preferences. Tests click views and dialog buttons through
 * Host, read the next started intent, and check both sides: the app's login state and preferences,
 * and the user record in cloud.users. The forced log-out tests change the user's stored token
 * first, so that the next cloud call, the rename in rename(), meets the refusal on the profile
 * screen. tearDown stops services and clears the cache again, so no login carries into the next
 * test.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.AccountSteps;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log out and the forced log-out (a call refused with -602 or -102), and the
 * extras of My account: contacts, the guide, clearing the cache, the terms.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    /**
     * Saved into the preferences in setUp, so the log-out tests can check that it is removed.
     */
    private static final String PHONE = "01012345678";
    private Cloud cloud;
    private String userId;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        // Reset comes before signIn, so the user created below is the only account the tests rely
        // on.
        cloud.reset();
        AccountUtil.clearCache();
        userId = AccountSteps.signIn(cloud, PHONE, "secret1", "Kim", true);
        // commit writes synchronously, so the phone is stored before any activity starts and reads
        // it.
        Host.app().getSharedPreferences("Game", Context.MODE_PRIVATE).edit().putString("phone", PHONE).commit();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void loggingOutEndsTheSessionAndGoesBackToLogIn() {
        Activity account = Host.start(new Intent(Host.app(), MyAccountActivity.class));
        Host.click(account.findViewById(R.id.ll_login_out));
        AlertDialog dialog = (AlertDialog) Host.dialog();
        // The confirm dialog's positive button does the log-out, and "/users/logout" is the route
        // given to tap for that click.
        AccountSteps.tap(cloud, dialog.getButton(AlertDialog.BUTTON_POSITIVE), "/users/logout");

        Intent login = Host.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(AccountUtil.isLogin());
        // The log-out on the cloud side: the user record no longer carries a "token" property.
        assertFalse(cloud.users.get(userId).has("token"));
        assertNull(Host.app().getSharedPreferences("Game", Context.MODE_PRIVATE).getString("phone", null));
        assertTrue(account.isFinishing());
        // Back from the login screen goes to PreLoginActivity and not to My account, which is
        // already finishing.
        Host.start(login).onBackPressed();
        assertEquals(PreLoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLoginOnAnotherPhoneEndsThisOneAtItsNextCall() {
        // Overwriting the cloud's token makes the app's token differ from it, as a login on
        // another phone would. The rename is then the first call to meet this.
        cloud.users.get(userId).addProperty("token", "token-of-another-phone");
        Activity setting = rename();

        assertTrue(Host.texts(setting).contains(Host.app().getString(R.string.token_has_other_login)));
        assertNull(Host.app().getSharedPreferences("Game", Context.MODE_PRIVATE).getString("phone", null));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Collections.singletonList("LoginActivity"), AccountSteps.started());
        assertFalse(AccountUtil.isLogin());
        // The refused rename leaves the cloud name as "Kim", the name signIn gave, not "Lee".
        assertEquals("Kim", cloud.users.get(userId).get("name").getAsString());
    }

    @Test
    public void anEndedSessionSaysSoAtItsNextCallAndGoesBackToLogIn() {
        // With no token at all the message is token_timeout, not the token_has_other_login of the
        // previous test.
        cloud.users.get(userId).remove("token");
        Activity setting = rename();

        assertTrue(Host.texts(setting).contains(Host.app().getString(R.string.token_timeout)));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Collections.singletonList("LoginActivity"), AccountSteps.started());
        assertFalse(AccountUtil.isLogin());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(Host.app().getCacheDir(), "cached.bin"))) {
            // A 300 KiB file makes the cache size shown before clearing differ from the size after
            // it, so assertNotEquals can see the refresh.
            out.write(new byte[300 * 1024]);
        }
        Activity account = Host.start(new Intent(Host.app(), MyAccountActivity.class));
        TextView size = account.findViewById(R.id.tv_cache);
        String before = size.getText().toString();

        Host.click(account.findViewById(R.id.ll_clear_cache));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        assertFalse(new File(Host.app().getCacheDir(), "cached.bin").exists());
        assertNotEquals(before, size.getText().toString());
        // Clearing the cache must not log the user out.
        assertTrue(AccountUtil.isLogin());
    }

    @Test
    public void theExtrasOpen() throws Exception {
        Activity account = Host.start(new Intent(Host.app(), MyAccountActivity.class));
        Host.click(account.findViewById(R.id.ll_use));
        // The guide is only started, to see that it opens. Its intent is not checked.
        Host.start(Host.nextStarted());
        Host.click(account.findViewById(R.id.ll_service_term2));
        Intent terms = Host.nextStarted();
        assertEquals(MinonixWebViewActivity.class.getName(), terms.getComponent().getClassName());
        WebView page = Host.start(terms).findViewById(R.id.web_view);
        // The terms URL takes its host from the Cloud.PROPERTY system property, so the page comes
        // from the test cloud; Host.page then fetches it to check its text.
        assertEquals("http://" + System.getProperty(Cloud.PROPERTY) + "/www.store.example/app/wdf_rules",
                shadowOf(page).getLastLoadedUrl());
        assertTrue(Host.page(shadowOf(page).getLastLoadedUrl()).contains("Terms of use"));

        Host.click(account.findViewById(R.id.ll_contact));
        Activity contact = Host.start(Host.nextStarted());
        Button add = contact.findViewById(R.id.btn_add);
        ((EditText) contact.findViewById(R.id.et_name)).setText("Park");
        // Add stays unclickable with only the name typed, and becomes clickable once the phone is
        // typed too.
        assertFalse(add.isClickable());
        ((EditText) contact.findViewById(R.id.et_phone)).setText("01011112222");
        assertTrue(add.isClickable());
    }

    /** From My account to the profile, where a rename is this phone's next call to the cloud. */
    private Activity rename() {
        Activity account = Host.start(new Intent(Host.app(), MyAccountActivity.class));
        Host.click(account.findViewById(R.id.ll_personal));
        Activity setting = Host.start(Host.nextStarted());
        Host.click(setting.findViewById(R.id.layout_user_name));
        Dialog input = Host.dialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText("Lee");
        // The rename to "Lee" is this phone's next call; the forced log-out tests hang on its
        // refusal.
        AccountSteps.tap(cloud, input.findViewById(R.id.confirm), "/users/info");
        return setting;
    }
}
