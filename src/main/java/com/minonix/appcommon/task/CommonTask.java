/*
 * Adapts AsyncTask to a listener: a subclass does its work in doInBackground, stores its result or
 * error in the protected fields, and the framework then routes the outcome to the listener's
 * success or failure callback on the main thread.
 */
package com.minonix.appcommon.task;

import android.os.AsyncTask;

/**
 * Background task whose doInBackground returns whether it succeeded, leaving its result in object
 * or the failure in excption; the listener hears the outcome on the main thread.
 */
public abstract class CommonTask extends AsyncTask<Object, Integer, Boolean> {

    /**
     * Not final because cancel clears it; every callback checks it for null.
     */
    private OnTaskExecuteListener listener;

    /**
     * The task's result, handed to onSucceed.
     */
    protected Object object;

    /**
     * The failure, handed to onFailed.
     */
    protected Exception excption;

    public CommonTask(OnTaskExecuteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(Boolean succeed) {
        super.onPostExecute(succeed);
        if (listener == null) {
            return;
        }
        // A null result from doInBackground counts as failure.
        if (succeed != null && succeed) {
            listener.onSucceed(object);
        } else {
            // excption stays null unless the subclass set it.
            listener.onFailed(excption);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute for a cancelled task.
        super.onCancelled();
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * Cancels the task, interrupting its thread, and drops the listener so no result is
     * delivered afterwards.
     */
    public void cancel() {
        // Cleared before cancelling, so the listener hears neither a result nor onCancelled.
        listener = null;
        cancel(true);
    }
}
