/*
 * Drives the app the way the phone's system would, through Robolectric: it keeps a stack of
 * activity controllers, starts each requested activity over the top one, and lets run and follow
 * advance the main looper's clock. While that clock advances it starts and stops services,
 * destroys finished screens, passes their results back and turns the phone. The stack, the service
 * map, the result requests and the handed-out flag are static and shared by every call.
 * stopServices clears them, and start drops the stack once a different Application is running.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the host's part (what Android does for the app): starts the manifest's launcher
 * activity after the Application, runs the main looper and its clock while the stand-ins answer on
 * their own threads, and starts each activity the app asks for. Used by the start command and by
 * the tests.
 */
public final class Host {
    private static final List<ActivityController<?>> controllers = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Each activity started for a result: the one that asked, and its request (target, code). */
    private static final Map<Activity, Object[]> asked = new HashMap<>();
    private static int startId;
    /** An activity the app asked for was handed to the test and is not started yet. */
    private static boolean handedOut;

    private Host() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity the way Android does, with the launcher's intent. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return start(intent);
    }

    /**
     * Creates, starts and resumes the activity an intent names, over the one on top, which is
     * paused and stopped; where the app asked for it with a request code, the one below gets its
     * result when it finishes.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        endEarlierRuns();
        handedOut = false;
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app().getPackageManager());
        }
        try {
            // Every start builds a new instance of the named class, whatever launchMode the
            // manifest gives it, whereas Android reuses a singleTop, singleTask or singleInstance
            // activity where its launch mode calls for that.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            clearFor(intent, type);
            ActivityController<?> below = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
            boolean shown = below != null && below.get().isResumed();
            if (shown) {
                below.pause();
                // what its pause stopped stops before the new screen starts anything
                startServices();
                stopStoppedServices();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, carried(intent)).setup();
            controllers.add(controller);
            if (shown) {
                below.stop();
            }
            Object request = ReflectionHelpers.<Map<Intent.FilterComparison, Object>>getField(
                    Shadow.extract(ShadowInstrumentation.getInstrumentation()), "intentRequestCodeMap")
                    .get(new Intent.FilterComparison(intent));
            if (below != null && request != null && ReflectionHelpers.<Integer>getField(request, "requestCode") >= 0) {
                asked.put(controller.get(), new Object[] {below.get(), request});
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component.getClassName(), e);
        }
    }

    /** The intent as the new screen gets it: its extras carried across, not the starter's own objects. */
    private static Intent carried(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * As the task's flags ask: CLEAR_TASK (with NEW_TASK) finishes every screen of the task, and
     * CLEAR_TOP finishes a running screen of the same class with every one above it; the new one
     * then starts over what is left, and the finished ones end with the next run of the looper.
     */
    private static void clearFor(Intent intent, Class<? extends Activity> type) {
        // Only these two flag cases are honoured here. Other flags, such as
        // FLAG_ACTIVITY_SINGLE_TOP, FLAG_ACTIVITY_REORDER_TO_FRONT or FLAG_ACTIVITY_NO_HISTORY,
        // change nothing, while Android acts on them.
        int flags = intent.getFlags();
        int from = controllers.size();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            from = 0;
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = controllers.size() - 1; i >= 0; i--) {
                if (controllers.get(i).get().getClass() == type && !controllers.get(i).get().isFinishing()) {
                    from = i;
                    break;
                }
            }
        }
        for (ActivityController<?> controller : controllers.subList(from, controllers.size())) {
            controller.get().finish();
        }
    }

    /**
     * Starts a new run of the app (another Application) as a new process would: the earlier run's
     * activities, which its tests leave, are gone with their process and no longer hear this run's
     * local broadcasts.
     */
    private static void endEarlierRuns() {
        if (controllers.size() > 0 && controllers.get(0).get().getApplication() != app()) {
            controllers.clear();
            asked.clear();
        }
        Object local = ReflectionHelpers.getStaticField(LocalBroadcastManager.class, "mInstance");
        if (local != null && ReflectionHelpers.getField(local, "mAppContext") != app()) {
            ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        }
    }

    /**
     * Runs the main looper for the given time on its clock, letting background replies arrive, and
     * runs each service of this app that is started meanwhile, as Android would.
     */
    public static void run(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            // The clock moves in 50 ms steps with a 5 ms real pause after each, so threads of
            // their own get wall time to answer; Android's looper runs each message as soon as it
            // is due rather than in such batches.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startServices();
            stopStoppedServices();
            endFinished();
            turn();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void startServices() {
        // Only started services with an explicit component in this app's package run here; a
        // service reached by bindService is never created by this loop, while Android creates it
        // on binding.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ComponentName component = intent.getComponent();
            if (component == null || !component.getPackageName().equals(app().getPackageName())) {
                continue;
            }
            ServiceController<? extends Service> controller = services.get(component.getClassName());
            if (controller == null) {
                try {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                    controller = Robolectric.buildService(type, intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no service " + component.getClassName(), e);
                }
                services.put(component.getClassName(), controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Destroys each service of this app that the app stops, as Android would. */
    private static void stopStoppedServices() {
        List<ServiceController<? extends Service>> stopped = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (intent.getComponent() != null && services.containsKey(intent.getComponent().getClassName())) {
                stopped.add(services.remove(intent.getComponent().getClassName()));
            }
        }
        destroy(stopped);
    }

    /**
     * Stops the services the host started (a new test starts with none), and waits for the MQTT
     * connections they close on threads of their own, which would else end in the next test; then
     * closes the screens the test left.
     */
    public static void stopServices() {
        List<ServiceController<? extends Service>> running = new ArrayList<>(services.values());
        services.clear(); // even when a service's onDestroy throws, the next test starts with none
        destroy(running);
        // late work the test set going (an answer on its way, an image that loads) lands while its
        // screens are still there (until the looper stays idle 0.2 s, 2 s at most); then the
        // screens go with the test's process, so nothing lays them out while the next test starts
        long end = System.currentTimeMillis() + 2000;
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 200
                && System.currentTimeMillis() < end; ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        List<ActivityController<?>> left = new ArrayList<>(controllers);
        controllers.clear();
        asked.clear();
        for (int i = left.size() - 1; i >= 0; i--) {
            if (!left.get(i).get().isDestroyed()) {
                left.get(i).close();
            }
        }
    }

    private static void destroy(List<ServiceController<? extends Service>> running) {
        boolean interrupted = Thread.interrupted();
        for (ServiceController<? extends Service> controller : running) {
            controller.destroy();
        }
        Thread.interrupted(); // the push service interrupts the thread that stops it
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("MQTT Disc")) {
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the app for the given time and starts each activity of this app that it asks for,
     * as the host would, until one runs that long without starting another. Returns the top one.
     */
    public static Activity follow(Activity current, long millis) {
        while (true) {
            run(millis);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            ComponentName component = next.getComponent();
            // An activity of another package, or an implicit intent with no component, is dropped
            // from the queue and never started, unlike Android, which resolves and opens it over
            // the app.
            if (component == null || !component.getPackageName().equals(app().getPackageName())) {
                continue;
            }
            current = start(next);
        }
    }

    /**
     * A person's tap on a view, refused where no person could make it: the view is not shown, has
     * no width or height, or lies outside its window once scrolled to. A disabled view takes the
     * tap and does nothing; a row of a list is tapped as the list's item. The main looper then
     * runs, as time passes after a person's tap. A screen that finished in the tap stays while the
     * app asks for another to come in its place, as a phone destroys it only once that one is
     * shown; time passing (run) ends it.
     */
    public static void click(View view) {
        reach(view);
        if (view.isEnabled()) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView && !view.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }
        afterTouch();
    }

    /**
     * What follows a person's touch: the main looper runs; a screen that finished in it stays
     * while the app asks for another in its place (see click); the phone turns where asked.
     */
    private static void afterTouch() {
        shadowOf(Looper.getMainLooper()).idle();
        if (!asking()) {
            endFinished();
        }
        turn();
    }

    /** A person's long press on a view, refused as a tap is. */
    public static void longClick(View view) {
        reach(view);
        if (view.isEnabled()) {
            view.performLongClick();
        }
        afterTouch();
    }

    /**
     * A person's swipe from right to left across a view (a list row, to open its menu), made on
     * the view's parent as a finger's drag over it, and refused where a tap on the view would be.
     */
    public static void swipeLeft(View view) {
        reach(view);
        View parent = (View) view.getParent();
        float y = view.getTop() + view.getHeight() / 2f;
        float from = view.getLeft() + view.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 8; step++) {
            parent.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    from - step * view.getWidth() * 0.1f, y, 0));
        }
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP,
                from - view.getWidth() * 0.8f, y, 0));
    }

    /**
     * Scrolls the view into its window, as a person would, and fails where it cannot be seen:
     * before a tap, or before a gesture a test makes on the view.
     */
    public static void reach(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(view);
        if (!view.isShown()) {
            throw new AssertionError("a tap on " + name + ", which is not shown");
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError("a tap on " + name + ", which is " + view.getWidth() + " x "
                    + view.getHeight() + " px");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("a tap on " + name + ", which lies outside its window");
        }
    }

    private static String name(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                name += " #" + view.getId();
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            name += " \"" + ((TextView) view).getText() + "\"";
        }
        return name;
    }

    /**
     * Destroys each activity that finished, as Android does once it is gone from the screen: the
     * one it leaves on top comes back (restarted, given the results it asked for, resumed) unless
     * the app asked for another activity to come over it.
     */
    private static void endFinished() {
        List<ActivityController<?>> ended = new ArrayList<>();
        for (Iterator<ActivityController<?>> it = controllers.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                ended.add(controller);
                if (controller.get().isResumed()) {
                    controller.pause();
                }
            }
        }
        ActivityController<?> top = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        boolean back = !ended.isEmpty() && top != null && !top.get().isResumed() && !asking();
        if (back) {
            startServices();
            stopStoppedServices();
            top.restart();
        }
        for (ActivityController<?> controller : ended) {
            Object[] request = asked.remove(controller.get());
            Activity to = request == null ? null : (Activity) request[0];
            if (to != null && !to.isFinishing() && !to.isDestroyed()) {
                shadowOf(to).internalCallDispatchActivityResult(ReflectionHelpers.getField(request[1], "target"),
                        ReflectionHelpers.getField(request[1], "requestCode"),
                        shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
            }
        }
        if (back) {
            top.resume().topActivityResumed(true);
        }
        for (ActivityController<?> controller : ended) {
            if (!controller.get().isDestroyed()) {
                controller.close();
            }
        }
    }

    /**
     * Turns the phone where the screen on top asks for landscape, and back upright for one that
     * asks for portrait or nothing (a person holds the phone upright), as Android does: the screen
     * hears the change where its manifest entry says it handles it, else it is created anew.
     */
    private static void turn() {
        if (controllers.isEmpty()) {
            return;
        }
        ActivityController<?> top = controllers.get(controllers.size() - 1);
        // Only SCREEN_ORIENTATION_LANDSCAPE turns the phone; sensorLandscape, reverseLandscape or
        // userLandscape leave it upright here, whereas Android shows such screens in landscape.
        boolean landscape = top.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (landscape != (app().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
            top.configurationChange();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the app asked for one of its activities that the host has not started yet. */
    private static boolean asking() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return handedOut || next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(app().getPackageName());
    }

    /**
     * The text of the page a web view was given, fetched as the phone's web view loads it (the
     * host's web view keeps the address only); a page that does not load throws.
     */
    public static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The next activity of this app that was asked for, skipping the host's own (null if none). */
    public static Intent nextStarted() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                handedOut = true;
                return next;
            }
        }
        return null;
    }

    /** The dialog showing on top, if any. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees on the activity and on a dialog over it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes the activity's window, and a dialog over it, as a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            // The dialog is drawn centred at its own size, ignoring its window's gravity and
            // offsets, which Android applies when it places the dialog.
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
