/*
 * Builds a shared fixture for the member tests: three accounts in the Cloud, two of them bound to
 * one robot, plus a login that stores one account in AccountUtil as the app would after signing
 * in. until and settle pump the app through Host and let asynchronous cloud replies land before a
 * test asserts anything. The usual order is seed, then login, then start a screen and call settle.
 */
package com.minonix.wonderfull.puddingplus.member;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.Host;
import standin.SettingRoutes;

/**
 * A family around one robot, seeded in the stand-in cloud: "Mom" its manager, "Dad" a member, and
 * "Kim" an account of her own; {@link #login} saves an account the way a login does.
 */
public final class Family {
    /**
     * Serial of the robot the two family accounts are bound to.
     */
    public static final String ROBOT = "M100";
    public static final String MOM = "u1", DAD = "u2", KIM = "u3";
    /**
     * Phone numbers matching the three accounts, used by the tests that invite or ask by phone.
     */
    public static final String MOM_PHONE = "01011112222", DAD_PHONE = "01033334444", KIM_PHONE = "01055556666";

    private Family() {
    }

    /** Seeds the three accounts, Mom (manager) and Dad bound to the robot "Pudding". */
    public static JsonObject seed(Cloud cloud) {
        SettingRoutes.account(cloud, MOM, MOM_PHONE, "Mom");
        SettingRoutes.account(cloud, DAD, DAD_PHONE, "Dad");
        SettingRoutes.account(cloud, KIM, KIM_PHONE, "Kim");
        // The true flag makes Mom the robot's manager; Dad is bound next with false, as a plain
        // member.
        SettingRoutes.bind(cloud, MOM, ROBOT, "Pudding", true);
        // The tests read this returned robot record's users array after each action, so they rely
        // on it showing the cloud's later changes.
        return SettingRoutes.bind(cloud, DAD, ROBOT, "Pudding", false);
    }

    /**
     * Lets the app run (its looper, and the stand-in's replies on their threads) until the
     * condition holds, for at most twenty seconds; returns whether it holds.
     */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Tests the condition before each pass, so a condition that already holds returns at once
        // without running the app.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(100);
        }
        // Checks once more after the deadline, so a condition that became true during the last
        // pass still counts.
        return condition.getAsBoolean();
    }

    /**
     * Lets the app run until the stand-in cloud has had no new request for a while (its replies
     * then have arrived and been handled), for at most ten seconds.
     */
    public static void settle() {
        // Assumes Cloud.start hands back the cloud already in use, so that this list grows as the
        // app sends requests.
        List<Cloud.Request> requests = Cloud.start().requests;
        long end = System.currentTimeMillis() + 10000;
        // seen starts at -1, which no request count can equal, so the first pass never counts as
        // quiet.
        int seen = -1;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            // Takes the count before the app runs, so a request sent during this pass shows up as
            // a changed size below.
            int count = requests.size();
            Host.run(100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting instead of swallowing the
                // interrupt.
                Thread.currentThread().interrupt();
                return;
            }
            Host.run(100);
            // A pass is quiet only when its count equals the last pass's and nothing arrived
            // during it; a request resets the run to zero. Two quiet passes in a row are needed,
            // so it returns after at least three passes, or at the ten-second limit.
            quiet = count == seen && requests.size() == count ? quiet + 1 : 0;
            if (quiet == 2) {
                return;
            }
            seen = count;
        }
    }

    /** Saves the account with its bound robots, as the login answer has them. */
    public static LoginData login(Cloud cloud, String userId) {
        // Copies the record so that adding masters below leaves the cloud's own user record
        // unchanged; the user must have been seeded, or get returns null.
        JsonObject account = cloud.users.get(userId).deepCopy();
        JsonArray masters = new JsonArray();
        // An account with no bindings gets an empty masters array, not a missing one.
        for (String id : cloud.bindings.getOrDefault(userId, Collections.emptyList())) {
            masters.add(cloud.robots.get(id).deepCopy());
        }
        account.add("masters", masters);
        // Gson maps the combined JSON onto LoginData, which is then stored as the current login.
        LoginData login = new Gson().fromJson(account, LoginData.class);
        AccountUtil.setLoginData(login);
        return login;
    }
}
