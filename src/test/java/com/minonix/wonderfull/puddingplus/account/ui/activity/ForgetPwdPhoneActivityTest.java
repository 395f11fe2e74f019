/*
 * Covers the forgotten-password flow under Robolectric against a local Cloud that holds one user
 * with the encoded password "secret1". The phone screen asks /users/authcode for an SMS code and
 * then opens the code screen with the phone in EXTRA_PHONE. The code screen sends the code and a
 * new password to /users/password and goes back to login. AccountSteps types into fields, taps
 * buttons and waits on the named route, and AccountSteps.started lists the names of activities
 * started. Local checks on code and password length run before any request.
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

import java.util.Collections;

import standin.AccountRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forgot password, from the login screen to a new password that logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdPhoneActivityTest {
    private static final String PHONE = "01012345678";
    private Cloud cloud;
    /**
     * The id the cloud gave the seeded user, used to read its record back.
     */
    private String userId;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // The cloud stores passwords in the form PasswordUtil.getJuanPassword produces, so seeding
        // and the later checks go through that same function.
        userId = AccountRoutes.addUser(cloud, PHONE, PasswordUtil.getJuanPassword("secret1"), PHONE)
                .get("userId").getAsString();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        Activity login = Host.start(new Intent(Host.app(), LoginActivity.class));
        Host.click(login.findViewById(R.id.butn_forget_pwd));
        // The login screen's forget button opens the phone screen, so the test follows the real
        // navigation instead of building the intent.
        Activity phone = Host.start(Host.nextStarted());
        AccountSteps.type(phone, R.id.phone, PHONE);
        // The tap waits until /users/authcode is answered, so the code screen's intent has already
        // been started.
        AccountSteps.tap(cloud, phone.findViewById(R.id.btn_send_code), "/users/authcode");
        Intent next = Host.nextStarted();
        assertEquals(PHONE, next.getStringExtra("EXTRA_PHONE"));
        Activity code = Host.start(next);

        // AccountRoutes.smsCode reads the code the cloud issued for this phone.
        AccountSteps.type(code, R.id.input_vcode, AccountRoutes.smsCode(PHONE));
        AccountSteps.type(code, R.id.pwd, "newsecret");
        AccountSteps.tap(cloud, code.findViewById(R.id.btn_reset_pwd), "/users/password");

        assertEquals(Host.app().getString(R.string.reset_pwd_succeed), ShadowToast.getTextOfLatestToast());
        // After the reset, only LoginActivity is started.
        assertEquals(Collections.singletonList("LoginActivity"), AccountSteps.started());
        // The new password is stored in the same encoded form, and logging in with it below gives
        // back the same user id.
        assertEquals(PasswordUtil.getJuanPassword("newsecret"), cloud.users.get(userId).get("passwd").getAsString());
        AccountSteps.login(cloud, Host.start(new Intent(Host.app(), LoginActivity.class)), PHONE, "newsecret", "/users/login");
        assertEquals(userId, AccountUtil.getUserId());
    }

    @Test
    public void anUnknownPhoneGetsNoCode() {
        Activity phone = Host.start(new Intent(Host.app(), ForgetPwdPhoneActivity.class));
        AccountSteps.type(phone, R.id.phone, "01099998888");
        AccountSteps.tap(cloud, phone.findViewById(R.id.btn_send_code), "/users/authcode");

        // An unregistered phone gets the server's not-registered message, and no screen opens.
        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.PHONE_NOT_REGISTED_CODE), ShadowToast.getTextOfLatestToast());
        assertTrue(AccountSteps.started().isEmpty());
    }

    @Test
    public void aWrongCodeLeavesThePasswordAsItWas() {
        Activity code = codeScreen();
        // Picks whichever of two four-digit codes differs from the issued one, so the code is
        // wrong but still passes the local length check.
        AccountSteps.type(code, R.id.input_vcode, AccountRoutes.smsCode(PHONE).equals("1234") ? "4321" : "1234");
        AccountSteps.type(code, R.id.pwd, "newsecret");
        AccountSteps.tap(cloud, code.findViewById(R.id.btn_reset_pwd), "/users/password");

        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.VALID_TIMEOUT_OR_NOTRIGHT_CODE), ShadowToast.getTextOfLatestToast());
        // The stored password is still the encoded "secret1".
        assertEquals(PasswordUtil.getJuanPassword("secret1"), cloud.users.get(userId).get("passwd").getAsString());
    }

    @Test
    public void aCodeOfOtherThanFourDigitsOrAShortPasswordIsRefusedBeforeAnyRequest() {
        Activity code = codeScreen();
        // Three digits fail the local code check.
        AccountSteps.type(code, R.id.input_vcode, "123");
        AccountSteps.type(code, R.id.pwd, "newsecret");
        Host.click(code.findViewById(R.id.btn_reset_pwd));
        assertEquals(Host.app().getString(R.string.login_check_vcode_empty), ShadowToast.getTextOfLatestToast());

        AccountSteps.type(code, R.id.input_vcode, AccountRoutes.smsCode(PHONE));
        // "short" has five characters and is refused, so five is below the accepted password
        // length.
        AccountSteps.type(code, R.id.pwd, "short");
        Host.click(code.findViewById(R.id.btn_reset_pwd));
        assertEquals(Host.app().getString(R.string.login_check_pwd_empty), ShadowToast.getTextOfLatestToast());

        // Neither refusal sent a request to the server.
        assertTrue(cloud.received("/users/password").isEmpty());
    }

    /** The second step, after a code was sent to the phone. */
    private Activity codeScreen() {
        // Each call sends a fresh code request for PHONE, so smsCode afterwards returns the code
        // from this request.
        Activity phone = Host.start(new Intent(Host.app(), ForgetPwdPhoneActivity.class));
        AccountSteps.type(phone, R.id.phone, PHONE);
        AccountSteps.tap(cloud, phone.findViewById(R.id.btn_send_code), "/users/authcode");
        return Host.start(Host.nextStarted());
    }
}
