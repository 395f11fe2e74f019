/*
 * Builds a two-button alert around the given message. The positive button runs the caller's
 * confirm() only when a callback was given, and the negative button carries no listener at all.
 */
package com.minonix.wonderfull.puddingplus.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Yes/no question; "yes" closes the dialog and calls the callback, "no" only closes it.
 */
public class YNDialog extends AlertDialog {

    public interface ICallback {
        void confirm();
    }

    public YNDialog(Context context, String message, final ICallback callback) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_yes), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.confirm();
                }
            }
        });
        // A null listener still shows the button, and AlertDialog closes the dialog after any
        // button press, so "no" dismisses without further effect.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_no), (OnClickListener) null);
    }
}
