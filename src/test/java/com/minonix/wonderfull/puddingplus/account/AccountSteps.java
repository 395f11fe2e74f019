/*
 * Shared static steps for the account tests. until runs the app through Host in 50 ms slices while
 * it polls a condition. answered and tap count a path's requests in the Cloud before an action and
 * then wait for one more, and login adds typing and tapping on top of that. started drains the
 * activities this app has started since the last call. signIn, bindRobot and guardian write into
 * the Cloud, AccountRoutes and AccountUtil the state that a finished login, binding or guardian
 * registration would leave, so a test can begin in the middle of a flow.
 */
package com.minonix.wonderfull.puddingplus.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.PasswordUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AccountRoutes;
import standin.Cloud;
import standin.Host;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests do over and over: type, wait for the cloud's reply, see what started. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /**
     * Runs the app until the condition holds (at most 20 s of real time), then 0.4 s of real time
     * more, for the replies on their way to be handled.
     */
    public static void until(BooleanSupplier condition) {
        // Running out the 20 s does not fail; the caller's own assertion decides. The 400 ms tail
        // always runs, so even a condition already true on entry costs about 0.4 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            Host.run(50);
        }
    }

    /** Does the action, then runs the app until one more request on the path has reached the cloud. */
    public static void answered(Cloud cloud, String path, Runnable action) {
        // The count is taken before the action, so a request the action sends at once still
        // counts. Requests already on the path before the call never satisfy the wait.
        int before = cloud.received(path).size();
        action.run();
        until(() -> cloud.received(path).size() > before);
    }

    /** Taps the view, then runs the app until one more request on the path has reached the cloud. */
    public static void tap(Cloud cloud, View view, String path) {
        answered(cloud, path, () -> Host.click(view));
    }

    /**
     * The view with the given id must be a CustomEditText, or the cast throws.
     */
    public static void type(Activity activity, int id, String text) {
        ((CustomEditText) activity.findViewById(id)).setText(text);
    }

    /** Types phone and password on the login screen, taps log in and waits for the path's request. */
    public static void login(Cloud cloud, Activity login, String phone, String pwd, String path) {
        type(login, R.id.phone, phone);
        type(login, R.id.pwd, pwd);
        tap(cloud, login.findViewById(R.id.butn_login), path);
    }

    /** The activities of this app started since the last call, in the order they were started. */
    public static List<String> started() {
        List<String> out = new ArrayList<>();
        // The loop pops intents until none are left, so each started activity is reported only
        // once across calls. Intents without a component, or for another package, are dropped.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(Host.app().getPackageName())) {
                // Only the simple class name is kept. For example, an intent for
                // ...activity.AddSeniorActivity gives "AddSeniorActivity".
                out.add(next.getComponent().getClassName().substring(next.getComponent().getClassName().lastIndexOf('.') + 1));
            }
        }
        // getNextStartedActivity returns the most recent intent first, so the list is reversed to
        // put it in start order.
        Collections.reverse(out);
        return out;
    }

    /**
     * An account that has logged in on this phone: the cloud's user with a session token (with a
     * robot it manages, if asked), and the login data the login screen would have saved. Returns
     * the user id.
     */
    public static String signIn(Cloud cloud, String phone, String pwd, String name, boolean withRobot) {
        // The Cloud's user and the saved login data both hold the password as
        // PasswordUtil.getJuanPassword converts it, the same conversion for both.
        JsonObject user = AccountRoutes.addUser(cloud, phone, PasswordUtil.getJuanPassword(pwd), name);
        String userId = user.get("userId").getAsString();
        // The token is derived from the id; for example, user id u1 gets "token-u1".
        user.addProperty("token", "token-" + userId);
        if (withRobot) {
            // With a robot, the user is bound to robot id "m1" as its manager.
            bindRobot(cloud, userId, "m1");
        }
        // The login data starts from what AccountRoutes builds for the user, then gets the phone
        // and converted password, and is saved through AccountUtil.
        LoginData data = new Gson().fromJson(AccountRoutes.loginData(cloud, userId), LoginData.class);
        data.setPhone(phone);
        data.setPasswd(PasswordUtil.getJuanPassword(pwd));
        AccountUtil.setLoginData(data);
        return userId;
    }

    /** Binds a robot to the user in the cloud, as binding it would have: the user is its manager. */
    public static void bindRobot(Cloud cloud, String userId, String masterId) {
        // The user must already be in cloud.users. A missing one leaves user null, and reading its
        // name then throws.
        JsonObject user = cloud.users.get(userId);
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.add("name", user.get("name"));
        member.add("phone", user.get("phone"));
        member.addProperty("manager", true);
        JsonArray users = new JsonArray();
        users.add(member);
        JsonObject robot = new JsonObject();
        robot.addProperty("id", masterId);
        robot.addProperty("name", "Dasom");
        robot.add("users", users);
        cloud.robots.put(masterId, robot);
        // The robot id is appended to the user's binding list, which is created on first use. A
        // second call with the same robot id replaces the robot record and appends the id again.
        cloud.bindings.computeIfAbsent(userId, id -> new ArrayList<>()).add(masterId);
    }

    /** The care server's record of a guardian, as registering (and naming, when a name is given) leaves it. */
    public static void guardian(String phone, String userId, String name) {
        JsonObject guardian = new JsonObject();
        guardian.addProperty("GUARDIAN_TEL", phone);
        guardian.addProperty("PUDDING_USERID", userId);
        // With a null name, no GUARDIAN_NAME key is written, so a later has("GUARDIAN_NAME") check
        // is false.
        if (name != null) {
            guardian.addProperty("GUARDIAN_NAME", name);
        }
        // Records are keyed by phone, so a second call for the same phone replaces the first
        // record.
        AccountRoutes.guardians.put(phone, guardian);
    }
}
