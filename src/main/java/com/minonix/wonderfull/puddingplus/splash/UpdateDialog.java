/*
 * Builds the update prompt with a title, the given message and one or two buttons.
 * setCancelable(false) blocks the back key and touches outside, so the buttons are the only way
 * out. With force set only the update button exists, leaving confirm() as the single exit. Both
 * buttons call the callback directly, and the dialog closes after either press.
 */
package com.minonix.wonderfull.puddingplus.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Start-up prompt for a newer app version in the store. "Update" calls confirm(); "later" calls
 * cancel(). A forced update has no "later" button and cannot be closed otherwise.
 */
public class UpdateDialog extends AlertDialog {

    public interface ICallback {
        void confirm();

        void cancel();
    }

    public UpdateDialog(Context context, String message, final ICallback callback, boolean force) {
        super(context);
        setTitle(R.string.update_app_title);
        setMessage(message);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(R.string.update_now), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.confirm();
            }
        });
        if (!force) {
            setButton(BUTTON_NEGATIVE, context.getString(R.string.update_later), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.cancel();
                }
            });
        }
    }
}
