/*
 * Adds nothing to CustomDialog; the caller supplies the message and the acknowledge button before
 * showing it.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;

/**
 * A notice with a single acknowledge button, set through setCancel. It is a CustomDialog whose
 * confirm button is never labelled, so only that one button shows.
 */
public class IKnowDialog extends CustomDialog {

    public IKnowDialog(Context context) {
        super(context);
    }
}
