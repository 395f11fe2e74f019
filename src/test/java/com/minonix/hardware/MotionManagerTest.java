/*
 * Drives MotionManager as an app would. motion() fetches the singleton and installs a callback
 * that appends start, stop, complete or error to events. Each test then builds parameters with
 * beginTransaction or beginWheelTransaction, commits them, and idles the main looper before
 * checking the state read back from getCurrentMotionState and the event order. Before each test,
 * ShadowMotionManager is reset and the motion, joint and wheel features are declared on the
 * package manager. The last test reads a barcode back through NvramTool from the nvram map that
 * RobotServices installs.
 */
package com.minonix.hardware;

import com.minonix.MinonixCore;
import com.minonix.nvram.NvramTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.RobotServices;
import standin.ShadowMotionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The robot's system library, called as a robot app calls it (README's example). */
@RunWith(RobolectricTestRunner.class)
public class MotionManagerTest {
    /**
     * JUnit creates a new test instance for each test, so this list starts empty in every test and
     * holds only the callbacks fired by that test's commits.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMotionManager.reset();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(MinonixCore.FEATURE_MOTION, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(MinonixCore.FEATURE_MOTION_JOINT, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(MinonixCore.FEATURE_MOTION_WHEEL, true);
    }

    /**
     * Each call sets a new callback on the singleton. A test that later calls
     * setMotionCallback(null) replaces it, and events then stops growing.
     */
    private MotionManager motion() {
        MotionManager motion = MotionManager.getMotionManager();
        motion.setMotionCallback(new MotionManager.MotionCallback() {
            public void onStart(int cmdid, MotionManager.MotionState state) { events.add("start"); }
            public void onStop(int cmdid, MotionManager.MotionState state) { events.add("stop"); }
            public void onComplete(int cmdid, MotionManager.MotionState state) { events.add("complete"); }
            public void onError(int cmdid, int error, MotionManager.MotionState state) { events.add("error"); }
            public void onMotionServiceDied() { }
        });
        return motion;
    }

    @Test
    public void aJointAndTheWheelsMoveAndTheirStateReadsBack() throws Exception {
        MotionManager motion = motion();
        MotionManager.MotionParameters params = motion.beginTransaction();
        params.setJointPosition(MotionManager.HEADID, 30.0);
        assertTrue(motion.commit(params));
        // The assertions below rely on idling the main looper to run the work the commit queued,
        // both the position update and the start and complete callbacks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(30.0, motion.getCurrentMotionState().getCurrentPosition(MotionManager.HEADID), 0.001);
        assertEquals(List.of("start", "complete"), events);
        try {
            // The parameters are reused after their commit. setJointPosition on joint 3 must throw
            // IllegalArgumentException; fail only runs if it does not.
            params.setJointPosition(3, 10.0);
            fail("joint 3 is refused");
        } catch (IllegalArgumentException expected) {
        }

        MotionManager.MotionParameters wheels = motion.beginWheelTransaction();
        // The relative move of 90, 0.5 and 0.25 is expected to read back as x 0.5, y 0.25 and
        // angle 90.0 from the origin left by the setUp reset.
        wheels.wheelRelativeMove(90, 0.5, 0.25);
        assertTrue(motion.commit(wheels));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        MotionManager.MotionState state = motion.getCurrentMotionState();
        assertEquals(0.5, state.getCurrentWheelWorldPos(MotionManager.XAXIS), 0.001);
        assertEquals(0.25, state.getCurrentWheelWorldPos(MotionManager.YAXIS), 0.001);
        assertEquals(90.0, state.getCurrentWheelWorldPos(MotionManager.ZANGLE), 0.001);
        // Each commit adds one start and one complete, so two commits give four events in commit
        // order.
        assertEquals(List.of("start", "complete", "start", "complete"), events);
    }

    @Test
    public void aCallbackClearedWhileAMoveRunsStopsItsEventsWithoutACrash() throws Exception {
        MotionManager motion = motion();
        MotionManager.MotionParameters params = motion.beginTransaction();
        params.setJointPosition(MotionManager.HEADID, 15.0);
        assertTrue(motion.commit(params));
        // The callback is cleared after the commit but before the looper runs. The move is
        // expected to still reach 15.0 while no event is recorded and nothing throws.
        motion.setMotionCallback(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(15.0, motion.getCurrentMotionState().getCurrentPosition(MotionManager.HEADID), 0.001);
        assertEquals(List.of(), events);
    }

    @Test
    public void aMaskedJointMoveLeavesTheOthersAndTheWheelsTurnThenGoStraight() throws Exception {
        MotionManager motion = motion();
        MotionManager.MotionParameters neck = motion.beginTransaction();
        neck.setJointPosition(MotionManager.NECKID, 20.0);
        assertTrue(motion.commit(neck));
        MotionManager.MotionParameters head = motion.beginTransaction();
        // The mask (false, false, true) must be accepted with MOTION_OK. The head commit is then
        // expected to leave the neck at the 20.0 set by the previous commit, as the assertions at
        // the end check.
        assertEquals(MotionManager.MOTION_OK, head.setJointAxisMask(false, false, true));
        head.setJointPosition(MotionManager.HEADID, 30.0);
        assertTrue(motion.commit(head));

        // The turn and the line move compose. Turning to 90 and then moving 2.0 is expected to end
        // at x 0.0, y 2.0, angle 90.0, so after the turn the line move runs along Y rather than X.
        MotionManager.MotionParameters turn = motion.beginWheelTransaction();
        turn.wheelTurnTo(90);
        assertTrue(motion.commit(turn));
        MotionManager.MotionParameters line = motion.beginWheelTransaction();
        line.wheelLineMove(2.0);
        assertTrue(motion.commit(line));
        // All four commits are queued before this single idle, so only their combined end state is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        MotionManager.MotionState state = motion.getCurrentMotionState();
        assertEquals(20.0, state.getCurrentPosition(MotionManager.NECKID), 0.001);
        assertEquals(30.0, state.getCurrentPosition(MotionManager.HEADID), 0.001);
        assertEquals(0.0, state.getCurrentWheelWorldPos(MotionManager.XAXIS), 0.001);
        assertEquals(2.0, state.getCurrentWheelWorldPos(MotionManager.YAXIS), 0.001);
        assertEquals(90.0, state.getCurrentWheelWorldPos(MotionManager.ZANGLE), 0.001);
    }

    @Test
    public void anNvramValueWrittenReadsBack() {
        // install() makes RobotServices' maps available to the robot classes. The barcode put into
        // its nvram map is what NvramTool.getBarcode is expected to return.
        RobotServices.install();
        RobotServices.nvram.put("barcode", "PD-0001");

        assertEquals("PD-0001", NvramTool.getInstance().getBarcode());
    }
}
