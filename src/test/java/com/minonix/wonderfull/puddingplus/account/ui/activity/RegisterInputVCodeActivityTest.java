/*
 * Registers a new guardian through RegisterInputVCodeActivity against the Cloud test server. The
 * path is: type the phone and request a code ("/users/authcode"), type password and code, tick
 * both terms, then finish. Finishing writes the user in cloud.users and the guardian in
 * AccountRoutes.guardians. The other tests stop that path at each check: a wrong code, an unticked
 * term, an already registered phone, a short phone. They assert the shown toast and that the cloud
 * recorded no request or kept no account. The helpers requestCode and fill must be called in that
 * order, since the code is only known after the request.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.AccountSteps;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.PasswordUtil;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register with the code an SMS brings, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class RegisterInputVCodeActivityTest {
    /**
     * No account exists for this phone until a test registers it or adds it with
     * AccountRoutes.addUser.
     */
    private static final String PHONE = "01055556666";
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
    public void aNewGuardianRegistersWithTheSmsCodeAndCanLogIn() {
        // Starts from the app's launch and follows it to the pre-login screen, so registration is
        // reached from its real entry point.
        Activity pre = Host.follow(Host.launch(), 3000);
        Host.click(pre.findViewById(R.id.btn_regist));
        Activity register = Host.start(Host.nextStarted());

        requestCode(register, PHONE);
        assertEquals(Host.app().getString(R.string.send_verification_succeed), ShadowToast.getTextOfLatestToast());
        // The code is read back from AccountRoutes.smsCode, the code the authcode request produced
        // for this phone.
        fill(register, "secret1", AccountRoutes.smsCode(PHONE), true);
        // The route given is "/set_guardian_info" and not "/users/regist". The guardian entry
        // checked below must be written before the assertions run.
        AccountSteps.tap(cloud, register.findViewById(R.id.butn_finish), "/set_guardian_info");

        assertEquals(Host.app().getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        String userId = AccountUtil.getUserId();
        assertEquals(PHONE, AccountUtil.getLoginData().getPhone());
        JsonObject user = cloud.users.get(userId);
        assertEquals(PHONE, user.get("phone").getAsString());
        // The cloud keeps the password in the form PasswordUtil.getJuanPassword gives, not as the
        // typed "secret1".
        assertEquals(PasswordUtil.getJuanPassword("secret1"), user.get("passwd").getAsString());
        assertEquals(userId, AccountRoutes.guardians.get(PHONE).get("PUDDING_USERID").getAsString());

        // Logging in with the new phone and password shows that the account works end to end.
        AccountSteps.login(cloud, Host.start(new Intent(Host.app(), LoginActivity.class)), PHONE, "secret1", "/users/login");
        assertEquals(Host.app().getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeIsRefusedAndNoAccountMade() {
        Activity register = Host.start(new Intent(Host.app(), RegisterInputVCodeActivity.class));
        requestCode(register, PHONE);
        // Picks a code that always differs from the one sent: "4321" if the sent code is "1234",
        // otherwise "1234".
        String wrong = AccountRoutes.smsCode(PHONE).equals("1234") ? "4321" : "1234";
        fill(register, "secret1", wrong, true);
        AccountSteps.tap(cloud, register.findViewById(R.id.butn_finish), "/users/regist");

        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.VALID_TIMEOUT_OR_NOTRIGHT_CODE), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // A wrong code creates no user record.
        assertTrue(cloud.users.isEmpty());
    }

    @Test
    public void withoutBothTermsTickedNothingIsSent() {
        Activity register = Host.start(new Intent(Host.app(), RegisterInputVCodeActivity.class));
        requestCode(register, PHONE);
        fill(register, "secret1", AccountRoutes.smsCode(PHONE), false);
        // fill ticked nothing, so only the first box is ticked here, and finishing must still
        // refuse.
        Host.click(register.findViewById(R.id.checkbox_01));
        Host.click(register.findViewById(R.id.butn_finish));

        assertEquals(Host.app().getString(R.string.check_terms), ShadowToast.getTextOfLatestToast());
        // The check runs on the phone: the cloud recorded no "/users/regist" call.
        assertTrue(cloud.received("/users/regist").isEmpty());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        // The phone is registered beforehand, with its own number as the name, so the code request
        // is refused.
        AccountRoutes.addUser(cloud, PHONE, PasswordUtil.getJuanPassword("secret1"), PHONE);
        Activity register = Host.start(new Intent(Host.app(), RegisterInputVCodeActivity.class));
        requestCode(register, PHONE);

        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.PHONE_REGISTED_CODE), ShadowToast.getTextOfLatestToast());
        // No SMS code is recorded for a refused phone.
        assertNull(AccountRoutes.smsCode(PHONE));
    }

    @Test
    public void aShortPhoneIsRefusedBeforeAnyCodeIsAsked() {
        Activity register = Host.start(new Intent(Host.app(), RegisterInputVCodeActivity.class));
        // Seven digits is too short. The refusal reuses the login_check_phone_empty text.
        AccountSteps.type(register, R.id.phone, "0105555");
        Host.click(register.findViewById(R.id.btn_resend_vcode));

        assertEquals(Host.app().getString(R.string.login_check_phone_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/users/authcode").isEmpty());
    }

    @Test
    public void theTermsOpenOnTheLocalSetting() throws Exception {
        Activity register = Host.start(new Intent(Host.app(), RegisterInputVCodeActivity.class));
        Host.click(register.findViewById(R.id.user_secure));
        Intent terms = Host.nextStarted();

        assertEquals(MinonixWebViewActivity.class.getName(), terms.getComponent().getClassName());
        String url = terms.getStringExtra("EXTRA_URL");
        assertNotNull(url);
        // Only the prefix and suffix are checked: the page must come from the test cloud's host
        // and end in the service-term path.
        assertTrue(url, url.startsWith("http://" + System.getProperty(Cloud.PROPERTY) + "/"));
        assertTrue(url, url.endsWith("/puddingkong/service_term"));
        assertTrue(Host.page(url).contains("Terms of use"));
    }

    /**
     * Types the phone and taps resend, which asks the cloud for a code for that phone. It must run
     * before fill, which reads that code.
     */
    private void requestCode(Activity register, String phone) {
        AccountSteps.type(register, R.id.phone, phone);
        AccountSteps.tap(cloud, register.findViewById(R.id.btn_resend_vcode), "/users/authcode");
    }

    /**
     * Types the password and code. terms decides whether both term boxes are ticked; false leaves
     * both unticked.
     */
    private void fill(Activity register, String pwd, String code, boolean terms) {
        AccountSteps.type(register, R.id.pwd, pwd);
        AccountSteps.type(register, R.id.input_vcode, code);
        if (terms) {
            Host.click(register.findViewById(R.id.checkbox_01));
            Host.click(register.findViewById(R.id.checkbox_02));
        }
    }
}
