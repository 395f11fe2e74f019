/*
 * Exercises the screen where a signed-in user binds a robot by scanning its QR code or asks the
 * robot's admin for access, and checks which server routes were called and which screens opened.
 * Each test starts from a reset Cloud with one robot and the signed-in user u1. scan() taps
 * connect, runs the capture screen on a scripted camera frame and hands the result back, and
 * adminProfileOpens() waits for the admin profile screen. Some tests first add a second account, a
 * manager or a care-server guardian. tearDown brings the care server back, stops services and
 * clears the cached account.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.ui.activity.AddAdminActivity;
import com.minonix.wonderfull.puddingplus.bind.Steps;
import com.minonix.wonderfull.puddingplus.capturebind.ui.activity.CaptureActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BindRoutes;
import standin.Cloud;
import standin.Host;
import standin.ShadowSceneCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a robot by its QR code, and asking a robot's admin for access. */
@RunWith(RobolectricTestRunner.class)
public class PreAddPuddingActivityTest {
    /**
     * Serial of the robot every test uses. BIND_QR carries it as the mcid query parameter of a
     * bind code, while the access-code tests scan it in the pudding_id= form.
     */
    static final String ROBOT = "PD0000000000000A";
    static final String BIND_QR = "http://api.service.example/qrcode?mcid=" + ROBOT;
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        // Reset before use, so received() counts and stored bindings reflect only this test.
        cloud.reset();
        // Cleared so that no robot or user cached by an earlier test counts as current.
        AccountUtil.clearCache();
        // No code is in view until scan() shows one.
        ShadowSceneCamera.show(null);
        // The capture screen needs the camera permission, so it is granted up front and no prompt
        // stops scan().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // One robot and the signed-in user u1. Tests that need a second account add it themselves.
        BindRoutes.robot(cloud, ROBOT, "Dasom");
        BindRoutes.signIn(cloud, "u1", "01012345678", "Kim");
    }

    @After
    public void tearDown() {
        // Undoes careServerDown, so the next test starts with the care server reachable.
        Steps.careServerBack();
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /**
     * Taps "connect", shows the camera a QR code holding this text, and lets the host hand what
     * the scanner read back to the screen that asked for it.
     */
    static void scan(Activity from, String qrText) {
        // The connect button has to start CaptureActivity, and the assert fails early if it opens
        // anything else.
        Host.click(from.findViewById(R.id.btn_connect));
        Intent scan = Host.nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The camera shows the code only now, after the start intent was taken, so this is the
        // text the capture screen decodes.
        ShadowSceneCamera.show(qrText);
        Activity capture = Host.start(scan);
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Each callback registered on the fake holder is told the surface exists, as a real
        // preview would report, so the capture screen begins reading the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Capture finishes once it has read the code. The extra 50 ms lets its result reach the
        // screen that asked.
        Steps.until(capture::isFinishing);
        Host.run(50);
    }

    /** Lets the app run until it has asked for the admin profile (the list it polls may open home too). */
    static void adminProfileOpens() {
        // One-element array, because the lambda can only change a captured value through its
        // contents.
        boolean[] asked = {false};
        Steps.until(() -> {
            // Drains every intent started since the last check, so a home screen queued before the
            // admin profile does not hide it. Once seen, asked stays true.
            for (Intent next; (next = Host.nextStarted()) != null; ) {
                asked[0] |= AddAdminActivity.class.getName().equals(next.getComponent().getClassName());
            }
            return asked[0];
        });
    }

    @Test
    public void scanningAFreeRobotBindsItAsManagerAndOpensTheAdminProfile() {
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        scan(pre, BIND_QR);
        // The bind is through once the face server holds exactly one entry with one placeholder
        // person.
        Steps.until(() -> BindRoutes.people.size() == 1 && BindRoutes.people.values().iterator().next().size() == 1);

        adminProfileOpens();
        // Bound on the cloud side, with u1 recorded as manager and the robot selected as current.
        assertTrue(cloud.bindings.get("u1").contains(ROBOT));
        assertEquals("u1", BindRoutes.manager(cloud.robots.get(ROBOT)).get("userId").getAsString());
        assertEquals(ROBOT, AccountUtil.getCurrentMasterId());
        // The care server received the user's phone as a guardian with role 1.
        // anAccessCodeAsksTheRobotsAdmin expects role 0 for a user who only asks.
        JsonObject guardian = BindRoutes.guardians.get(ROBOT).get(0);
        assertEquals("01012345678", guardian.get("GUARDIAN_TEL").getAsString());
        assertEquals("1", guardian.get("GUARDIAN_ROLE").getAsString());
        // the robot's account on the face server, with its placeholder person, whose picture (the
        // app's 48 x 48 dummy) holds no face
        assertEquals(1, cloud.received("/api/company").size());
        assertEquals(1, cloud.received("/api/user").size());
        assertTrue(BindRoutes.people.values().iterator().next().size() == 1);
        assertEquals(0, BindRoutes.people.values().iterator().next().get(0).get("faces").getAsInt());
    }

    /** The care server lists a guardian of the robot (left from an earlier binding). */
    static void careGuardian(String phone) {
        JsonObject guardian = new JsonObject();
        guardian.addProperty("GUARDIAN_TEL", phone);
        guardian.addProperty("GUARDIAN_ROLE", "1");
        BindRoutes.guardians.computeIfAbsent(ROBOT, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(guardian);
    }

    @Test
    public void aRobotWhoseAdminLeftIsRefusedByTheCareServerWhichDropsThatAdmin() {
        // u2 is still listed as guardian on the care server but is no member on the cloud side.
        // The bind is refused, and the test waits until the care server's list of guardians for
        // the robot is empty.
        BindRoutes.account(cloud, "u2", "01099998888", "Lee");
        careGuardian("01099998888");
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        scan(pre, BIND_QR);
        Steps.until(() -> BindRoutes.guardians.get(ROBOT).isEmpty());
        // 500 ms more for the toast and any follow-up screen to appear.
        Host.run(500);

        assertEquals("the_device_has_an_admin", ShadowToast.getTextOfLatestToast());
        // Exactly one request to drop the last user. The face server account was never created and
        // the admin profile never opened.
        assertEquals(1, cloud.received("/disconnect_user/last").size());
        assertTrue(cloud.received("/api/company").isEmpty());
        assertFalse(Steps.started().stream().anyMatch(i -> i.getComponent().getClassName().equals(AddAdminActivity.class.getName())));
    }

    @Test
    public void aRobotTheCareServerAlreadyListsThisPhoneForIsBoundAsBefore() {
        // The care server already lists this same phone, so the bind goes through and no second
        // guardian entry is added.
        careGuardian("01012345678");
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        scan(pre, BIND_QR);
        adminProfileOpens();

        assertEquals(ROBOT, AccountUtil.getCurrentMasterId());
        assertEquals(1, BindRoutes.guardians.get(ROBOT).size());
        // The face server account may be created after the admin profile opened, hence the wait.
        Steps.until(() -> cloud.received("/api/company").size() == 1);
    }

    @Test
    public void theFirstRobotBoundKeepsTheChildItsProfileHolds() {
        // The robot's profile already holds a child. After binding, that child is what the app
        // caches for the robot.
        JsonObject child = new JsonObject();
        child.addProperty("nickname", "Minji");
        child.addProperty("age", "3");
        cloud.robots.get(ROBOT).add("babyinfo", child);
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        scan(pre, BIND_QR);
        adminProfileOpens();

        assertEquals("Minji", AccountUtil.getCurrentBabyInfoData(ROBOT).getNickname());
    }

    @Test
    public void whenTheCareServerCannotBeReachedTheBindIsUndoneAndTheScreenOpensAgain() {
        // The care server cannot be reached, so the bind the cloud accepted has to be undone.
        Steps.careServerDown();
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        scan(pre, BIND_QR);
        // Waits first for the undo request, then until u1 holds no bindings.
        Steps.until(() -> !cloud.received("/mainctrls/mcbind").isEmpty());
        Steps.until(() -> cloud.bindings.get("u1").isEmpty());

        // The undo goes to the same mcbind route with action delmctl. The robot ends with no
        // manager, and the screen is started again instead of the admin profile.
        assertEquals("delmctl", cloud.received("/mainctrls/mcbind").get(0).json().get("action").getAsString());
        assertNull(BindRoutes.manager(cloud.robots.get(ROBOT)));
        java.util.List<Intent> started = Steps.started();
        assertTrue(started.stream().anyMatch(i -> i.getComponent().getClassName().equals(PreAddPuddingActivity.class.getName())));
        assertFalse(started.stream().anyMatch(i -> i.getComponent().getClassName().equals(AddAdminActivity.class.getName())));
        // The cached robot list empties too.
        Steps.until(() -> AccountUtil.getMasterCount() == 0);
    }

    @Test
    public void aCodeThatIsNotARobotsBindsNothing() {
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        // A link that is no robot's bind code. It must give the error toast, bind nothing and send
        // no device set-up request.
        scan(pre, "https://shop.example/item/42");
        Steps.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(pre.getString(R.string.capture_binded_error), ShadowToast.getTextOfLatestToast());
        assertNull(cloud.bindings.get("u1"));
        assertTrue(cloud.received("/set_device").isEmpty());
    }

    @Test
    public void aRobotWithAnotherManagerPointsToTheAccessCode() {
        BindRoutes.account(cloud, "u2", "01099998888", "Lee");
        // u2 already manages the robot with role 1, so scanning the bind code does not bind u1.
        // The screen instead points the user to the access QR code in the main menu.
        BindRoutes.member(cloud, ROBOT, "u2", "1");
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        scan(pre, BIND_QR);
        Steps.until(() -> Host.texts(pre).contains("사용자 권한을 요청하시려면 메인메뉴에 있는 QR코드를 이용하세요."));

        // Passes both when u1 has no binding list at all and when that list lacks the robot.
        assertFalse(cloud.bindings.get("u1") != null && cloud.bindings.get("u1").contains(ROBOT));
    }

    @Test
    public void withNoRobotTheListIsPolledEvery10sAndABoundRobotOpensHome() {
        Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        // Opening the screen polls the bound robot list once. After 9 s there is still one
        // request, and at 10 s the second arrives: a 10 s interval. With no robot yet, nothing is
        // started.
        Steps.until(() -> cloud.received("/users/getbindmcs").size() == 1);
        Host.run(9000);
        assertEquals(1, cloud.received("/users/getbindmcs").size());
        Host.run(1000);
        Steps.until(() -> cloud.received("/users/getbindmcs").size() == 2);
        assertNull(Host.nextStarted());

        // meanwhile the robot's manager lets this user in
        BindRoutes.account(cloud, "u2", "01099998888", "Lee");
        BindRoutes.member(cloud, ROBOT, "u2", "1");
        // u2 becomes manager and u1 a member with role 2. The next poll, 10 s later, finds the
        // robot, makes it current and opens home.
        BindRoutes.member(cloud, ROBOT, "u1", "2");
        Host.run(10000);

        assertEquals(HomePageActivity.class.getName(), Steps.nextStarted().getComponent().getClassName());
        assertEquals(ROBOT, AccountUtil.getCurrentMasterId());
    }

    @Test
    public void pollingStopsAfterElevenRequests() {
        Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        // 100 s covers eleven polls 10 s apart: the first at start, the eleventh at 100 s. Running
        // 30 s more adds none, so polling ends at eleven.
        Host.run(100000);
        Steps.until(() -> cloud.received("/users/getbindmcs").size() == 11);
        Host.run(30000);

        assertEquals(11, cloud.received("/users/getbindmcs").size());
    }

    @Test
    public void anAccessCodeAsksTheRobotsAdmin() {
        BindRoutes.account(cloud, "u2", "01099998888", "Lee");
        BindRoutes.member(cloud, ROBOT, "u2", "1");
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        // The pudding_id= form is the access code. Instead of binding, it files a request with the
        // robot's admin.
        scan(pre, "pudding_id=" + ROBOT);
        Steps.until(() -> Host.texts(pre).contains("관리자에게 다솜이 사용허가 요청을 보냈습니다. 관리자가 승인을 하면 다솜이를 제어할 수 있습니다."));

        List<JsonObject> guardians = BindRoutes.guardians.get(ROBOT);
        // The second guardian entry is this user's request, listed with role 0.
        assertEquals("01012345678", guardians.get(1).get("GUARDIAN_TEL").getAsString());
        assertEquals("0", guardians.get(1).get("GUARDIAN_ROLE").getAsString());
        // Confirming the dialog closes the screen.
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(pre.isFinishing());
    }

    @Test
    public void askingAgainOrAnUnknownRobotShowsTheCodesMessage() {
        BindRoutes.account(cloud, "u2", "01099998888", "Lee");
        BindRoutes.member(cloud, ROBOT, "u2", "1");
        Activity pre = Host.start(new Intent(Host.app(), PreAddPuddingActivity.class));
        scan(pre, "pudding_id=" + ROBOT);
        Steps.until(() -> Host.texts(pre).contains("관리자에게 다솜이 사용허가 요청을 보냈습니다. 관리자가 승인을 하면 다솜이를 제어할 수 있습니다."));
        ((AlertDialog) Host.dialog()).dismiss();
        scan(pre, "pudding_id=" + ROBOT);
        Steps.until(() -> Host.texts(pre).contains("이미 요청을 했거나 기기에 등록된 회원입니다."));
        ((AlertDialog) Host.dialog()).dismiss();

        scan(pre, "pudding_id=PD00000000000FFF");
        Steps.until(() -> Host.texts(pre).contains("기기에 등록하려는 회원 또는 기기정보가 올바르지 않습니다."));
    }
}
