/*
 * Moves the signed-in account to a new phone through UpdatePhoneActivity. Typing a number already
 * triggers "/users/regist", which tells whether the number is taken. A code is then requested with
 * "/users/authcode", and code and current password go to "/users/info". The user keeps its userId
 * while its phone changes in cloud.users. The other tests check a number owned by another user and
 * the account's own number, which are refused with different toasts.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.minonix.appcommon.network.ErrorCodeData;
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

import standin.AccountRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Moving the account to a new phone number, with the code an SMS brings to it. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {
    private static final String PHONE = "01012345678";
    private static final String NEW_PHONE = "01087654321";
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
    public void theAccountMovesToTheNewNumber() {
        Activity setting = Host.start(new Intent(Host.app(), SettingUserActivity.class));
        Host.click(setting.findViewById(R.id.layout_update_phone));
        Activity update = Host.start(Host.nextStarted());
        // Typing the number alone causes a "/users/regist" call, so the typing is the action given
        // to answered.
        AccountSteps.answered(cloud, "/users/regist", () -> AccountSteps.type(update, R.id.phone, NEW_PHONE));
        AccountSteps.tap(cloud, update.findViewById(R.id.btn_resend_vcode), "/users/authcode");
        // The code is the one the cloud recorded for the new number, not the old one.
        AccountSteps.type(update, R.id.input_vcode, AccountRoutes.smsCode(NEW_PHONE));
        // The current password is also required to move the account.
        AccountSteps.type(update, R.id.pwd, "secret1");
        // Confirming sends "/users/info"; afterwards the same userId holds NEW_PHONE.
        AccountSteps.tap(cloud, update.findViewById(R.id.butn_login), "/users/info");

        assertEquals(Host.app().getString(R.string.update_phone_succeed, NEW_PHONE), ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        assertEquals(NEW_PHONE, cloud.users.get(userId).get("phone").getAsString());
    }

    @Test
    public void aNumberAlreadyRegisteredIsToldAndGetsNoCode() {
        // Another user, "Park", already owns the new number.
        AccountRoutes.addUser(cloud, NEW_PHONE, PasswordUtil.getJuanPassword("other1"), "Park");
        Activity update = Host.start(new Intent(Host.app(), UpdatePhoneActivity.class));
        AccountSteps.answered(cloud, "/users/regist", () -> AccountSteps.type(update, R.id.phone, NEW_PHONE));
        // The typed number is flagged at once with register_phone_reged, before any code is
        // requested.
        assertEquals(Host.app().getString(R.string.register_phone_reged), ShadowToast.getTextOfLatestToast());

        // A code requested anyway is refused by the cloud with PHONE_REGISTED_CODE, and no code is
        // recorded for the number.
        AccountSteps.tap(cloud, update.findViewById(R.id.btn_resend_vcode), "/users/authcode");
        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.PHONE_REGISTED_CODE), ShadowToast.getTextOfLatestToast());
        assertNull(AccountRoutes.smsCode(NEW_PHONE));
    }

    @Test
    public void theSameNumberIsRefusedBeforeAnyRequest() {
        Activity update = Host.start(new Intent(Host.app(), UpdatePhoneActivity.class));
        // The number typed is the account's current phone.
        AccountSteps.answered(cloud, "/users/regist", () -> AccountSteps.type(update, R.id.phone, PHONE));
        AccountSteps.type(update, R.id.input_vcode, "1234");
        AccountSteps.type(update, R.id.pwd, "secret1");
        Host.click(update.findViewById(R.id.butn_login));

        // The same number is refused on the phone with update_phone_is_last, and "/users/info" is
        // never called.
        assertEquals(Host.app().getString(R.string.update_phone_is_last), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/users/info").isEmpty());
    }
}
