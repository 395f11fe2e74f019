/*
 * Shared helpers for Home tests that seed the Cloud's robots, users and bindings, save matching
 * login data in AccountUtil, start HomePageActivity and drive it. Calls go in order: robot for
 * each device, then login with those robots, the first becoming current, then home. card and rows
 * read the pager's fragments after that, follow starts whatever activity Home asked for, and
 * saveEveryDay fills the alarm form follow opened. await is the polling loop every Home test uses
 * to wait on server replies.
 */
package com.minonix.wonderfull.puddingplus.home;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.ui.fragment.CardFragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Cloud;
import standin.Host;

/**
 * Where a user stands after logging in with bound robots: the cloud's account, its robots and
 * bindings, and the login data the app saved (AccountUtil.setLoginData with its masters).
 */
public final class HomeFixture {
    /**
     * User id keying cloud.users and cloud.bindings and written into every robot's user entry.
     */
    public static final String USER = "u1";
    public static final String PHONE = "01012345678";

    private HomeFixture() {
    }

    /** A robot of the cloud, with the user as its manager. */
    public static JsonObject robot(Cloud cloud, String id, String name, boolean online) {
        // The robot JSON is stored in cloud.robots under its id and returned, so a caller can add
        // properties such as vcode before login; login parses it into a separate MasterDetail, so
        // edits made after login reach the server but not the saved login data.
        JsonObject robot = new JsonObject();
        robot.addProperty("id", id);
        robot.addProperty("name", name);
        robot.addProperty("deviceType", "pudding-plus");
        robot.addProperty("online", online);
        // A single user entry flagged as manager ties this account to the robot.
        JsonObject user = new JsonObject();
        user.addProperty("userId", USER);
        user.addProperty("name", "Kim");
        user.addProperty("phone", PHONE);
        user.addProperty("manager", true);
        JsonArray users = new JsonArray();
        users.add(user);
        robot.add("users", users);
        cloud.robots.put(id, robot);
        return robot;
    }

    /** Logs the user in, bound to the given robots (the first is the current one). */
    public static LoginData login(Cloud cloud, JsonObject... robots) {
        Gson gson = new Gson();
        LoginData login = new LoginData();
        login.setUserId(USER);
        login.setToken("token-u1");
        login.setName("Kim");
        login.setPhone(PHONE);
        ArrayList<MasterDetail> masters = new ArrayList<>();
        // A copy-on-write list can be iterated safely even while it is being changed.
        List<String> ids = new CopyOnWriteArrayList<>();
        for (JsonObject robot : robots) {
            masters.add(gson.fromJson(robot, MasterDetail.class));
            ids.add(robot.get("id").getAsString());
        }
        login.setMasters(masters);
        // The cloud's user record is the serialized LoginData itself, so server and app carry the
        // same token, name and masters.
        cloud.users.put(USER, gson.toJsonTree(login).getAsJsonObject());
        cloud.bindings.put(USER, ids);
        AccountUtil.setLoginData(login);
        return login;
    }

    /** Starts Home, lets it load, and returns it. */
    public static FragmentActivity home() {
        FragmentActivity home = (FragmentActivity) Host.start(new Intent(Host.app(),
                com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity.class));
        // Two seconds of app time let Home's first requests and their replies run before tests
        // inspect it.
        Host.run(2000);
        return home;
    }

    /** The fragment a card of Home's pager shows (0 schedule, 1 medication, 2 emotion). */
    public static Fragment card(FragmentActivity home, int index) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Each CardFragment carries an index argument; what it shows is the child fragment
            // placed in R.id.container, which is returned. If no attached card has that index,
            // null is returned.
            if (fragment instanceof CardFragment && fragment.getArguments().getInt("index") == index) {
                return fragment.getChildFragmentManager().findFragmentById(R.id.container);
            }
        }
        return null;
    }

    /** The rows a card of Home's pager lists (0 while it is made anew). */
    public static int rows(FragmentActivity home, int index) {
        Fragment card = card(home, index);
        View view = card == null ? null : card.getView();
        RecyclerView list = view == null ? null : (RecyclerView) view.findViewById(R.id.recycle_view);
        // Any missing link, such as no card, no view yet, no list or no adapter, counts as 0 rows
        // instead of throwing.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Starts the activity the app asked for last (as the host would), lets it load. */
    public static android.app.Activity follow() {
        // A null intent means Home asked for nothing, reported as a test failure rather than a
        // NullPointerException later.
        Intent next = Host.nextStarted();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        android.app.Activity activity = Host.start(next);
        Host.run(1000);
        return activity;
    }

    /** Writes the memo on an alarm form, repeats it every day and saves it, as a person fills it in. */
    public static void saveEveryDay(android.app.Activity form, String memo) {
        // The memo row opens a dialog whose etMemo is filled and confirmed before the repeat row
        // is touched.
        Host.click(form.findViewById(R.id.rlMemo));
        ((android.widget.EditText) Host.dialog().findViewById(R.id.etMemo)).setText(memo);
        Host.click(Host.dialog().findViewById(R.id.tvConfirm));
        Host.click(form.findViewById(R.id.rlRe));
        android.app.Dialog days = Host.dialog();
        // Each of the seven day rows in the repeat dialog is clicked once before that dialog is
        // confirmed.
        for (int day : new int[]{R.id.rlMon, R.id.rlTus, R.id.rlWed, R.id.rlThr, R.id.rlFir, R.id.rlSat, R.id.rlSun}) {
            Host.click(days.findViewById(day));
        }
        Host.click(days.findViewById(R.id.tvConfirm));
        // tvRight saves the filled form.
        Host.click(form.findViewById(R.id.tvRight));
    }

    /**
     * Runs the app until a condition holds (the stand-in answers on its own threads, so how long
     * a reply takes is not fixed); fails after about ten seconds of the app's clock.
     */
    public static void await(java.util.function.BooleanSupplier done) {
        // Each of the 100 rounds advances 100 ms of app time and sleeps 20 ms of real time so
        // replies from other threads can arrive; once done holds, one more 100 ms run lets the
        // resulting UI settle.
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                Host.run(100);
                return;
            }
            Host.run(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the app did not get there in time");
    }
}
