package com.minonix.appcommon.task;

/**
 * Callbacks of a CommonTask, all run on the main thread. Every method does nothing by default, so
 * a listener overrides only what it needs.
 */
public abstract class OnTaskExecuteListener {

    /**
     * Before the background work starts.
     */
    public void onPreExecute() {
    }

    /**
     * The task succeeded; result is the object it produced, or null.
     */
    public void onSucceed(Object result) {
    }

    /**
     * The task failed; exception is what it caught, or null when it only reported failure.
     */
    public void onFailed(Throwable exception) {
    }

    /**
     * The task was cancelled before it finished.
     */
    public void onCancelled() {
    }
}
