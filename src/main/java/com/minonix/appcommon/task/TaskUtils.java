/*
 * Runs CommonTask instances on AsyncTask's shared pool instead of its default serial executor.
 */
package com.minonix.appcommon.task;

import android.os.AsyncTask;

/**
 * Starts CommonTasks on the shared thread pool, so several tasks run side by side.
 */
public class TaskUtils {

    /**
     * Starts the task with the given arguments, which its doInBackground receives.
     */
    public static void execute(CommonTask task, Object... params) {
        if (task == null) {
            return;
        }
        // An AsyncTask runs only once; starting the same task again throws IllegalStateException.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
