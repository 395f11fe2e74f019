/*
 * Sets everything up in the constructor: the null confirm listener leaves the button nothing to
 * call beyond closing, and one flag sets both cancelable and cancel-on-outside-tap.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.support.annotation.StringRes;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Shows a usage tip with one "I know" button that closes it. When cancelable, back and a tap
 * outside close it too.
 */
public class GuideDialog extends CustomDialog {

    public GuideDialog(Context context, boolean cancelable, @StringRes int messageId) {
        super(context);
        setMessage(messageId);
        setConfirm(R.string.butn_iknow, null);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
