/*
 * Helpers shared by the robot-binding tests: setup methods that put the Cloud, BindRoutes and the
 * app's saved state where a finished binding step would leave them, and waits that drive
 * Robolectric's main looper until a condition holds. The wait helpers (until, nextStarted,
 * askedOutside) all poll through until, so every test's waiting shares one 20 s real-time limit.
 * The care-server switches replace a static field of UrlManager, so each careServerDown needs a
 * careServerBack before the next test.
 */
package com.minonix.wonderfull.puddingplus.bind;

import android.content.Intent;
import android.os.Looper;

import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.utils.CVLibrary;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BindRoutes;
import standin.Cloud;
import standin.Host;

import static org.robolectric.Shadows.shadowOf;

/** Steps the robot-setup tests share: the state a step leaves, and waiting for the app. */
public final class Steps {
    /**
     * The robot serial and the phone number every binding test uses; boundAsManager and
     * faceAccount register the robot under this serial.
     */
    public static final String ROBOT = "PD0000000000000A";
    public static final String PHONE = "01012345678";

    private Steps() {
    }

    /**
     * Lets the app run, its clock keeping pace with real time, until the condition holds (the
     * stand-ins answer on their own threads); fails after 20 s.
     */
    public static void until(BooleanSupplier done) {
        // The deadline uses the wall clock, not the shadowed one, because the replies that satisfy
        // the condition come from other threads in real time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            // Each pass moves the main looper's clock ahead 10 ms and runs what falls due, then
            // sleeps 10 ms of real time so the answering threads can progress; the two clocks
            // therefore advance roughly together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the satisfying reply posted at the current time, so callers
        // assert on a settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app asks for another of its activities, and returns the intent. */
    public static Intent nextStarted() {
        // A one-slot array because the lambda can only capture effectively final locals; the
        // supplier both fetches and stores the intent.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = Host.nextStarted()) != null);
        return next[0];
    }

    /** Waits until the app asks another app's activity (the gallery, the camera) for a result. */
    public static Intent askedOutside(String action) {
        Intent[] next = new Intent[1];
        until(() -> {
            // Robolectric's getNextStartedActivity removes the intent it returns, so started
            // intents with another action are dropped while this waits.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && action.equals(intent.getAction())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The activities the app asked for so far, oldest first. */
    public static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        // Keeps calling Host.nextStarted until it yields null, collecting the results in the order
        // returned.
        for (Intent next; (next = Host.nextStarted()) != null; ) {
            out.add(next);
        }
        return out;
    }

    /** As the QR binding leaves it: the robot bound with this user as its manager, and current. */
    public static void boundAsManager(Cloud cloud) {
        // Order: the robot, the user's sign-in, the user's manager membership (role "1"), a second
        // sign-in made after the membership exists, and finally the app's current master id.
        BindRoutes.robot(cloud, ROBOT, "Dasom");
        BindRoutes.signIn(cloud, "u1", PHONE, "Kim");
        BindRoutes.member(cloud, ROBOT, "u1", "1");
        BindRoutes.signIn(cloud, "u1", PHONE, "Kim");
        AccountUtil.setCurrentMasterId(ROBOT);
    }

    /**
     * As the binding leaves it: the robot's face-server account with its placeholder person, and
     * the phone signed in to it (its token saved).
     */
    public static void faceAccount() {
        SharedPrefManager prefs = SharedPrefManager.getInstance(Host.app());
        // The token held before is kept so the wait demands a new one, not one left in preferences
        // from earlier.
        String before = prefs.getCVToken(ROBOT);
        new CVLibrary(Host.app()).makeCVAccount(ROBOT, true);
        // Done only when a fresh token is saved and BindRoutes holds exactly one group containing
        // exactly one person.
        until(() -> prefs.getCVToken(ROBOT) != null && !prefs.getCVToken(ROBOT).equals(before)
                && BindRoutes.people.size() == 1 && BindRoutes.people.values().iterator().next().size() == 1);
    }

    /**
     * The phone cannot reach the care server (connections to it are refused) until
     * {@link #careServerBack()}: the app's care-server client is pointed at a closed port.
     */
    public static void careServerDown() {
        // Port 1 on loopback has no listener, so every call is refused. Scalars comes first so
        // String bodies stay plain text, and Gson handles the rest, because Retrofit tries
        // converters in the order they were added.
        careService(new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build().create(com.minonix.wonderfull.puddingplus.service.ApiService.class));
    }

    /** The care server can be reached again. */
    public static void careServerBack() {
        // Sets the same static field back to null.
        careService(null);
    }

    /**
     * Writes the private static field "service" of UrlManager through reflection (set with a null
     * target because the field is static); any reflection failure becomes an AssertionError so the
     * test fails instead of running against the wrong client.
     */
    private static void careService(Object service) {
        try {
            java.lang.reflect.Field field = com.minonix.wonderfull.puddingplus.utils.UrlManager.class.getDeclaredField("service");
            field.setAccessible(true);
            field.set(null, service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
