/*
 * Only a constructor is defined; everything else is inherited unchanged from CustomDialog.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;

/**
 * Asks the user to accept an incoming video invitation: accept and cancel buttons. Same behaviour
 * as CustomDialog.
 */
public class RequestVideoDialog extends CustomDialog {

    public RequestVideoDialog(Context context) {
        super(context);
    }
}
