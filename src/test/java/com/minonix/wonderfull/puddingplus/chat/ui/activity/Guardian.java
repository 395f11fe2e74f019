package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ChatRoutes;
import standin.Host;

/** A guardian logged in with one bound robot, as the cloud and the phone hold them after login. */
final class Guardian {
    static final String USER = "u100";
    static final String PHONE = "01055501234";
    static final String NAME = "Mina";
    static final String ROBOT = "m200";

    private Guardian() {
    }

    /** Seeds the cloud's account, robot and binding, and the phone's saved login. */
    static void logIn(Cloud cloud, boolean online, int volume) {
        // The caller's online flag is what the tests set to false to reach the offline paths; the
        // same robot object also goes into the user's masters list.
        JsonObject robot = new JsonObject();
        robot.addProperty("id", ROBOT);
        robot.addProperty("name", "Dasom");
        robot.addProperty("deviceType", "pudding-plus");
        robot.addProperty("online", online);
        robot.addProperty("volume", volume);
        robot.addProperty("used", true);
        JsonObject user = new JsonObject();
        user.addProperty("userId", USER);
        user.addProperty("token", "t-" + USER);
        user.addProperty("name", NAME);
        user.addProperty("phone", PHONE);
        JsonArray masters = new JsonArray();
        masters.add(robot);
        user.add("masters", masters);
        cloud.robots.put(ROBOT, robot);
        cloud.users.put(USER, user);
        // Copied into an ArrayList because Arrays.asList has a fixed size, so the binding list can
        // still grow or shrink.
        cloud.bindings.put(USER, new ArrayList<>(Arrays.asList(ROBOT)));
        // Built from the same JSON, so the phone's login carries the user id and the token t-u100
        // that the cloud holds.
        AccountUtil.setLoginData(new Gson().fromJson(user, LoginData.class));
    }

    /** What the robot was told to say, in order. */
    static List<String> said() {
        List<String> said = ChatRoutes.said.get(ROBOT);
        // Returns the list held in ChatRoutes.said, or a new empty one before the robot was told
        // anything, so size checks work from the start.
        return said == null ? new ArrayList<>() : said;
    }

    /** Lets the app run (its own timers run on real time) until the condition holds, 20 s at most. */
    static void until(BooleanSupplier done) {
        // The condition is tested before any run, so one that already holds returns at once;
        // otherwise the app advances by Host.run(100) per round until the wall-clock deadline
        // passes.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 20 s");
            }
            Host.run(100);
        }
    }
}
