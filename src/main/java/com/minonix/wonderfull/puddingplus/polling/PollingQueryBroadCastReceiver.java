/*
 * Runs registered polling tasks again and again on a shared Handler. Registering puts a task in a
 * static queue and sends a start broadcast. onReceive then drains the queue, posting one message
 * per task whose what is the task's class-name hash. Each handled message runs the task and posts
 * the next one after the interval, so polling goes on until a stop broadcast removes pending
 * messages with that what. Because the id comes from the class name, stopping one task stops every
 * pending chain of the same subclass.
 */
package com.minonix.wonderfull.puddingplus.polling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.minonix.applogcat.MLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 根据队列中的任务发送一个或多个轮询任务的Message到handler,每次执行后按任务的间隔再次发送Message
 */
public class PollingQueryBroadCastReceiver extends BroadcastReceiver {

    private static final String PUDDING_RECEIVER_PACKAGENAME = "com.minonix.pudding.receiver.PollingQueryBroadCastRreceiver.";
    private static final String ACTION_START_POLLING_QUERY_TASK = PUDDING_RECEIVER_PACKAGENAME + "ACTION_START_POLLING_QUERY_TASK";
    private static final String ACTION_STOP_POLLING_QUERY_TASK = PUDDING_RECEIVER_PACKAGENAME + "ACTION_STOP_POLLING_QUERY_TASK";
    private static final String EXTRA_TASK_WHAT = "EXTRA_TASK_WHAT";
    private static final String TAG = "PollingQueryBroadCastRreceiver";

    /**
     * Holds only tasks that are registered but not yet started, since a start broadcast empties
     * it. It is static, so every receiver instance shares it.
     */
    private static Queue<IPollingQueryTask> taskQueue = new ConcurrentLinkedQueue<>();
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initializes
     * this class, so tasks execute on that thread.
     */
    private static UIHandler uiHandler = new UIHandler();

    public PollingQueryBroadCastReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
                    MLog.logi(
                            TAG, "onStartCommand action:" + action);
            if (ACTION_START_POLLING_QUERY_TASK.equalsIgnoreCase(action)) {//启动所有任务
                startPendingTasks();
            } else if (ACTION_STOP_POLLING_QUERY_TASK.equalsIgnoreCase(action)) {
                int taskWhat = intent.getIntExtra(EXTRA_TASK_WHAT, -1);
                        MLog.logi(
                                TAG, "onStartCommand remove taskWhat:" + taskWhat);
                uiHandler.removeMessages(taskWhat);
            }
        }
    }

    public static void registerPollingQueryTask(Context context, IPollingQueryTask task) {
        if (task != null) {
            enqueueTask(task);
            sendStartPollingBroadcast(context);
        }
    }
    public static void unRegisterPollingQueryTask(Context context, IPollingQueryTask task) {
        if (task != null) {
            // This covers both states: a task still queued is dropped here, and one already
            // running stops when the broadcast removes its pending message.
            removeTask(task);
            sendStopPollingBroadcast(context, task.getClassHashCode());
        }
    }

    private static void enqueueTask(IPollingQueryTask task) {
        taskQueue.offer(task);
    }

    private void startPendingTasks() {
        // Each start broadcast drains everything queued so far, so a later broadcast with nothing
        // newly queued finds the queue empty and does nothing.
        while (!taskQueue.isEmpty()) {
            IPollingQueryTask task = taskQueue.poll();
            Message message = uiHandler.obtainMessage(task.getClassHashCode());
            Log.d("MsgTest", message.toString());
            message.arg1 = task.getPollingQueryTimeSpace();
            message.obj = task;
            Log.d("MsgTest", task.toString());
            // The first run is immediate. A MasterListQueryTask, for example, then runs again
            // about every 10 s.
            uiHandler.sendMessage(message);
        }
    }
    private static void removeTask(IPollingQueryTask task) {
        taskQueue.remove(task);
    }

    private static void sendStartPollingBroadcast(Context context) {
        Intent startIntent = new Intent();
        startIntent.setAction(ACTION_START_POLLING_QUERY_TASK);
        context.sendBroadcast(startIntent);
    }
    private static void sendStopPollingBroadcast(Context context, int taskWhat) {
        Intent stopIntent = new Intent();
        stopIntent.setAction(ACTION_STOP_POLLING_QUERY_TASK);
        stopIntent.putExtra(EXTRA_TASK_WHAT, taskWhat);
        context.sendBroadcast(stopIntent);
    }

    static class UIHandler extends Handler {
        private UIHandler() {}

        @Override
        public void handleMessage(Message msg) {
            IPollingQueryTask task = (IPollingQueryTask) msg.obj;
            MLog.logi(TAG, "handleMessage IPollingQueryTask:"+task);
            if (task != null) {
                int taskWhat = task.getClassHashCode();
                int pollingQueryTimeSpace = task.getPollingQueryTimeSpace();
                MLog.logi(TAG, "handleMessage taskWhat:"+taskWhat+"  pollingQueryTimeSpace:"+pollingQueryTimeSpace);
                // Only a matching id runs the task and schedules the next message; otherwise the
                // chain for this message ends here.
                if (taskWhat == msg.what) {
                    task.execute();
                    Message nextMessage = uiHandler.obtainMessage(taskWhat);
                    nextMessage.arg1 = pollingQueryTimeSpace;
                    nextMessage.obj = task;
                    // The delay starts after execute returns, so the real period is the interval
                    // plus the time execute takes.
                    uiHandler.sendMessageDelayed(nextMessage, pollingQueryTimeSpace);
                }
            }
        }
    }
}
