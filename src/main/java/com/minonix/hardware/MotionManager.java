/*
 * Drives robot joints and wheels through a native layer using semicolon-separated key=value
 * strings. The singleton from getMotionManager fetches the current parameters into a
 * MotionParameters, whose setters rewrite the command keys, and sends its flattened form; the
 * begin*Transaction methods first switch the task on and into the needed mode, polling with
 * waitForState. Each sent command id goes into cmdBusy, which is shared under lock with
 * EventHandler. EventHandler parses status strings into MotionState, drops events for unrecorded
 * ids, updates the busy flags and calls the static MotionCallback. MotionState keeps only
 * whitelisted status keys; MotionParameters keeps all keys and appends joint and wheel vectors.
 */
package com.minonix.hardware;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.minonix.MinonixCore;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *
 * 机器人运动控制库.
 **/

public final class MotionManager {
    /**
     * Read once when the class loads. It gates the extra logging of filtered events, callback
     * names and committed parameter strings; the onError log in handleMessage is written
     * regardless.
     */
    private static final boolean debugEnabled = MinonixCore.isDebugOsBuild();

    /**
     * These hold the same values as MotionParameters.ROBOT_TASK_MODE_MANUAL and
     * ROBOT_TASK_MODE_AUTO (1 and 2), so they pass setMotionContent's check when sent as task-mode
     * content.
     */
    public static final int MOTION_MODE_MANUAL = 1;
    public static final int MOTION_MODE_AUTO = 2;
    public static final int MOTION_STATUS_OK = 0;

    /**
     * Joint ids 0 to 2 index the three-element joint arrays and are the only ids the joint setters
     * and getters accept. ALLID (3) is accepted only by goHome, which sends it as cmd-axis.
     */
    public static final int WAISTID = 0;
    public static final int NECKID = 1;
    public static final int HEADID = 2;
    public static final int ALLID = 3;

    /**
     * Values accepted by setPolicyType, which rejects anything outside 0 to 2.
     */
    public static final int POLICY_DEFAULT_CMD = 0;
    public static final int POLICY_CANCEL_EXEC_CMD = 1;
    public static final int POLICY_MERGE_LAST_CMD = 2;

    /**
     * Indexes into the six-value wheel world vector, 0 to 2 for the axes and 3 to 5 for the
     * angles. wheelAbsoluteMove and wheelRelativeMove write only XAXIS, YAXIS and ZANGLE.
     */
    public static final int XAXIS = 0;
    public static final int YAXIS = 1;
    public static final int ZAXIS = 2;

    public static final int XANGLE = 3;
    public static final int YANGLE = 4;
    public static final int ZANGLE = 5;

    /**
     * Return codes of setJointAxisMask; MOTION_OK (0) also serves there as the empty starting
     * mask.
     */
    public static final int MOTION_OK = 0;
    public static final int MOTION_FILE_MASK_ERROR = -1;
    public static final int MOTION_JOINT_MASK_ERROR = -2;

    /**
     * Singleton slot set by getMotionManager and cleared by release, so a later getMotionManager
     * call builds a fresh instance and runs native_setup again.
     */
    private static MotionManager instance = null;
    /**
     * Static, so one listener is shared by every instance. handleMessage reads it, and the
     * begin*Transaction methods refuse to start while it is null.
     */
    private static MotionCallback callback = null;

    /**
     * Guards cmdBusy, which is touched both from the event handler's looper thread and from caller
     * threads.
     */
    private final Object lock = new Object();
    private volatile boolean released = false;
    /**
     * Maps each command id this manager has sent to a busy flag. The flag is false when recorded
     * after a successful send and true after a 402 or 403 event; the entry is removed after a 400
     * or -1 event. Ids missing from the map have their events discarded and report not busy.
     */
    private final ArrayMap<Integer, Boolean> cmdBusy = new ArrayMap<>(50);

    /**
     * Static, so building a new instance replaces the handler the previous one installed.
     */
    private static Handler eventHandler = null;

    /**
     * handleMessage runs on the looper chosen in the MotionManager constructor, so callbacks
     * arrive on that thread rather than on the thread that sent the command.
     */
    class EventHandler extends Handler {
        private MotionManager manager;

        public EventHandler(MotionManager manager, Looper looper) {
            super(looper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String. Strings beginning with "test" are only logged and never
            // reach the callback.
            String result = (String) msg.obj;
            if (result.startsWith("test")) {
                Log.i("MotionManager", "str: " + result);
            } else {
                // Parsing keeps only whitelisted keys. A missing stat-cmd-result or cmd-id makes
                // getInt return -1, so a message for a tracked id that carries no result is
                // handled as the -1 error case.
                MotionState state = new MotionState(result);
                int restatus = state.getInt(MotionState.KEY_STAT_CMD_RESULT);
                int cmdid = state.getInt("cmd-id");
                // The static field is read once, so the whole dispatch uses one listener even if
                // setMotionCallback runs concurrently.
                MotionCallback cb = callback;
                // Events are dropped here for ids never recorded by a commit or stop call, or
                // already removed after completion or error. For example, a second 400 for the
                // same id is filtered.
                synchronized (lock) {
                    if (!cmdBusy.containsKey(cmdid)) {
                        if (debugEnabled) {
                            Log.e("MotionManager", "Filter [ " + result + " ]");
                        }
                        return;
                    }
                }
                // The lock is held only while cmdBusy changes and is released before any callback
                // runs, so a slow listener does not block threads recording new commands. Statuses
                // with no case, and 405 or 406, change nothing and call nothing.
                switch (restatus) {
                    // Completion removes the id, so isMotionBusy then returns false for it and any
                    // later event for it is filtered out.
                    case 400:
                        synchronized (lock) {
                            if (cmdBusy.containsKey(cmdid)) {
                                cmdBusy.remove(cmdid);
                            }
                        }
                        if (debugEnabled) {
                            Log.i("MotionManager", "onComplete");
                        }
                        if (cb != null) cb.onComplete(cmdid, state);
                        break;
                    // Start marks the id busy and notifies the listener. The 403 case below marks
                    // it busy without notifying.
                    case 402:
                        synchronized (lock) {
                            if (cmdBusy.containsKey(cmdid)) {
                                cmdBusy.put(cmdid, true);
                            }
                        }
                        if (debugEnabled) {
                            Log.i("MotionManager", "onStart");
                        }
                        if (cb != null) cb.onStart(cmdid, state);
                        break;
                    case 403:
                        synchronized (lock) {
                            if (cmdBusy.containsKey(cmdid)) {
                                cmdBusy.put(cmdid, true);
                            }
                        }
                        break;
                    // Stop leaves the id in cmdBusy with its current flag, so later events for the
                    // same id still pass the filter.
                    case 404:
                        if (debugEnabled) {
                            Log.i("MotionManager", "onStop");
                        }
                        if (cb != null) cb.onStop(cmdid, state);
                        break;
                    case 405:
                    case 406:
                        break;
                    // An error removes the id just as completion does. onError receives restatus,
                    // which is always -1 in this branch.
                    case -1:
                        synchronized (lock) {
                            if (cmdBusy.containsKey(cmdid)) {
                                cmdBusy.remove(cmdid);
                            }
                        }
                        Log.i("MotionManager", "onError");
                        if (cb != null) cb.onError(cmdid, restatus, state);
                }

            }
        }
    }

    /**
     * The calling thread's looper is preferred, so events return to the thread that first
     * requested the manager; a thread without a looper falls back to the main looper. native_setup
     * runs only after the handler exists.
     */
    private MotionManager() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            eventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            eventHandler = new EventHandler(this, looper);
        } else {
            eventHandler = null;
        }
        native_setup();
    }

    /**
     * @return 是否包含运动控制服务
     */
    public static boolean checkservice() {
        // Static and needs no instance, so it can be called without going through
        // getMotionManager.
        return native_checkMotionService();
    }

    /**
     * @return 返回运动控制库的实例
     * @throws UnsupportedOperationException
     */
    public static synchronized MotionManager getMotionManager() {
        // Synchronized on the class, so concurrent first calls cannot create two instances. The
        // feature is rechecked on every call before the cached instance is returned.
        if (!MinonixCore.hasFeature("minonix.hardware.motion")) {
            throw new UnsupportedOperationException("not have feature: minonix.hardware.motion");
        } else {
            if (instance == null)
                instance = new MotionManager();
            return instance;
        }
    }

    @Override
    protected void finalize() {
        // release sets released before doing its work, so a manager that was released explicitly
        // is not released again here.
        if (!released)
            release();
    }

    /**
     * 释放此运动控制库引用的资源。
     *
     * @see #getMotionManager()
     */
    public void release() {
        // The flag is set first so that finalize skips a second release. estopMotion then turns
        // the task off while the native side is still set up, and only after that native_release
        // runs and the singleton slot is cleared. release itself is not synchronized; estopMotion
        // inside it is.
        released = true;
        estopMotion();
        native_release();
        instance = null;
        Log.i("MotionManager", "release MotionManager");
    }

    /**
     * @return 机器人运动参数
     */
    private MotionParameters fetchParameters() {
        // Unlike MotionState, the MotionParameters built here keeps every key that native code
        // reports. That includes cmd-id and the stat keys that the begin and wait methods compare.
        String param = native_getMotionParams();
        return new MotionParameters(param);
    }

    /**
     * @return 当前的机器人运动状态
     */
    public synchronized MotionState getCurrentMotionState() {
        // Reads the same native string as fetchParameters but keeps only the whitelisted status
        // keys plus cmd-id, and parses the joint and wheel position lists.
        String result = native_getMotionParams();
        return new MotionState(result);
    }

    /**
     * 取消指定的运动任务
     *
     * @param cmdid
     */
    public synchronized void cancel(int cmdid) {
    }

    /**
     * 判断指定运动任务是否执行//忙
     *
     * @param cmdid
     * @return 是否执行//忙
     */
    public boolean isMotionBusy(int cmdid) {
        // Unknown ids report false. So false means recorded but not yet started, never recorded,
        // or already finished; only a 402 or 403 event turns it true.
        synchronized (lock) {
            if (cmdBusy.containsKey(cmdid)) {
                return cmdBusy.get(cmdid);
            }
        }
        return false;
    }

    /**
     * timeout counts polls, not milliseconds. Each pass sleeps 2 ms and fetches fresh parameters,
     * and the loop gives up after the pass where i equals timeout. With 50 that is up to 51
     * fetches and at least 102 ms of sleep; with 500, at least 1002 ms. An interrupt is printed
     * and polling continues. The method returns the matching parameters, or null on timeout; a
     * missing key reads as -1 and never matches a positive target.
     */
    private MotionParameters waitForState(int timeout, String key, int value) {
        for (int i = 0; ; i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MotionParameters inParams = fetchParameters();
            if (inParams.getInt(key) == value) {
                return inParams;
            } else {
                if (i >= timeout) {
                    Log.e("MotionManager", "wait state = " + value + " is timeout = " + timeout);
                    break;
                }
            }
        }
        return null;
    }

    //更新轮式机器人的轨迹模式
    private MotionParameters setWheelTrajMode(MotionParameters inParams, int mode) throws IOException {
        // A null input, meaning an earlier step in the chain failed, passes through as null. If
        // the reported mode already equals mode, nothing is sent and the same object is returned.
        // Otherwise inParams is turned in place into a set-mode command and sent, then replaced by
        // fresh parameters once waitForState sees the mode within 50 polls. A send failure returns
        // null; a timeout throws IOException.
        if (inParams == null)
            return null;
        if (mode != inParams.getInt(MotionState.KEY_STAT_WHEEL_TRAJ_MODE)) {
            inParams.setMotionType(MotionParameters.ROBOTLIB_WHEEL_TRAJ_SET_MODE_TYPE);
            inParams.setMotionContent(mode);
            if (native_sendCommandWithParams(inParams.flatten()) != 0) {
                Log.e("MotionManager", "set task mode to manual error");
                return null;
            }
            MotionParameters outParams = waitForState(50, MotionManager.MotionState.KEY_STAT_WHEEL_TRAJ_MODE, mode);
            if (outParams == null)
                throw new IOException("motion state on timeout");
            return outParams;
        }
        return inParams;
    }

    /**
     * Same pattern as setWheelTrajMode, for the trajectory type key and command. type must be a
     * registered content code (0, 1, 2 or 4), or setMotionContent throws before anything is sent.
     */
    private MotionParameters setWheelTrajType(MotionParameters inParams, int type) throws IOException {
        if (inParams == null)
            return null;
        if (type != inParams.getInt(MotionState.KEY_STAT_WHEEL_TRAJ_TYPE)) {
            inParams.setMotionType(MotionParameters.ROBOTLIB_WHEEL_TRAJ_SET_TYPE_TYPE);
            inParams.setMotionContent(type);
            if (native_sendCommandWithParams(inParams.flatten()) != 0) {
                Log.e("MotionManager", "set task mode to manual error");
                return null;
            }
            MotionParameters outParams = waitForState(50, MotionManager.MotionState.KEY_STAT_WHEEL_TRAJ_TYPE, type);
            if (outParams == null)
                throw new IOException("motion state on timeout");
            return outParams;
        }
        return inParams;
    }

    //更新任务模式为manual、auto
    private MotionParameters setTaskMode(MotionParameters inParams, int mode) throws IOException {
        // Same pattern for the task mode, but with no null guard, so inParams must be non-null.
        // Each caller reaches this step only with parameters it has just fetched or waited for.
        if (mode != inParams.getInt(MotionState.KEY_STAT_TASK_MODE)) {
            inParams.setMotionType(MotionParameters.ROBOTLIB_TASK_SET_MODE_TYPE);
            inParams.setMotionContent(mode);
            if (native_sendCommandWithParams(inParams.flatten()) != 0) {
                Log.e("MotionManager", "set task mode to manual error");
                return null;
            }
            MotionParameters outParams = waitForState(50, MotionManager.MotionState.KEY_STAT_TASK_MODE, mode);
            if (outParams == null)
                throw new IOException("motion state on timeout");
            return outParams;
        }
        return inParams;
    }

    /**
     * 如果带有运动关节任务，则将控制机器人运行模式更新为Manual.
     *
     * @return 返回关节实时运动参数
     * @throws IOException
     * @throws UnsupportedOperationException
     */
    public synchronized MotionParameters beginTransaction() throws IOException {
        // Requires the joint feature, otherwise it throws, and a set callback; with no callback it
        // only logs and returns null without touching the robot. Otherwise it switches the task on
        // if needed, waiting up to 500 polls, then puts the task into manual mode. The result is
        // the latest fetched parameters, ready to edit and pass to commit, or null if a send
        // failed.
        if (MinonixCore.hasFeature("minonix.hardware.motion.joint")) {
            MotionParameters outParams = null;

            if (MotionManager.callback == null) {
                Log.e("MotionManager", "callback is not set");
            } else {
                //获取运动属性
                outParams = fetchParameters();
                //判断任务状态是否为开启
                if (outParams.getInt(MotionState.KEY_STAT_TASK_STATE) != MotionParameters.ROBOT_TASK_STATE_ON) {
                    //修改命令类型->设置任务状态
                    outParams.setMotionType(MotionParameters.ROBOTLIB_TASK_SET_STATE_TYPE);
                    //修改命令内容->开启
                    outParams.setMotionContent(MotionParameters.ROBOT_TASK_STATE_ON);
                    //指令参数比较没问题，开始下发指令
                    if (native_sendCommandWithParams(outParams.flatten()) != 0) {
                        Log.e("MotionManager", "set task on error");
                        return null;
                    }
                    // waitForState returns fresh parameters. They replace the object that was
                    // rewritten into the set-state command, so the mode step compares against the
                    // live state.
                    outParams = waitForState(500, MotionManager.MotionState.KEY_STAT_TASK_STATE, MotionParameters.ROBOT_TASK_STATE_ON);
                    if (outParams == null)
                        throw new IOException("motion state on timeout");
                }
                //将任务模式更新为手动模式
                outParams = setTaskMode(outParams, MOTION_MODE_MANUAL);
                Log.i("MotionManager", "beginTransaction");
            }
            return outParams;
        } else
            throw new UnsupportedOperationException("not supported feature: minonix.hardware.motion.joint");
    }


    /**
     * 如果带有运动关节任务，则将控制机器人运行模式更新为指定模式.
     *
     * @param mode 任务模式
     * @return 返回关节实时运动参数
     * @throws IOException
     * @throws UnsupportedOperationException
     */
    public synchronized MotionParameters beginTransaction(int mode) throws IOException {
        // Same sequence as beginTransaction() but with the caller's mode. mode must be a content
        // code (0, 1, 2 or 4): for example, 3 makes setMotionContent throw
        // IllegalArgumentException unless the robot already reports that mode, in which case
        // nothing is sent.
        if (MinonixCore.hasFeature("minonix.hardware.motion.joint")) {
            MotionParameters outParams = null;

            if (MotionManager.callback == null) {
                Log.e("MotionManager", "callback is not set");
            } else {
                //获取运动属性
                outParams = fetchParameters();
                //判断任务状态是否为开启
                if (outParams.getInt(MotionState.KEY_STAT_TASK_STATE) != MotionParameters.ROBOT_TASK_STATE_ON) {
                    //修改命令类型->设置任务状态
                    outParams.setMotionType(MotionParameters.ROBOTLIB_TASK_SET_STATE_TYPE);
                    //修改命令内容->开启
                    outParams.setMotionContent(MotionParameters.ROBOT_TASK_STATE_ON);
                    //指令参数比较没问题，开始下发指令
                    if (native_sendCommandWithParams(outParams.flatten()) != 0) {
                        Log.e("MotionManager", "set task on error");
                        return null;
                    }
                    outParams = waitForState(500, MotionManager.MotionState.KEY_STAT_TASK_STATE, MotionParameters.ROBOT_TASK_STATE_ON);
                    if (outParams == null)
                        throw new IOException("motion state on timeout");
                }
                //将任务模式更新为指定模式
                outParams = setTaskMode(outParams, mode);
                Log.i("MotionManager", "exit beginTransaction");
            }
            return outParams;
        } else
            throw new UnsupportedOperationException("not supported feature: minonix.hardware.motion.joint");
    }

    /**
     * Only logs. It does not switch the task off or change its mode; estopMotion and
     * softStopMotion are the methods here that send a task-off or stop command.
     */
    public synchronized void endTransaction() {
        Log.i("MotionManager", "endTransaction");
    }


    /**
     * 如果带有运动轮式任务，则将控制机器人运行模式更新为Manual,协调模式,增量轨迹.
     *
     * @return 返回轮式实时运动参数
     * @throws IOException
     * @throws UnsupportedOperationException
     */
    public synchronized MotionParameters beginWheelTransaction() throws IOException {
        // Wheel variant. After the task is on and manual, it also selects coordinated planning and
        // incremental trajectories, and each step sends only when the reported value differs.
        // Because setWheelTrajMode and setWheelTrajType pass null through, a failed send at any
        // step makes the method return null instead of continuing.
        if (MinonixCore.hasFeature("minonix.hardware.motion.wheel")) {
            MotionParameters outParams = null;
            if (MotionManager.callback == null) {
                Log.e("MotionManager", "callback is not set");
            } else {
                //获取运动属性
                outParams = fetchParameters();
                //判断任务状态是否为开启
                if (outParams.getInt(MotionState.KEY_STAT_TASK_STATE) != MotionParameters.ROBOT_TASK_STATE_ON) {
                    //修改命令类型->设置任务状态
                    outParams.setMotionType(MotionParameters.ROBOTLIB_TASK_SET_STATE_TYPE);
                    //修改命令内容->开启
                    outParams.setMotionContent(MotionParameters.ROBOT_TASK_STATE_ON);
                    //指令参数比较没问题，开始下发指令
                    if (native_sendCommandWithParams(outParams.flatten()) != 0) {
                        Log.e("MotionManager", "beginWheelTransaction: set task state on error");
                        return null;
                    }
                    outParams = waitForState(500, MotionManager.MotionState.KEY_STAT_TASK_STATE, MotionParameters.ROBOT_TASK_STATE_ON);
                    if (outParams == null)
                        throw new IOException("motion state on timeout");
                }
                // 将任务模式更新为手动模式
                outParams = setTaskMode(outParams, MOTION_MODE_MANUAL);
                // 更新轮式机器人的轨迹模式为协调模式
                outParams = setWheelTrajMode(outParams, MotionParameters.ROBOT_PLAN_MODE_COORD);
                // 更新轮式机器人的轨迹类型为增量轨迹
                outParams = setWheelTrajType(outParams, MotionParameters.ROBOT_PLAN_TYPE_INCR);
                Log.i("MotionManager", "beginWheelTransaction");
            }
            return outParams;
        } else
            throw new UnsupportedOperationException("not supported feature: minonix.hardware.motion.wheel");
    }

    /**
     * 如果带有运动轮式任务，则将控制机器人运行模式更新为Manual
     *
     * @param trajectory 轨迹控制类型
     * @param plantype   轨迹类型
     * @return 返回轮式实时运动参数
     * @throws IOException
     * @throws UnsupportedOperationException
     */
    public synchronized MotionParameters beginWheelTransaction(int trajectory, int plantype) throws IOException {
        // trajectory and plantype are sent as command content, so each must be a content code (0,
        // 1, 2 or 4), or setMotionContent throws. The ROBOT_PLAN_MODE_* and ROBOT_PLAN_TYPE_*
        // constants are the options listed for these two commands.
        if (MinonixCore.hasFeature("minonix.hardware.motion.wheel")) {
            MotionParameters outParams = null;
            if (MotionManager.callback == null) {
                Log.e("MotionManager", "callback is not set");
            } else {
                //获取运动属性
                outParams = fetchParameters();
                //判断任务状态是否为开启
                if (outParams.getInt(MotionState.KEY_STAT_TASK_STATE) != MotionParameters.ROBOT_TASK_STATE_ON) {
                    //修改命令类型->设置任务状态
                    outParams.setMotionType(MotionParameters.ROBOTLIB_TASK_SET_STATE_TYPE);
                    //修改命令内容->开启
                    outParams.setMotionContent(MotionParameters.ROBOT_TASK_STATE_ON);
                    //指令参数比较没问题，开始下发指令
                    if (native_sendCommandWithParams(outParams.flatten()) != 0) {
                        Log.e("MotionManager", "set task state on error");
                        return null;
                    }
                    outParams = waitForState(500, MotionManager.MotionState.KEY_STAT_TASK_STATE, MotionParameters.ROBOT_TASK_STATE_ON);
                    if (outParams == null)
                        throw new IOException("motion state on timeout");
                }
                // 将任务模式更新为手动模式
                outParams = setTaskMode(outParams, MOTION_MODE_MANUAL);
                // 更新轮式机器人的轨迹模式：传递参数
                outParams = setWheelTrajMode(outParams, trajectory);
                // 更新轮式机器人的轨迹规划：传递参数
                outParams = setWheelTrajType(outParams, plantype);
                Log.i("MotionManager", "beginWheelTransaction: planMode = " + trajectory + "planType= " + plantype);
            }
            return outParams;
        } else
            throw new UnsupportedOperationException("not supported feature: minonix.hardware.motion.wheel");
    }

    /**
     * Sends a task-state OFF command only when the task is not already off, and does not wait for
     * the state to change. The cmd-id carried in the fetched parameters is then recorded as not
     * busy, so its later events reach the callback. When the task is already off, nothing is sent
     * or recorded and the fetched parameters are still returned; null means the send failed.
     */
    public synchronized MotionParameters estopMotion() {
        MotionParameters outParams = fetchParameters();
        if (outParams.getInt(MotionState.KEY_STAT_TASK_STATE) != MotionParameters.ROBOT_TASK_STATE_OFF) {
            outParams.setMotionType(MotionParameters.ROBOTLIB_TASK_SET_STATE_TYPE);
            outParams.setMotionContent(MotionParameters.ROBOT_TASK_STATE_OFF);
            String inParams = outParams.flatten();
            if (native_sendCommandWithParams(inParams) != 0) {
                Log.e("MotionManager", "stopMotion error: " + inParams);
                return null;
            }
            if (debugEnabled) {
                Log.d("MotionManager", "commit params: [ " + inParams + " ]");
            }
            synchronized (lock) {
                cmdBusy.put(outParams.getCmdId(), false);
            }
        }
        Log.i("MotionManager", "estopMotion");
        return outParams;
    }

    /**
     * 停止控制机器人所有关节运动
     *
     * @return 运动参数。如果为null，则定义失败
     */
    public synchronized MotionParameters softStopMotion() {
        // Same flow as estopMotion but with the soft-stop-all command type. Its content is the OFF
        // value (2), which is a registered content code.
        MotionParameters outParams = fetchParameters();
        // When the task is already off, the soft stop is not sent.
        if (outParams.getInt(MotionState.KEY_STAT_TASK_STATE) != MotionParameters.ROBOT_TASK_STATE_OFF) {
            outParams.setMotionType(MotionParameters.ROBOTLIB_SOFT_STOP_ALL);
            outParams.setMotionContent(MotionParameters.ROBOT_TASK_STATE_OFF);
            String inParams = outParams.flatten();
            if (native_sendCommandWithParams(inParams) != 0) {
                Log.e("MotionManager", "softStopMotion error: " + inParams);
                return null;
            }
            if (debugEnabled) {
                Log.d("MotionManager", "commit params: [ " + inParams + " ]");
            }
            synchronized (lock) {
                cmdBusy.put(outParams.getCmdId(), false);
            }
        }
        Log.i("MotionManager", "softStopMotion");
        return outParams;
    }


    /**
     * Invoked from handleMessage on the event handler's looper thread, and only for command ids
     * recorded in cmdBusy. onError receives the event's stat-cmd-result value.
     */
    public interface MotionCallback {
        public void onStart(int cmdid, MotionState state);

        public void onStop(int cmdid, MotionState state);

        public void onComplete(int cmdid, MotionState state);

        public void onError(int cmdid, int error, MotionState state);

        public void onMotionServiceDied();
    }

    /**
     * 设置运动状态监听器
     */
    public synchronized void setMotionCallback(MotionCallback callbackhandler) {
        // Stores into the static field, replacing the listener for every instance. null is allowed
        // and clears it, after which the begin*Transaction methods return null.
        int processid = android.os.Process.myPid();
        if (callbackhandler == null) {
            Log.i("MotionManager", "set callback is null pid " + processid);
        } else {
            Log.i("MotionManager", "set callback pid " + processid);
        }
        callback = callbackhandler;
    }

    /**
     * 向机器人下发动作指令(动作文件方式)
     *
     * @param inParams
     * @param fd       动作文件句柄
     * @param offset   偏移量
     * @param length   读取长度
     * @return 是否执行成功
     * @throws IOException              文件流IO异常
     * @throws IllegalArgumentException 参数异常
     * @throws IllegalStateException    机器人状态异常
     */
    public synchronized boolean commit(MotionParameters inParams, FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException,
            IllegalStateException {
        // The AUTO check reads the mode stored in inParams, not a fresh fetch. If it differs, a
        // freshly fetched copy is turned into a set-mode AUTO command and the method waits up to
        // 500 polls. A send failure returns false; a timeout throws IOException.
        if (inParams.getInt(MotionState.KEY_STAT_TASK_MODE) != MOTION_MODE_AUTO) {
            MotionParameters outParams = fetchParameters();
            // The set-mode command carries the text "null" as its file name, replacing any name
            // present in the fetched parameters.
            outParams.set(MotionParameters.KEY_CMD_PARSE_FILE_NAME, "null");
            outParams.setMotionType(MotionParameters.ROBOTLIB_TASK_SET_MODE_TYPE);
            outParams.setMotionContent(MOTION_MODE_AUTO);
            if (native_sendCommandWithParams(outParams.flatten()) != 0) {
                Log.e("MotionManager", "set task mode to Auto error");
                return false;
            }
            MotionParameters motionstate = waitForState(500, MotionState.KEY_STAT_TASK_MODE, MOTION_MODE_AUTO);
            if (motionstate == null)
                throw new IOException("motion state on timeout");
        }
        // The descriptor is handed to native code before the auto-move command is sent, so it must
        // stay open until this call returns.
        native_setMotionFile(fd, offset, length);
        inParams.setMotionType(MotionParameters.ROBOTLIB_TASK_AUTO_MOVE_TYPE);
        // Content 0 passes the content check because 0 is registered. A missing parse mode, which
        // getInt reads as -1, becomes the default mode 0; a mode already set, such as loop (4), is
        // kept.
        inParams.setMotionContent(0);
        if (inParams.getInt(MotionParameters.KEY_CMD_PARSE_MODE) == -1) {
            inParams.set(MotionParameters.KEY_CMD_PARSE_MODE, MotionParameters.FILE_PARSE_MODE_DEFAULT);
        }
        // The path is replaced by the text "null" because the file itself reaches native code
        // through the descriptor passed above.
        inParams.set(MotionParameters.KEY_CMD_PARSE_FILE_NAME, "null");
        String params = inParams.flatten();
        if (native_sendCommandWithParams(params) != 0) {
            Log.e("MotionManager", "set task mode to Move type");
            return false;

        }

        // The id is recorded only after a successful send. Every earlier failure returns before
        // cmdBusy changes, so isMotionBusy stays false for those commands.
        synchronized (lock) {
            cmdBusy.put(inParams.getCmdId(), false);
        }
        if (debugEnabled) {
            Log.d("MotionManager", "commit params: [ " + params + " ]");
        }
        return true;
    }

    /**
     * Reads from offset 0 with a fixed large length, both passed unchanged to
     * native_setMotionFile.
     */
    public boolean commit(MotionParameters inParams, FileDescriptor fd) throws IOException,
            IllegalArgumentException,
            IllegalStateException {
        return commit(inParams, fd, 0, 576460752303423487L);
    }

    /**
     * Not synchronized itself; locking happens in the descriptor overload. A missing file throws
     * IOException before any command is sent.
     */
    public boolean commit(MotionParameters inParams, String filepath) throws IOException, IllegalArgumentException,
            SecurityException,
            IllegalStateException {
        File file = new File(filepath);
        if (!file.exists()) {
            throw new IOException("commit: " + filepath + " failed. Not Exits");
        }
        // The stream, and so its descriptor, stays open for the whole commit call and is closed
        // once that call returns.
        FileInputStream inputfile = new FileInputStream(file);
        boolean result = commit(inParams, inputfile.getFD());
        inputfile.close();
        return result;
    }

    /**
     * 下发关节运动请求并更新关节参数
     *
     * @param inParams 属性
     * @return 是否下发成功
     * @throws IOException              文件流操作异常
     * @throws IllegalArgumentException 参数异常
     * @throws IllegalStateException    机器人执行状态异常
     */
    public boolean commit(MotionParameters inParams) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        // A cmd-parse-file-name entry, as set by setFileParseType, routes the call to file
        // playback. Without one, the flattened parameters are sent directly.
        String filename = inParams.get(MotionParameters.KEY_CMD_PARSE_FILE_NAME);
        boolean result = false;
        if (filename != null) {
            result = commit(inParams, filename);
        } else {
            // Sending and recording happen within one hold of the lock. handleMessage also takes
            // the lock to check the id, so it cannot act on an event for this id before the id is
            // recorded.
            synchronized (lock) {
                String inparams = inParams.flatten();
                result = false;
                if (native_sendCommandWithParams(inparams) != 0) {
                    Log.e("MotionManager", "commit paramter error: " + inparams);
                } else {
                    cmdBusy.put(inParams.getCmdId(), false);
                    if (debugEnabled) {
                        Log.d("MotionManager", "commit paramter: " + inparams);
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * A read-only snapshot built from a native status string, keeping only the whitelisted keys.
     * It is a non-static inner class with a private constructor, so only the manager creates
     * instances.
     */
    public class MotionState {

        /**
         * Each array holds up to ten parsed comma-separated values; positions not present in the
         * string stay 0.0. The getters expose only indexes 0 to 2 and 0 to 5.
         */
        private double[] jointPositions = new double[10];
        private double[] wheelWorldPositions = new double[10];
        /**
         * Insertion-ordered, so flatten reproduces keys in the order they were first parsed.
         */
        private LinkedHashMap<String, String> values = new LinkedHashMap(64);
        public static final String KEY_STAT_CURR_JOINT_POS = "stat-curr-joint-pos";
        public static final String KEY_STAT_TARGET_JOINT_POS = "stat-target-joint-pos";
        public static final String KEY_STAT_CURR_WORLD_POS = "stat-curr-world-pos";
        public static final String KEY_STAT_TARGET_WORLD_POS = "stat-target-world-pos";
        public static final String KEY_STAT_TASK_STATE = "stat-task-state";
        public static final String KEY_STAT_TASK_STATUS = "stat-task-status";
        public static final String KEY_STAT_TASK_MODE = "stat-task-mode";
        public static final String KEY_STAT_TASK_FILE_MASK = "stat-task-file-mask";
        public static final String KEY_STAT_TASK_NOFILE_MASK = "stat-task-nofile-mask";
        /**
         * The KEY_STAT_AXIS_* constants reuse stat-traj-* strings, so each reads the same entry as
         * a KEY_STAT_TRAJ_* constant. For example, KEY_STAT_AXIS_INPOS and KEY_STAT_TRAJ_STOP are
         * both "stat-traj-stop".
         */
        public static final String KEY_STAT_AXIS_INPOS = "stat-traj-stop";
        public static final String KEY_STAT_AXIS_STATUS = "stat-traj-mode";
        public static final String KEY_STAT_AXIS_ENABLED = "stat-traj-status";

        public static final String KEY_STAT_TRAJ_TYPE = "stat-traj-type";
        public static final String KEY_STAT_TRAJ_ENABLED = "stat-traj-enabled";
        public static final String KEY_STAT_TRAJ_INPOS = "stat-traj-inpos";
        public static final String KEY_STAT_TRAJ_STOP = "stat-traj-stop";
        public static final String KEY_STAT_TRAJ_STATUS = "stat-traj-status";

        public static final String KEY_STAT_TRAJ_MODE = "stat-traj-mode";
        public static final String KEY_STAT_AXIS_STRUCT = "stat-axis-struct";
        public static final String KEY_STAT_MOTION_ID = "stat-motion-id";
        public static final String KEY_STAT_MOTION_PROGRESS = "stat-motion-progress";
        public static final String KEY_STAT_CMD_RESULT = "stat-cmd-result";

        // 轮式机器人状态属性
        public static final String KEY_STAT_WHEEL_TRAJ_STOP = "stat-wheel-traj-stop";
        public static final String KEY_STAT_WHEEL_TRAJ_STATUS = "stat-wheel-traj-status";
        public static final String KEY_STAT_WHEEL_TRAJ_MODE = "stat-wheel-traj-mode";
        public static final String KEY_STAT_WHEEL_TRAJ_TYPE = "stat-wheel-traj-type";
        public static final String KEY_STAT_WHEEL_TRAJ_ENABLED = "stat-wheel-traj-enabled";
        public static final String KEY_STAT_WHEEL_TRAJ_INPOS = "stat-wheel-traj-inpos";
        public static final String KEY_STAT_WHEEL_AXIS_INPOS = "stat-wheel-axis-inpos";
        public static final String KEY_STAT_WHEEL_AXIS_ENABLED = "stat-wheel-axis-enabled";
        public static final String KEY_STAT_WHEEL_AXIS_STATUS = "stat-wheel-axis-status";
        public static final String KEY_STAT_WHEEL_JOINT_VEL = "stat-wheel-joint-vel";
        public static final String KEY_STAT_WHEEL_LINE_VEL = "stat-wheel-line-vel";
        public static final String KEY_STAT_WHEEL_ROT_VEL = "stat-wheel-rot-vel";
        public static final String KEY_STAT_WHEEL_WORLD_POS = "stat-curr-wheel-world-pos";

        /**
         * Each position list is a comma-separated string whose values are parsed in order into
         * slots 0, 1, 2 and so on. For example, "1.5,-2,0" gives 1.5, -2.0 and 0.0 for joints 0 to
         * 2. A missing key leaves the whole array at zeros; a non-numeric entry throws
         * NumberFormatException.
         */
        private MotionState(String str) {
            parseValues(str);
            String jointPos = get(KEY_STAT_CURR_JOINT_POS);
            if (jointPos != null) {
                int i = 0;
                TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
                splitter.setString(jointPos);
                Iterator<String> positions = splitter.iterator();
                while (positions.hasNext()) {
                    jointPositions[i] = Double
                            .parseDouble(positions.next());
                    i++;
                }
            }
            String wheelWorldPos = get(KEY_STAT_WHEEL_WORLD_POS);
            if (wheelWorldPos != null) {
                int i = 0;
                TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
                splitter.setString(wheelWorldPos);
                Iterator<String> positions = splitter.iterator();
                while (positions.hasNext()) {
                    this.wheelWorldPositions[i] = Double
                            .parseDouble(positions.next());
                    i++;
                }
            }
        }

        /**
         * Whitelist of the keys that are kept; anything else in the native string, such as
         * cmd-type, is dropped. Names listed twice only make contains match the same way.
         */
        private void parseValues(String str) {
            List stateLists = Arrays.asList(new String[]{"stat-curr-joint-pos",
                "stat-target-joint-pos",
                "stat-curr-world-pos",
                "stat-target-world-pos",
                "stat-task-state",
                "stat-task-status",
                "stat-task-mode",
                "stat-traj-stop",
                "stat-traj-status",
                "stat-traj-mode",
                "stat-traj-type",
                "stat-traj-enabled",
                "stat-traj-inpos",
                "stat-traj-stop",
                "stat-traj-status",
                "stat-traj-mode",
                "stat-axis-struct",
                "stat-motion-id",
                "stat-motion-progress",
                "stat-cmd-result",
					/* 轮式机器人追加如下一些属性 */
                "stat-wheel-traj-stop",
                "stat-wheel-traj-status",
                "stat-wheel-traj-mode",
                "stat-wheel-traj-type",
                "stat-wheel-traj-enabled",
                "stat-wheel-traj-inpos",
                "stat-wheel-axis-inpos",
                "stat-wheel-axis-enabled",
                "stat-wheel-axis-status",
                "stat-wheel-joint-vel",
                "stat-wheel-line-vel",
                "stat-wheel-rot-vel",
                "stat-curr-wheel-world-pos",
                "cmd-id"
            });
            // Splits on ';' and splits each piece at its first '=', so a value may itself contain
            // '='; pieces without '=' are skipped. For "stat-task-mode=2;foo=1;cmd-id=7", only
            // stat-task-mode and cmd-id are kept. A key repeated later overwrites its value but
            // keeps its first position.
            TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
            splitter.setString(str);
            Iterator<String> pairs = splitter.iterator();
            while (pairs.hasNext()) {
                String pairString = pairs.next();
                int index = pairString.indexOf(61);// "="
                if (index != -1) {
                    String key = pairString.substring(0, index);//"="前的内容
                    String value = pairString.substring(index + 1);//"="后的内容
                    if (stateLists.contains(key)) {
                        values.put(key, value);
                    }
                }
            }
        }

        /**
         * null means the key was absent from the string or filtered out during parsing.
         */
        public String get(String key) {
            if (this.values.containsKey(key))
                return this.values.get(key);
            return null;
        }

        /**
         * -1 doubles as "missing", so a key present with the value -1 cannot be told apart from an
         * absent one. Non-integer text throws NumberFormatException.
         */
        public int getInt(String key) {
            if (this.values.containsKey(key))
                return Integer.parseInt(this.values.get(key));
            return -1;
        }

        /**
         * Rebuilds the key=value pairs joined by ';' in parse order. Only the filtered keys
         * appear; the parsed position arrays are not added.
         */
        public String flatten() {
            StringBuilder params = new StringBuilder(128);
            Iterator<String> keys = this.values.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                params.append(key);
                params.append("=");
                params.append(values.get(key));
                params.append(";");
            }
            params.deleteCharAt(params.length() - 1);//删除最后一个多余的";"
            return params.toString();
        }

        /**
         * 获取反馈当前关节世界坐标位置
         *
         * @param jointId
         * @return 世界坐标位置
         */
        public double getCurrentPosition(int jointId) {
            // Positions come from stat-curr-joint-pos. Only joints 0 to 2 can be read, even though
            // up to ten values are parsed.
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.joint")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.joint");
            }
            if ((jointId > 2) || (jointId < 0)) {
                throw new IllegalArgumentException("Unsupported jointId: "
                        + jointId);
            }
            return jointPositions[jointId];
        }

        /**
         * 获取反馈当前轮式机器人指定坐标的距离和角度信息[0, 5，合计6个]
         *
         * @return 指定维度的值
         */
        public double getCurrentWheelWorldPos(int dof) {
            // No feature check here, unlike the joint getters. dof follows XAXIS to ZANGLE (0 to
            // 5) and reads values from stat-curr-wheel-world-pos.
            if ((dof > 5) || (dof < 0)) {
                throw new IllegalArgumentException("Unsupported dof: " + dof);
            }
            return wheelWorldPositions[dof];
        }

        /**
         * 获取指定关节运动的最大角度
         *
         * @param jointId
         * @return
         */
        public double getMaxPosition(int jointId) {
            // Fixed symmetric limits taken from constants, not from the robot's state: waist 165,
            // neck 62, head 17. setJointPosition does no range check of its own, so these are the
            // bounds to apply before calling it.
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.joint")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.joint");
            }
            switch (jointId) {
                case WAISTID:
                    return 165.0D;
                case NECKID:
                    return 62.0D;
                case HEADID:
                    return 17.0D;
                default:
                    throw new IllegalArgumentException("Unsupported jointId: "
                            + jointId);
            }
        }

        /**
         * 获取指定关节运动的最小角度
         *
         * @param jointId
         * @return
         */
        public double getMinPosition(int jointId) {
            // Mirror of getMaxPosition; for example, NECKID gives -62.0.
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.joint")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.joint");
            }
            switch (jointId) {
                case WAISTID:
                    return -165.0D;
                case NECKID:
                    return -62.0D;
                case HEADID:
                    return -17.0D;
                default:
                    throw new IllegalArgumentException("Unsupported jointId: "
                            + jointId);
            }
        }
    }

    /**
     * A mutable command builder. It holds every key of the fetched native string, plus joint and
     * wheel vectors kept outside the map that flatten appends. The setters rewrite cmd-type,
     * cmd-content and other keys in place, and the result reaches native code through commit or
     * the manager's internal steps.
     */
    public class MotionParameters {
        /**
         * Only DEFAULT (0) and LOOP (4) are registered content codes. PAUSE, CONTINUE and STOP can
         * still be stored through setFileParseType, which writes the mode without any check.
         */
        public static final int FILE_PARSE_MODE_DEFAULT = 0;
        public static final int FILE_PARSE_MODE_PAUSE = 1;
        public static final int FILE_PARSE_MODE_CONTINUE = 2;
        public static final int FILE_PARSE_MODE_STOP = 3;
        public static final int FILE_PARSE_MODE_LOOP = 4;
        public static final int ROBOT_TASK_MODE_MANUAL = 1;
        public static final int ROBOT_TASK_MODE_AUTO = 2;
        public static final int ROBOT_TASK_STATE_ON = 1;
        public static final int ROBOT_TASK_STATE_OFF = 2;
        public static final int ROBOT_PLAN_MODE_FREE = 1;
        public static final int ROBOT_PLAN_MODE_COORD = 2;
        public static final int ROBOT_PLAN_TYPE_EVEN = 1;
        public static final int ROBOT_PLAN_TYPE_INCR = 2;
        public static final int WHEEL_TRAJ_ROT_FIRST = 0;
        public static final int WHEEL_TRAJ_LINE_FIRST = 1;
        public static final int WHEEL_TRAJ_LINE_ROT_SYNC = 2;
        public static final int ROBOT_WHEEL_RIGHT_NUM = 0;
        public static final int ROBOT_WHEEL_LEFT_NUM = 1;
        public static final int ROBOT_CLBRATION_TYPE_START = 0;
        public static final int ROBOT_CLBRATION_TYPE_STOP = 1;
        public static final int ROBOT_ROT_ANGLE_MAX = 180;
        public static final int ROBOT_ROT_ANGLE_MIN = -180;
        /**
         * Command type codes. setMotionType(int) accepts only the codes registered in initTables,
         * so for example ROBOTLIB_AXIS_INCR_JOG_TYPE (257) is rejected with
         * IllegalArgumentException.
         */
        public static final int ROBOTLIB_TASK_SET_MODE_TYPE = 3;
        public static final int ROBOTLIB_TASK_SET_STATE_TYPE = 4;
        public static final int ROBOTLIB_AXIS_HOME_TYPE = 6;
        public static final int ROBOTLIB_WAIT_ROBOT_STOP_TYPE = 10;
        public static final int ROBOTLIB_WHEEL_TRAJ_SET_MODE_TYPE = 13;
        public static final int ROBOTLIB_WHEEL_TRAJ_SET_TYPE_TYPE = 14;
        public static final int ROBOTLIB_AXIS_INCR_JOG_TYPE = 257;
        public static final int ROBOTLIB_AXIS_ABS_JOG_TYPE = 258;
        public static final int ROBOTLIB_WHEEL_SET_LINE_EVEN_VEL = 301;
        public static final int ROBOTLIB_WHEEL_SET_ROT_EVEN_VEL = 302;
        public static final int ROBOTLIB_WHEEL_SET_INCR_MOVE_TYPE = 304;
        public static final int ROBOTLIB_WHEEL_SET_ABS_MOVE_TYPE = 305;
        public static final int ROBOTLIB_WHEEL_SET_INCR_LINE_ROT_DIST = 306;
        public static final int ROBOTLIB_WHEEL_AXIS_HOME_TYPE = 307;
        public static final int ROBOTLIB_WHEEL_SET_JOINT_VEL = 308;
        public static final int ROBOTLIB_WHEEL_BODY_HOME_TYPE = 309;
        public static final int ROBOTLIB_TASK_AUTO_MOVE_TYPE = 513;
        public static final int ROBOTLIB_CALIBRATION = 1025;
        public static final int ROBOTLIB_WRITE_ZERO_POINT = 1026;
        public static final int ROBOTLIB_FUNCTION_KEY_TYPE = 1027;
        public static final int ROBOTLIB_SOFT_STOP_ALL = 264;    //Motion 停止请求
        /**
         * Key names used in the map; several setters and flatten also write the same strings as
         * literals.
         */
        public static final String KEY_CMD_TYPE = "cmd-type";
        public static final String KEY_CMD_CONTENT = "cmd-content";
        public static final String KEY_CMD_JOINT_POS = "cmd-joint-pos";
        public static final String KEY_CMD_JOINT_VEL = "cmd-joint-vel";
        public static final String KEY_CMD_JOINT_ACC = "cmd-joint-acc";
        public static final String KEY_CMD_WORLD_POS = "cmd-world-pos";
        public static final String KEY_CMD_WORLD_ROT_VEL = "cmd-world-rot-vel";
        public static final String KEY_CMD_WORLD_ROT_ACC = "cmd-world-rot-acc";
        public static final String KEY_CMD_WORLD_LINE_VEL = "cmd-world-line-vel";
        public static final String KEY_CMD_WORLD_LINE_ACC = "cmd-world-line-acc";
        public static final String KEY_CMD_PARSE_MODE = "cmd-parse-mode";
        public static final String KEY_CMD_PARSE_FILE_NAME = "cmd-parse-file-name";
        public static final String KEY_CMD_POLICY = "cmd-policy";
        public static final String KEY_CMD_AXIS = "cmd-axis";
        public static final String KEY_CMD_JOINT_AXIS_MASK = "cmd-joint-axis-mask";

        /* 运动规划状态属性 */
        public static final String KEY_CMD_WHEEL_ROT_VEL = "cmd-wheel-rot-vel";
        public static final String KEY_CMD_WHEEL_ROT_ACC = "cmd-wheel-rot-acc";
        public static final String KEY_CMD_WHEEL_ROT_ANGLE = "cmd-wheel-rot-angle";
        public static final String KEY_CMD_WHEEL_LINE_VEL = "cmd-wheel-line-vel";
        public static final String KEY_CMD_WHEEL_LINE_ACC = "cmd-wheel-line-acc";
        public static final String KEY_CMD_WHEEL_LINE_DIST = "cmd-wheel-line-dist";
        public static final String KEY_CMD_WHEEL_TRAJ_ORDER = "cmd-wheel-traj-order";
        public static final String KEY_CMD_WHEEL_WORLD_POS = "cmd-wheel-world-pos";
        public static final String KEY_CMD_WHEEL_JOINT_VEL = "cmd-wheel-joint-vel";
        /**
         * The array sizes fix what flatten sends: three joint values each for position, velocity
         * and acceleration, six wheel world values and two wheel joint velocities. These arrays
         * are never filled from the parsed string, so a new object starts at zero apart from the
         * defaults set in initTables.
         */
        private double[] jointPos = new double[3];
        private double[] jointAcc = new double[3];
        private double[] jointVel = new double[3];
        private double[] wheelWorldPos = new double[6];//轮式六维向量
        private double[] wheelJointVel = new double[2];
        private ArrayList<String> supportedTypes;

        /**
         * Insertion order is the order in which keys are sent; putValue moves a changed key to the
         * end.
         */
        private LinkedHashMap<String, String> values = new LinkedHashMap(128);

        /**
         * The values in typeCodes are the codes setMotionType(int) accepts. The values in
         * contentCodes are likewise the only contents setMotionContent(int) accepts, pooled across
         * all types rather than checked per type.
         */
        private LinkedHashMap<String, Integer> typeCodes;

        private LinkedHashMap<String, Integer> contentCodes;
        private LinkedHashMap<String, ArrayList<String>> contentOptions;

        /**
         * The tables are allocated after parsing, and initTables fills them last. It relies on the
         * joint arrays already created by the field initializers.
         */
        private MotionParameters(String str) {
            parseParams(str);
            this.typeCodes = new LinkedHashMap(32);
            this.supportedTypes = new ArrayList(32);
            this.contentCodes = new LinkedHashMap(15);
            this.contentOptions = new LinkedHashMap(32);
            initTables();
        }

        /**
         * The output is the map entries in order, then the joint and wheel vectors as comma lists
         * when those features exist, with the final ';' dropped. For example, with only the joint
         * feature, a map holding cmd-type=258 and a fresh object give
         * "cmd-type=258;cmd-joint-pos=0.0,0.0,0.0;cmd-joint-vel=120.0,80.0,50.0;cmd-joint-acc=150.0,100.0,100.0".
         */
        public String flatten() {
            StringBuilder params = new StringBuilder(MOTION_MODE_AUTO << 6);//#define MOTION_MODE_AUTO 2  128
            Iterator<String> keys = this.values.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                params.append(key);
                params.append("=");
                params.append(values.get(key));
                params.append(";");
            }
            if (MinonixCore.hasFeature("minonix.hardware.motion.joint")) {
                params.append("cmd-joint-pos");
                params.append("=");
                params.append(jointPos[0]).append(",");
                params.append(jointPos[1]).append(",");
                params.append(jointPos[2]).append(";");
                params.append("cmd-joint-vel");
                params.append("=");
                params.append(jointVel[0]).append(",");
                params.append(jointVel[1]).append(",");
                params.append(jointVel[2]).append(";");
                params.append("cmd-joint-acc");
                params.append("=");
                params.append(jointAcc[0]).append(",");
                params.append(jointAcc[1]).append(",");
                params.append(jointAcc[2]).append(";");
            }
            if (MinonixCore.hasFeature("minonix.hardware.motion.wheel")) {
                params.append("cmd-wheel-world-pos");
                params.append("=");
                params.append(wheelWorldPos[0]).append(",");
                params.append(wheelWorldPos[1]).append(",");
                params.append(wheelWorldPos[2]).append(",");
                params.append(wheelWorldPos[3]).append(",");
                params.append(wheelWorldPos[4]).append(",");
                params.append(wheelWorldPos[5]).append(";");
                params.append("cmd-wheel-joint-vel");
                params.append("=");
                params.append(wheelJointVel[0]).append(",");
                params.append(wheelJointVel[1]).append(";");
            }
            params.deleteCharAt(params.length() - 1);
            return params.toString();
        }

        /**
         * Works like flatten but skips every map key that contains paramString. It also skips the
         * whole joint or wheel block when paramString occurs in "cmd-joint-pos" or
         * "cmd-wheel-world-pos". Matching is by substring: "pos" drops both blocks and every key
         * containing "pos", while "cmd-joint-vel" drops only that map key and keeps the joint
         * block.
         */
        public String filterFlatten(String paramString) {
            StringBuilder params = new StringBuilder(MOTION_MODE_AUTO << 6);
            Iterator<String> keys = this.values.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.indexOf(paramString) < 0) {
                    params.append(key);
                    params.append("=");
                    params.append(values.get(key));
                    params.append(";");
                }
            }
            if (MinonixCore.hasFeature("minonix.hardware.motion.joint")) {
                if ("cmd-joint-pos".indexOf(paramString) < 0) {
                    params.append("cmd-joint-pos");
                    params.append("=");
                    params.append(jointPos[0]).append(",");
                    params.append(jointPos[1]).append(",");
                    params.append(jointPos[2]).append(";");
                    params.append("cmd-joint-vel");
                    params.append("=");
                    params.append(jointVel[0]).append(",");
                    params.append(jointVel[1]).append(",");
                    params.append(jointVel[2]).append(";");
                    params.append("cmd-joint-acc");
                    params.append("=");
                    params.append(jointAcc[0]).append(",");
                    params.append(jointAcc[1]).append(",");
                    params.append(jointAcc[2]).append(";");
                }
            }

            if (MinonixCore.hasFeature("minonix.hardware.motion.wheel")) {
                if ("cmd-wheel-world-pos".indexOf(paramString) < 0) {
                    params.append("cmd-wheel-world-pos");
                    params.append("=");
                    params.append(wheelWorldPos[0]).append(",");
                    params.append(wheelWorldPos[1]).append(",");
                    params.append(wheelWorldPos[2]).append(",");
                    params.append(wheelWorldPos[3]).append(",");
                    params.append(wheelWorldPos[4]).append(",");
                    params.append(wheelWorldPos[5]).append(";");
                    params.append("cmd-wheel-joint-vel");
                    params.append("=");
                    params.append(wheelJointVel[0]).append(",");
                    params.append(wheelJointVel[1]).append(";");
                }
            }
            params.deleteCharAt(params.length() - 1);
            return params.toString();
        }

        /**
         * Unlike MotionState, every key is kept. The map is cleared first so it reflects only this
         * string, and the first '=' separates key from value.
         */
        private void parseParams(String str) {
            values.clear();
            TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
            splitter.setString(str);
            Iterator<String> pairs = splitter.iterator();
            while (pairs.hasNext()) {
                String pairString = pairs.next();
                int index = pairString.indexOf(61);
                if (index != -1) {
                    String key = pairString.substring(0, index);
                    String val = pairString.substring(index + 1);
                    values.put(key, val);
                }
            }
        }

        /**
         * Removing first moves the key to the end of the insertion order, so the most recently set
         * keys are flattened last. For example, setting cmd-type on a map ordered a, cmd-type, b
         * gives a, b, cmd-type.
         */
        private void putValue(String key, String value) {
            this.values.remove(key);
            this.values.put(key, value);
        }

        /**
         * '=' and ';' would break the key=value;… format that parseParams and parseValues read
         * back, and '\0' is refused as well. A rejected key or value only logs and leaves the map
         * unchanged. Both arguments must be non-null, since indexOf is called on each.
         */
        public void set(String key, String value) {
            if ((key.indexOf('=') != -1) || (key.indexOf(';') != -1)
                    || (key.indexOf('\000') != -1)) {
                Log.e("MotionManager", "Key \"" + key
                        + "\" contains invalid character (= or ; or \\0)");
                return;
            }
            if ((value.indexOf('=') != -1) || (value.indexOf(';') != -1)
                    || (value.indexOf('\000') != -1)) {
                Log.e("MotionManager", "Value \"" + value
                        + "\" contains invalid character (= or ; or \\0)");
                return;
            }
            putValue(key, value);
        }

        /**
         * Numeric overloads skip the character check; their text comes from Integer.toString and
         * Double.toString.
         */
        public void set(String key, int value) {
            putValue(key, Integer.toString(value));
        }

        public void set(String key, double value) {
            putValue(key, Double.toString(value));
        }

        public String get(String key) {
            if (this.values.containsKey(key))
                return this.values.get(key);
            return null;
        }

        public int getInt(String key) {
            if (this.values.containsKey(key))
                return Integer.parseInt(this.values.get(key));
            return -1;
        }

        /**
         * Records each supported type's name in order together with its code. It also records
         * content names with their codes and, for some types, the list of content options.
         */
        private void initTables() {
            this.supportedTypes.add("ROBOTLIB_TASK_SET_MODE_TYPE");
            this.typeCodes.put("ROBOTLIB_TASK_SET_MODE_TYPE", Integer.valueOf(ROBOTLIB_TASK_SET_MODE_TYPE));
            supportedTypes.add("ROBOTLIB_TASK_SET_STATE_TYPE");
            typeCodes.put("ROBOTLIB_TASK_SET_STATE_TYPE", Integer.valueOf(ROBOTLIB_TASK_SET_STATE_TYPE));
            supportedTypes.add("ROBOTLIB_AXIS_HOME_TYPE");// 轴返回原点
            typeCodes.put("ROBOTLIB_AXIS_HOME_TYPE", Integer.valueOf(ROBOTLIB_AXIS_HOME_TYPE));

            this.supportedTypes.add("ROBOTLIB_WAIT_ROBOT_STOP_TYPE");
            this.typeCodes.put("ROBOTLIB_WAIT_ROBOT_STOP_TYPE", Integer.valueOf(ROBOTLIB_WAIT_ROBOT_STOP_TYPE));
            supportedTypes.add("ROBOTLIB_WHEEL_TRAJ_SET_MODE_TYPE");
            typeCodes.put("ROBOTLIB_WHEEL_TRAJ_SET_MODE_TYPE", Integer.valueOf(ROBOTLIB_WHEEL_TRAJ_SET_MODE_TYPE));
            supportedTypes.add("ROBOTLIB_WHEEL_TRAJ_SET_TYPE_TYPE");
            typeCodes.put("ROBOTLIB_WHEEL_TRAJ_SET_TYPE_TYPE", Integer.valueOf(ROBOTLIB_WHEEL_TRAJ_SET_TYPE_TYPE));
            supportedTypes.add("ROBOTLIB_AXIS_ABS_JOG_TYPE");
            typeCodes.put("ROBOTLIB_AXIS_ABS_JOG_TYPE", Integer.valueOf(ROBOTLIB_AXIS_ABS_JOG_TYPE));
            supportedTypes.add("ROBOTLIB_TASK_AUTO_MOVE_TYPE");
            typeCodes.put("ROBOTLIB_TASK_AUTO_MOVE_TYPE", Integer.valueOf(ROBOTLIB_TASK_AUTO_MOVE_TYPE));
            supportedTypes.add("ROBOTLIB_WHEEL_SET_LINE_EVEN_VEL");
            typeCodes.put("ROBOTLIB_WHEEL_SET_LINE_EVEN_VEL", Integer.valueOf(ROBOTLIB_WHEEL_SET_LINE_EVEN_VEL));
            supportedTypes.add("ROBOTLIB_WHEEL_SET_ROT_EVEN_VEL");
            typeCodes.put("ROBOTLIB_WHEEL_SET_ROT_EVEN_VEL", Integer.valueOf(ROBOTLIB_WHEEL_SET_ROT_EVEN_VEL));
            supportedTypes.add("ROBOTLIB_WHEEL_SET_INCR_MOVE_TYPE");
            typeCodes.put("ROBOTLIB_WHEEL_SET_INCR_MOVE_TYPE", Integer.valueOf(ROBOTLIB_WHEEL_SET_INCR_MOVE_TYPE));
            supportedTypes.add("ROBOTLIB_WHEEL_SET_ABS_MOVE_TYPE");
            typeCodes.put("ROBOTLIB_WHEEL_SET_ABS_MOVE_TYPE", Integer.valueOf(ROBOTLIB_WHEEL_SET_ABS_MOVE_TYPE));
            supportedTypes.add("ROBOTLIB_WHEEL_SET_INCR_LINE_ROT_DIST");
            typeCodes.put("ROBOTLIB_WHEEL_SET_INCR_LINE_ROT_DIST", Integer.valueOf(ROBOTLIB_WHEEL_SET_INCR_LINE_ROT_DIST));
            supportedTypes.add("ROBOTLIB_WHEEL_AXIS_HOME_TYPE");
            typeCodes.put("ROBOTLIB_WHEEL_AXIS_HOME_TYPE", Integer.valueOf(ROBOTLIB_WHEEL_AXIS_HOME_TYPE));
            supportedTypes.add("ROBOTLIB_WHEEL_SET_JOINT_VEL");
            typeCodes.put("ROBOTLIB_WHEEL_SET_JOINT_VEL", Integer.valueOf(ROBOTLIB_WHEEL_SET_JOINT_VEL));
            supportedTypes.add("ROBOTLIB_WHEEL_BODY_HOME_TYPE");
            typeCodes.put("ROBOTLIB_WHEEL_BODY_HOME_TYPE", Integer.valueOf(ROBOTLIB_WHEEL_BODY_HOME_TYPE));
            supportedTypes.add("ROBOTLIB_CALIBRATION");
            typeCodes.put("ROBOTLIB_CALIBRATION", Integer.valueOf(ROBOTLIB_CALIBRATION));
            supportedTypes.add("ROBOTLIB_WRITE_ZERO_POINT");
            typeCodes.put("ROBOTLIB_WRITE_ZERO_POINT", Integer.valueOf(ROBOTLIB_WRITE_ZERO_POINT));
            supportedTypes.add("ROBOTLIB_FUNCTION_KEY_TYPE");
            typeCodes.put("ROBOTLIB_FUNCTION_KEY_TYPE", Integer.valueOf(ROBOTLIB_FUNCTION_KEY_TYPE));
            supportedTypes.add("ROBOTLIB_SOFT_STOP_ALL");
            typeCodes.put("ROBOTLIB_SOFT_STOP_ALL", Integer.valueOf(ROBOTLIB_SOFT_STOP_ALL));
            ArrayList options = new ArrayList();
            options.add("ROBOT_TASK_MODE_MANUAL");
            options.add("ROBOT_TASK_MODE_AUTO");
            this.contentCodes.put("ROBOT_TASK_MODE_MANUAL", Integer.valueOf(ROBOT_TASK_MODE_MANUAL));
            this.contentCodes.put("ROBOT_TASK_MODE_AUTO", Integer.valueOf(ROBOT_TASK_MODE_AUTO));
            this.contentOptions.put("ROBOTLIB_TASK_SET_MODE_TYPE",
                    options);
            options = new ArrayList();
            options.add("ROBOT_TASK_STATE_ON");
            options.add("ROBOT_TASK_STATE_OFF");
            this.contentCodes.put("ROBOT_TASK_STATE_ON", Integer.valueOf(ROBOT_TASK_STATE_ON));
            this.contentCodes.put("ROBOT_TASK_STATE_OFF", Integer.valueOf(ROBOT_TASK_STATE_OFF));
            this.contentOptions.put("ROBOTLIB_TASK_SET_STATE_TYPE",
                    options);
            options = new ArrayList();
            options.add("ROBOT_PLAN_MODE_FREE");
            options.add("ROBOT_PLAN_MODE_COORD");
            this.contentCodes.put("ROBOT_PLAN_MODE_FREE", Integer.valueOf(ROBOT_PLAN_MODE_FREE));
            this.contentCodes.put("ROBOT_PLAN_MODE_COORD", Integer.valueOf(ROBOT_PLAN_MODE_COORD));
            this.contentOptions.put("ROBOTLIB_WHEEL_TRAJ_SET_MODE_TYPE",
                    options);
            options = new ArrayList();
            options.add("ROBOT_PLAN_TYPE_EVEN");
            options.add("ROBOT_PLAN_TYPE_INCR");
            this.contentCodes.put("ROBOT_PLAN_TYPE_EVEN", Integer.valueOf(ROBOT_PLAN_TYPE_EVEN));
            this.contentCodes.put("ROBOT_PLAN_TYPE_INCR", Integer.valueOf(ROBOT_PLAN_TYPE_INCR));
            this.contentOptions.put("ROBOTLIB_WHEEL_TRAJ_SET_TYPE_TYPE",
                    options);

            // A null list keeps these types supported while getSupportContent returns null for
            // them.
            this.contentOptions.put("ROBOTLIB_AXIS_HOME_TYPE", null);//需要轴返回原点
            this.contentOptions.put("ROBOTLIB_WAIT_ROBOT_STOP_TYPE", null);
            this.contentOptions.put("ROBOTLIB_AXIS_ABS_JOG_TYPE", null);
            options = new ArrayList();
            options.add("FILE_PARSE_MODE_DEFAULT");
            options.add("FILE_PARSE_MODE_LOOP");
            this.contentCodes.put("FILE_PARSE_MODE_DEFAULT", Integer.valueOf(FILE_PARSE_MODE_DEFAULT));
            this.contentCodes.put("FILE_PARSE_MODE_LOOP", Integer.valueOf(FILE_PARSE_MODE_LOOP));
            this.contentOptions.put("ROBOTLIB_TASK_AUTO_MOVE_TYPE",
                    options);

            options = new ArrayList();
            options.add("ROBOT_CLBRATION_TYPE_START");
            options.add("ROBOT_CLBRATION_TYPE_STOP");
            this.contentCodes.put("ROBOT_CLBRATION_TYPE_START",
                    Integer.valueOf(ROBOT_CLBRATION_TYPE_START));
            this.contentCodes.put("ROBOT_CLBRATION_TYPE_STOP",
                    Integer.valueOf(ROBOT_CLBRATION_TYPE_STOP));
            this.contentOptions.put("ROBOTLIB_CALIBRATION", options);

            // With the joint feature present, every new object carries these defaults:
            // acceleration 150, 100 and 100, and velocity 120, 80 and 50, for waist, neck and
            // head. flatten sends them unless they are changed.
            if (MinonixCore.hasFeature("minonix.hardware.motion.joint")) {
                setJointAcc(HEADID, 100.0);
                setJointAcc(NECKID, 100.0);
                setJointAcc(WAISTID, 150.0);
                setJointVel(HEADID, 50.0);
                setJointVel(NECKID, 80.0);
                setJointVel(WAISTID, 120.0);
            }
        }

        /**
         * Returns the internal list itself, so changes to it affect getTypeCode and
         * getSupportContent on this object.
         */
        public List<String> getSupportMotionType() {
            return this.supportedTypes;
        }

        /**
         * Unknown or null names give 0, which setMotionType(String) then writes as cmd-type
         * without any error.
         */
        private int getTypeCode(String type) {
            int code = 0;
            if ((type != null) && (this.supportedTypes.contains(type))) {
                Integer typecode = typeCodes.get(type);
                if (typecode != null)
                    code = typecode.intValue();
            }
            return code;
        }

        public void setMotionType(String type) {
            set("cmd-type", getTypeCode(type));
        }

        /**
         * Validates against the registered codes, unlike the String overload.
         */
        public void setMotionType(int type) {
            if (!this.typeCodes.containsValue(Integer.valueOf(type))) {
                throw new IllegalArgumentException(
                        "Unsupported MotionType: " + type);
            }
            set("cmd-type", type);
        }

        /**
         * Returns null for unknown types, for types registered with a null list, and for supported
         * types with no entry at all, such as ROBOTLIB_WHEEL_SET_LINE_EVEN_VEL.
         */
        public List<String> getSupportContent(String type) {
            if ((type != null) && (this.supportedTypes.contains(type))) {
                return this.contentOptions.get(type);
            }
            return null;
        }

        /**
         * A null or unknown name writes content 0. Several setters pass null on purpose to reset
         * content to 0.
         */
        public void setMotionContent(String content) {
            int contentcode = 0;
            if ((content != null) && (this.contentCodes.containsKey(content))) {
                Integer code = this.contentCodes.get(content);
                if (code != null)
                    contentcode = code.intValue();
            }
            set("cmd-content", contentcode);
        }

        /**
         * Any registered content code is accepted for any type. The pooled set is {0, 1, 2, 4}, so
         * 4 passes even with a task-state command.
         */
        public void setMotionContent(int content) {
            if (!this.contentCodes.containsValue(Integer.valueOf(content))) {
                throw new IllegalArgumentException(
                        "Unsupported MotionContent: " + content);
            }
            set("cmd-content", content);
        }

        /**
         * Switches the command to absolute jog with content 0 only when it is not already that
         * type. Setting several joints one after another therefore keeps any keys set in between.
         * The position itself is not range-checked.
         */
        public void setJointPosition(int jointid, double position) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.joint")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.joint");
            }
            if (jointid > 2 || jointid < 0) {
                throw new IllegalArgumentException("Unsupported jointId: "
                        + jointid);
            }
            if ((getInt("cmd-type") != ROBOTLIB_AXIS_ABS_JOG_TYPE)) {
                setMotionType(ROBOTLIB_AXIS_ABS_JOG_TYPE);
                setMotionContent((String) null);
            }
            this.jointPos[jointid] = position;

        }

        /**
         * Accepts 0 to 2 inclusive, the POLICY_* values.
         */
        public void setPolicyType(int type) {
            if ((type < POLICY_DEFAULT_CMD) || (type > POLICY_MERGE_LAST_CMD)) {
                throw new IllegalArgumentException("Unsupported type: " + type);
            }
            set("cmd-policy", type);
        }

        /**
         * Bits 0, 1 and 2 stand for the three flags; since mask starts at 0, the clearing branches
         * keep it 0. For example, (true, false, true) gives 5. If stat-task-file-mask shares any
         * bit, the mask is not stored and MOTION_FILE_MASK_ERROR is returned. When that key is
         * missing, getInt gives -1 with all bits set, so any non-zero mask fails and only 0 is
         * stored.
         */
        public int setJointAxisMask(boolean maskHeatX, boolean maskHeatY, boolean maskHeatZ) {
            int mask = MOTION_OK;
            mask = (maskHeatX) ? (mask | 0x1) : (mask & 0xFFFFFFFE);
            mask = (maskHeatY) ? (mask | 0x2) : (mask & 0xFFFFFFFD);
            mask = (maskHeatZ) ? (mask | 0x4) : (mask & 0xFFFFFFFB);

            int enabledMask = getInt("stat-task-file-mask");
            if ((enabledMask & mask) != 0) {
                return MOTION_FILE_MASK_ERROR;
            } else {
                set("cmd-joint-axis-mask", mask);
            }
            return MOTION_OK;
        }

        /**
         * The value is only stored here; flatten sends it with the next command.
         */
        public void setJointAcc(int jointid, double acc) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.joint")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.joint");
            }
            if ((jointid > 2) || (jointid < 0)) {
                throw new IllegalArgumentException("Unsupported jointId: "
                        + jointid);
            }
            this.jointAcc[jointid] = acc;
        }

        public void setJointVel(int jointid, double vel) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.joint")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.joint");
            }
            if ((jointid > 2) || (jointid < 0)) {
                throw new IllegalArgumentException("Unsupported jointId: "
                        + jointid);
            }
            this.jointVel[jointid] = vel;
        }

        /**
         * The name goes through the checked set, so a name containing '=', ';' or '\0' is refused
         * while the mode is still stored. The mode is not range-checked. A file-name entry makes
         * commit(MotionParameters) take the file route.
         */
        public void setFileParseType(String name, int type) {
            set("cmd-parse-file-name", name);
            set("cmd-parse-mode", type);
        }

        /**
         * Both bounds, 0 and 1, are registered content codes, so setMotionContent accepts any
         * value that passes this check.
         */
        public void calibrationRobot(int type) {
            if ((type > ROBOT_CLBRATION_TYPE_STOP) || (type < ROBOT_CLBRATION_TYPE_START)) {
                throw new IllegalArgumentException("Unsupported type: " + type);
            }
            setMotionType(ROBOTLIB_CALIBRATION);
            setMotionContent(type);
        }

        /**
         * The null name resets the content to 0.
         */
        public void writeZeroPoint() {
            setMotionType(ROBOTLIB_WRITE_ZERO_POINT);
            setMotionContent(null);
        }

        /**
         * Writes the content directly, bypassing setMotionContent's check, because the packed
         * value is usually not a registered code. type goes into the upper 16 bits and parameter
         * is added: type 3 with parameter 5 gives 196613. A negative parameter subtracts, so type
         * 1 with parameter -1 gives 65535.
         */
        public void mcuDebug(short type, short parameter) {
            int content = 0;
            setMotionType(ROBOTLIB_FUNCTION_KEY_TYPE);
            content = (type << 16) + parameter;
            Log.i("MotionManager", "mcuDebug: content = " + content + ", type = " + type + ", param = " + parameter);
            set("cmd-content", content);
        }

        /**
         * Type, content 0 and the default policy are written before axisId is checked. An
         * unsupported id therefore throws but leaves the object already changed.
         */
        public void goHome(int axisId) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.joint")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.joint");
            }
            setMotionType(ROBOTLIB_AXIS_HOME_TYPE);
            setMotionContent((String) null);
            setPolicyType(POLICY_DEFAULT_CMD);
            switch (axisId) {
                case WAISTID:
                    set("cmd-axis", WAISTID);
                    break;
                case NECKID:
                    set("cmd-axis", NECKID);
                    break;
                case HEADID:
                    set("cmd-axis", HEADID);
                    break;
                case ALLID:
                    set("cmd-axis", ALLID);
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported axisId: "
                            + axisId);
            }

        }

        //此处使用角度制
        @SuppressWarnings("unused")
        private void setWheelRotAngle(int angle) {
            // Bounds are inclusive, -180 to 180. setWheelLineDist below accepts any value.
            if ((angle < ROBOT_ROT_ANGLE_MIN) || (angle > ROBOT_ROT_ANGLE_MAX)) {
                throw new IllegalArgumentException("Unsupported angle: " + angle);
            }
            set(KEY_CMD_WHEEL_ROT_ANGLE, angle);
        }

        @SuppressWarnings("unused")
        private void setWheelLineDist(double dist) {
            set(KEY_CMD_WHEEL_LINE_DIST, dist);
        }

        @SuppressWarnings("unused")
        private void setWheelTrajOrder(int moveMode) {
            // Accepts 0 to 2 inclusive, the WHEEL_TRAJ_* values.
            if ((moveMode < WHEEL_TRAJ_ROT_FIRST) || (moveMode > WHEEL_TRAJ_LINE_ROT_SYNC))
                throw new IllegalArgumentException("Unsupported moveMode: " + moveMode);
            set(KEY_CMD_WHEEL_TRAJ_ORDER, moveMode);
        }

        /**
         * No feature check here. Values land in wheelWorldPos and are sent only when the wheel
         * feature makes flatten append them.
         */
        public void setWheelDofValue(int dof, double value) {
            if ((dof > 5) || (dof < 0)) {
                throw new IllegalArgumentException("Unsupported dof: " + dof);
            }
            this.wheelWorldPos[dof] = value;
        }

        /**
         * Writes x to slot 0, y to slot 1 and the angle to slot 5; slots 2 to 4 keep earlier
         * values. Only cmd-type changes, so cmd-content stays whatever was set before.
         */
        public void wheelAbsoluteMove(int angle, double moveX, double moveY) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            setWheelDofValue(XAXIS, moveX);
            setWheelDofValue(YAXIS, moveY);
            setWheelDofValue(ZANGLE, angle);

            setMotionType(ROBOTLIB_WHEEL_SET_ABS_MOVE_TYPE);
        }


        /**
         * Uses the same slots as wheelAbsoluteMove, with the incremental move type.
         */
        public void wheelRelativeMove(int angle, double moveX, double moveY) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            setWheelDofValue(XAXIS, moveX);
            setWheelDofValue(YAXIS, moveY);
            setWheelDofValue(ZANGLE, angle);

            setMotionType(ROBOTLIB_WHEEL_SET_INCR_MOVE_TYPE);
        }

        //Rotation to a certain angle, and then advance a certain distance
        public void wheelTurnToAndMove(int rotAngle, double forwardDist) {
            // Order, angle and distance are stored first, then the type. An out-of-range angle
            // throws after the order key has already been written.
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            setWheelTrajOrder(WHEEL_TRAJ_ROT_FIRST);
            setWheelRotAngle(rotAngle);
            setWheelLineDist(forwardDist);

            setMotionType(ROBOTLIB_WHEEL_SET_INCR_LINE_ROT_DIST);
        }

        //Rotation to a certain angle
        public void wheelTurnTo(int rotAngle) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            // Keys already in the map are kept, so a line distance stored earlier on this object
            // is still sent with this command.
            setWheelTrajOrder(WHEEL_TRAJ_ROT_FIRST);
            setWheelRotAngle(rotAngle);
            setMotionType(ROBOTLIB_WHEEL_SET_INCR_LINE_ROT_DIST);

        }

        //Go straight a certain distance
        public void wheelLineMove(double forwardDist) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            // Writes line-first order and the distance only; an angle stored earlier on this
            // object stays in the map and is sent too.
            setWheelTrajOrder(WHEEL_TRAJ_LINE_FIRST);
            setWheelLineDist(forwardDist);
            setMotionType(ROBOTLIB_WHEEL_SET_INCR_LINE_ROT_DIST);
        }

        //set the Wheel speed in motion
        public void setWheelSpeed(double vel0, double vel1) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            // Slots 0 and 1 become cmd-wheel-joint-vel when flatten runs with the wheel feature
            // present.
            this.wheelJointVel[0] = vel0;
            this.wheelJointVel[1] = vel1;

            setMotionType(ROBOTLIB_WHEEL_SET_JOINT_VEL);
        }

        //set the Wheel line speed in motion
        public void setWheelLineSpeed(double lineSpeed) {
            // The speed goes into the map as a double string; for example, 0.5 becomes "0.5".
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            set(KEY_CMD_WHEEL_LINE_VEL, lineSpeed);
            setMotionType(ROBOTLIB_WHEEL_SET_LINE_EVEN_VEL);
        }

        //set the Wheel turn speed in motion
        public void setWheelTurnSpeed(double rotSpeed) {
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            set(KEY_CMD_WHEEL_ROT_VEL, rotSpeed);
            setMotionType(ROBOTLIB_WHEEL_SET_ROT_EVEN_VEL);
        }

        //go home for wheel
        public void goHomeWheel() {
            // Like goHome but writes no axis key, so a cmd-axis left by an earlier goHome on this
            // object stays in place.
            if (!MinonixCore
                    .hasFeature("minonix.hardware.motion.wheel")) {
                throw new UnsupportedOperationException(
                        "not supported feature: minonix.hardware.motion.wheel");
            }
            setMotionType(ROBOTLIB_WHEEL_AXIS_HOME_TYPE);
            setMotionContent((String) null);
            setPolicyType(POLICY_DEFAULT_CMD);
        }

        /**
         * cmd-axis is set to -1 first; unlike goHomeWheel, there is no feature check.
         */
        public void goHomeAll() {
            set("cmd-axis", -1);
            setMotionType(ROBOTLIB_WHEEL_BODY_HOME_TYPE);
            setMotionContent((String) null);
            setPolicyType(POLICY_DEFAULT_CMD);
        }

        //命令id
        public int getCmdId() {
            // Returns -1 when cmd-id is absent. The stop and commit methods record whatever this
            // returns in cmdBusy.
            return getInt("cmd-id");
        }
    }

    /**
     * Called before an auto-move command is sent; the descriptor, offset and length are forwarded
     * unchanged.
     */
    private native void native_setMotionFile(
            FileDescriptor paramFileDescriptor, long paramLong1, long paramLong2);

    private native void native_setup();

    private native void native_release();

    /**
     * Every caller treats a non-zero return as failure and stops without recording the command.
     */
    private native int native_sendCommandWithParams(String params);

    private static final native boolean native_checkMotionService();

    /**
     * Returns the semicolon-separated key=value string that both MotionParameters and MotionState
     * parse.
     */
    private native String native_getMotionParams();

    private native void native_cancel(int paramInt);

}
