/*
 * Keeps one static motion state for every MotionManager instance, guarded by the class lock, and
 * it lasts from test to test unless reset is called. native_getMotionParams hands out that state
 * flattened, with a new cmd-id each time. native_sendCommandWithParams parses a command and
 * applies it to the state. The task-state, task-mode and wheel mode/type commands return without
 * any report. Every other type, including one it does not know, reports 402 and then 400 at once,
 * on the caller's thread. The setup, release, cancel and motion-file calls do nothing.
 */
package standin;

import android.os.Handler;
import android.os.Message;

import com.minonix.hardware.MotionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the robot's motion controller behind MotionManager's native methods (the device
 * and its native library minonix_jni): it keeps the robot's motion state as the native side's
 * "key=value;..." string, applies the commands it is sent (task state and mode, wheel modes,
 * absolute and incremental joint jogs of the joints a command's axis mask names, wheel moves, a
 * wheel line move and turn, the wheels' going home, stops) and reports each moving command's
 * start and completion through MotionManager's event handler, as the native side posts them.
 */
@Implements(value = MotionManager.class, isInAndroidSdk = false)
public class ShadowMotionManager {
    private static final Map<String, String> state = new LinkedHashMap<>();
    private static int nextCmdId;

    static {
        reset();
    }

    /** A robot at rest: task off, manual mode, joints at zero. */
    public static synchronized void reset() {
        state.clear();
        state.put("stat-task-state", "2");
        state.put("stat-task-mode", "1");
        state.put("stat-wheel-traj-mode", "0");
        state.put("stat-wheel-traj-type", "0");
        state.put("stat-curr-joint-pos", "0.0,0.0,0.0");
        state.put("stat-curr-wheel-world-pos", "0.0,0.0,0.0,0.0,0.0,0.0");
        state.put("stat-task-file-mask", "0");
        state.put("stat-cmd-result", "0");
    }

    @Implementation
    protected static boolean native_checkMotionService() {
        return true;
    }

    @Implementation
    protected void native_setup() {
    }

    @Implementation
    protected void native_release() {
    }

    @Implementation
    protected void native_cancel(int cmdId) {
    }

    @Implementation
    protected void native_setMotionFile(FileDescriptor fd, long offset, long length) {
    }

    @Implementation
    protected String native_getMotionParams() {
        synchronized (ShadowMotionManager.class) {
            return flatten(state) + ";cmd-id=" + (++nextCmdId); // each fetched command gets its id
        }
    }

    @Implementation
    protected int native_sendCommandWithParams(String params) {
        Map<String, String> command = parse(params);
        int type = Integer.parseInt(command.getOrDefault("cmd-type", "0"));
        String content = command.getOrDefault("cmd-content", "0");
        String cmdId = command.getOrDefault("cmd-id", "-1");
        synchronized (ShadowMotionManager.class) {
            switch (type) {
                case MotionManager.MotionParameters.ROBOTLIB_TASK_SET_STATE_TYPE:
                    state.put("stat-task-state", content);
                    return 0;
                case MotionManager.MotionParameters.ROBOTLIB_TASK_SET_MODE_TYPE:
                    state.put("stat-task-mode", content);
                    return 0;
                case MotionManager.MotionParameters.ROBOTLIB_WHEEL_TRAJ_SET_MODE_TYPE:
                    state.put("stat-wheel-traj-mode", content);
                    return 0;
                case MotionManager.MotionParameters.ROBOTLIB_WHEEL_TRAJ_SET_TYPE_TYPE:
                    state.put("stat-wheel-traj-type", content);
                    return 0;
                case MotionManager.MotionParameters.ROBOTLIB_AXIS_ABS_JOG_TYPE:
                case MotionManager.MotionParameters.ROBOTLIB_AXIS_INCR_JOG_TYPE:
                    jog(command.get("cmd-joint-pos"), command.get("cmd-joint-axis-mask"),
                            type == MotionManager.MotionParameters.ROBOTLIB_AXIS_ABS_JOG_TYPE);
                    break;
                case MotionManager.MotionParameters.ROBOTLIB_WHEEL_SET_ABS_MOVE_TYPE:
                case MotionManager.MotionParameters.ROBOTLIB_WHEEL_SET_INCR_MOVE_TYPE:
                    move(command.get("cmd-wheel-world-pos"), "stat-curr-wheel-world-pos",
                            type == MotionManager.MotionParameters.ROBOTLIB_WHEEL_SET_ABS_MOVE_TYPE);
                    break;
                case MotionManager.MotionParameters.ROBOTLIB_WHEEL_SET_INCR_LINE_ROT_DIST:
                    lineAndTurn(Double.parseDouble(command.getOrDefault("cmd-wheel-line-dist", "0")),
                            Double.parseDouble(command.getOrDefault("cmd-wheel-rot-angle", "0")),
                            "1".equals(command.get("cmd-wheel-traj-order")));
                    break;
                case MotionManager.MotionParameters.ROBOTLIB_WHEEL_AXIS_HOME_TYPE:
                    state.put("stat-curr-wheel-world-pos", "0.0,0.0,0.0,0.0,0.0,0.0");
                    break;
                default:
                    break;
            }
        }
        report(cmdId, 402);
        report(cmdId, 400);
        return 0;
    }

    private static void report(String cmdId, int result) {
        // The handler is read from MotionManager's static eventHandler field; with none set, the
        // reports are dropped, but the state change still stands.
        Handler handler = ReflectionHelpers.getStaticField(MotionManager.class, "eventHandler");
        if (handler == null) {
            return;
        }
        String status;
        synchronized (ShadowMotionManager.class) {
            state.put("stat-cmd-result", String.valueOf(result));
            status = flatten(state) + ";cmd-id=" + cmdId;
        }
        handler.sendMessage(Message.obtain(handler, 0, status));
    }

    /** Moves a position of the state to the target, or by it for a relative move (none: stays). */
    private static void move(String target, String position, boolean absolute) {
        if (target != null) {
            state.put(position, absolute ? target : add(state.get(position), target));
        }
    }

    /**
     * Moves the joints a joint command's axis mask names (bit i: joint i; no mask: all) to their
     * targets, or by them; the others stay.
     */
    private static void jog(String target, String mask, boolean absolute) {
        if (target == null) {
            return;
        }
        String[] current = state.get("stat-curr-joint-pos").split(",");
        String[] to = target.split(",");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < current.length; i++) {
            double value = Double.parseDouble(current[i]);
            if (i < to.length && (mask == null || (Integer.parseInt(mask) >> i & 1) != 0)) {
                value = (absolute ? 0 : value) + Double.parseDouble(to[i]);
            }
            out.append(i == 0 ? "" : ",").append(value);
        }
        state.put("stat-curr-joint-pos", out.toString());
    }

    /**
     * A line move and a turn of the wheels: the distance along the heading (ZANGLE, degrees) and
     * the angle added to it, the line first or the turn first.
     */
    private static void lineAndTurn(double distance, double angle, boolean lineFirst) {
        String[] pos = state.get("stat-curr-wheel-world-pos").split(",");
        double heading = Double.parseDouble(pos[5]) + (lineFirst ? 0 : angle);
        double x = Double.parseDouble(pos[0]) + distance * Math.cos(Math.toRadians(heading));
        double y = Double.parseDouble(pos[1]) + distance * Math.sin(Math.toRadians(heading));
        state.put("stat-curr-wheel-world-pos", x + "," + y + "," + pos[2] + "," + pos[3] + "," + pos[4] + ","
                + (Double.parseDouble(pos[5]) + angle));
    }

    private static String add(String current, String delta) {
        String[] a = current.split(",");
        String[] b = delta.split(",");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < a.length; i++) {
            double value = Double.parseDouble(a[i]) + (i < b.length ? Double.parseDouble(b[i]) : 0);
            out.append(i == 0 ? "" : ",").append(value);
        }
        return out.toString();
    }

    private static Map<String, String> parse(String params) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : params.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return out;
    }

    private static String flatten(Map<String, String> values) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            out.append(out.length() == 0 ? "" : ";").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return out.toString();
    }
}
