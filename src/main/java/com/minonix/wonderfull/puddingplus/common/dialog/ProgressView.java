/*
 * All constructors end in the string one, so every instance is an indeterminate spinner that
 * outside taps cannot close.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Loading indicator: a spinner with an optional message. Not closed by a tap outside.
 */
public class ProgressView extends ProgressDialog {

    public ProgressView(Context context) {
        // Without a message id the spinner shows an empty message.
        this(context, "");
    }

    public ProgressView(Context context, @StringRes int messageId) {
        this(context, context.getString(messageId));
    }

    public ProgressView(Context context, String message) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
        setMessage(message);
    }
}
