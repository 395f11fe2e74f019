/*
 * Exercises login under Robolectric against a local Cloud holding one user whose password is
 * "secret1". A successful /users/login stores LoginData in AccountUtil. A user with a bound robot
 * and a guardian record then goes through /check_login_pushtoken to HomePageActivity, and one
 * without a robot goes on to PreAddPuddingActivity. The tests also cover local checks made before
 * any request, server refusals, the auto-login box that lets PreLoginActivity log in again on the
 * next start, and the country-code list whose choice travels with the login. AccountSteps.login
 * types the phone and password, taps login and waits for the route named last.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.AccountSteps;
import com.minonix.wonderfull.puddingplus.bean.AreaCode;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.PasswordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.AccountRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, with the country code, the auto-login box and the checks before and after. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "01012345678";
    private Cloud cloud;
    /**
     * The id the cloud assigned to the seeded user, compared with what AccountUtil holds after
     * login.
     */
    private String userId;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        userId = AccountRoutes.addUser(cloud, PHONE, PasswordUtil.getJuanPassword("secret1"), PHONE)
                .get("userId").getAsString();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void fromTheLauncherAGuardianWithARobotLogsInToHome() {
        // Binding robot "m1" and adding a guardian record for this phone and user sends the login
        // through the name check before Home.
        AccountSteps.bindRobot(cloud, userId, "m1");
        AccountSteps.guardian(PHONE, userId, "Kim");
        // Host.follow goes from the launcher to the pre-login screen, whose login button opens
        // LoginActivity.
        Activity pre = Host.follow(Host.launch(), 3000);
        Host.click(pre.findViewById(R.id.btn_login));
        Activity login = Host.start(Host.nextStarted());

        // Waits for /check_login_pushtoken, the last request on this path.
        AccountSteps.login(cloud, login, PHONE, "secret1", "/check_login_pushtoken");

        assertEquals(Collections.singletonList("HomePageActivity"), AccountSteps.started());
        assertEquals(Host.app().getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        LoginData data = AccountUtil.getLoginData();
        assertEquals(userId, data.getUserId());
        // The token saved locally is the one the cloud holds for the user.
        assertEquals(cloud.users.get(userId).get("token").getAsString(), data.getToken());
        assertEquals("m1", AccountUtil.getCurrentMasterId());
        // The check carries the guardian's phone as GUARDIAN_TEL and the user id as
        // PUDDING_USERID.
        JsonObject check = cloud.received("/check_login_pushtoken").get(0).json();
        assertEquals(PHONE, check.get("GUARDIAN_TEL").getAsString());
        assertEquals(userId, check.get("PUDDING_USERID").getAsString());
    }

    @Test
    public void withoutARobotTheLoginGoesOnToAddOne() {
        AccountSteps.login(cloud, Host.start(new Intent(Host.app(), LoginActivity.class)), PHONE, "secret1", "/users/login");

        assertEquals(Collections.singletonList("PreAddPuddingActivity"), AccountSteps.started());
        assertTrue(AccountUtil.isLogin());
    }

    @Test
    public void aGuardianWithARobotButNoNameIsAskedForIt() throws InterruptedException {
        AccountSteps.bindRobot(cloud, userId, "m1");
        // A guardian record without a name makes the check send the user on to fill it in.
        AccountSteps.guardian(PHONE, userId, null);
        Activity login = Host.start(new Intent(Host.app(), LoginActivity.class));
        AccountSteps.type(login, R.id.phone, PHONE);
        AccountSteps.type(login, R.id.pwd, "secret1");
        Host.click(login.findViewById(R.id.butn_login));
        // the login screen finishes as Home opens and is gone once Home is shown; the name check's
        // answer comes before, as a near cloud's does: Home is not shown, and the clock stands while
        // the cloud answers (a cold test JVM takes over a second to send its first request)
        List<String> started = new ArrayList<>();
        // Idles the main looper and gathers started activity names every 5 ms until
        // SettingUserActivity appears or 20 seconds pass; if time runs out, the assertion below
        // fails with whatever was gathered.
        for (long end = System.currentTimeMillis() + 20000; !started.contains("SettingUserActivity")
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            started.addAll(AccountSteps.started());
            Thread.sleep(5);
        }

        // Home is started first and the name screen after it, in that order and nothing else.
        assertEquals(Arrays.asList("HomePageActivity", "SettingUserActivity"), started);
    }

    @Test
    public void aFailedNameCheckStillLogsInToHome() {
        AccountSteps.bindRobot(cloud, userId, "m1");
        AccountSteps.guardian(PHONE, userId, "Kim");
        // the care server answers the name check with a server error (no body)
        cloud.failing("/check_login_pushtoken", () -> AccountSteps.login(cloud,
                Host.start(new Intent(Host.app(), LoginActivity.class)), PHONE, "secret1", "/check_login_pushtoken"));

        // A failed check does not block login: Home still opens and the robot is still set as
        // current master.
        assertEquals(Collections.singletonList("HomePageActivity"), AccountSteps.started());
        assertEquals("m1", AccountUtil.getCurrentMasterId());
    }

    @Test
    public void aWrongPasswordSaysSoAndStaysLoggedOut() {
        AccountSteps.login(cloud, Host.start(new Intent(Host.app(), LoginActivity.class)), PHONE, "secret2", "/users/login");

        // A wrong password shows its toast, opens nothing and leaves the user logged out.
        assertEquals(Host.app().getString(R.string.register_pwd_error), ShadowToast.getTextOfLatestToast());
        assertTrue(AccountSteps.started().isEmpty());
        assertFalse(AccountUtil.isLogin());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() {
        Activity login = Host.start(new Intent(Host.app(), LoginActivity.class));
        AccountSteps.type(login, R.id.pwd, "secret1");
        Host.click(login.findViewById(R.id.butn_login));

        assertEquals(Host.app().getString(R.string.login_check_phone_empty), ShadowToast.getTextOfLatestToast());
        // The empty phone is refused on the device, so /users/login is never called.
        assertTrue(cloud.received("/users/login").isEmpty());
    }

    @Test
    public void anUnknownPhoneOffersToRegisterIt() {
        AccountSteps.login(cloud, Host.start(new Intent(Host.app(), LoginActivity.class)), "01099998888", "secret1", "/users/login");

        assertEquals(Host.app().getString(R.string.register_phone_not_regist), ShadowToast.getTextOfLatestToast());
        // An unknown phone also gets a dialog whose positive button opens registration.
        AlertDialog dialog = (AlertDialog) Host.dialog();
        assertNotNull(dialog);
        Host.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent register = Host.nextStarted();
        assertEquals(RegisterInputVCodeActivity.class.getName(), register.getComponent().getClassName());
        // The registration screen receives the phone that was typed, as EXTRA_PHONE.
        assertEquals("01099998888", register.getStringExtra("EXTRA_PHONE"));
    }

    @Test
    public void theAutoLoginBoxKeepsTheLoginForTheNextStart() {
        Activity login = Host.start(new Intent(Host.app(), LoginActivity.class));
        // Ticking the box before logging in makes the login kept for the next start.
        Host.click(login.findViewById(R.id.auto_login));
        AccountSteps.login(cloud, login, PHONE, "secret1", "/users/login");
        // Reads this login's starts now, so the check at the end sees only those of the second
        // start.
        AccountSteps.started();
        // Clearing the cache drops the session, so the next start must log in again from what the
        // box kept.
        AccountUtil.clearCache();

        Host.start(new Intent(Host.app(), PreLoginActivity.class));
        // PreLoginActivity starts the kept login; answered runs it and waits for its /users/login
        // reply.
        Intent saved = Host.nextStarted();
        AccountSteps.answered(cloud, "/users/login", () -> Host.start(saved));

        assertEquals(Collections.singletonList("PreAddPuddingActivity"), AccountSteps.started());
        assertEquals(userId, AccountUtil.getUserId());
    }

    @Test
    public void aWrongPasswordIsNotKeptByTheAutoLoginBox() {
        Activity login = Host.start(new Intent(Host.app(), LoginActivity.class));
        Host.click(login.findViewById(R.id.auto_login));
        AccountSteps.login(cloud, login, PHONE, "secret2", "/users/login");
        assertEquals(Host.app().getString(R.string.register_pwd_error), ShadowToast.getTextOfLatestToast());
        assertTrue(AccountSteps.started().isEmpty());

        Host.start(new Intent(Host.app(), PreLoginActivity.class));
        // A login that failed with the box ticked leaves nothing kept, so PreLoginActivity starts
        // nothing.
        assertNull(Host.nextStarted());
    }

    @Test
    public void aCountryCodeChosenFromTheListGoesWithTheLogin() {
        Activity login = Host.start(new Intent(Host.app(), LoginActivity.class));
        Host.click(login.findViewById(R.id.area_code_layout));
        Activity area = Host.start(Host.nextStarted());
        ListView list = area.findViewById(R.id.item_list);
        // The list's adapter is set only once the codes have loaded, so the test waits for it.
        AccountSteps.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("+86", ((AreaCode) list.getAdapter().getItem(1)).getShow());
        // Choosing the second entry closes the list and shows +86 on the login screen.
        Host.click(list.getChildAt(1));
        assertTrue(area.isDestroyed());
        assertTrue(Host.texts(login).contains("+86"));

        AccountSteps.login(cloud, login, "1381234", "secret1", "/users/login");

        JsonObject sent = cloud.received("/users/login").get(0).json().getAsJsonObject("data");
        // The login request's data object carries the chosen code as pcode, together with "zh" as
        // lang.
        assertEquals("+86", sent.get("pcode").getAsString());
        assertEquals("zh", sent.get("lang").getAsString());
    }
}
