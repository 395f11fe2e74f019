/*
 * Only a constructor is defined; everything else is inherited unchanged from CustomDialog.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;

/**
 * Offers the robot's firmware update: the update notes as message, "update now" and "cancel"
 * buttons. Same behaviour as CustomDialog.
 */
public class UpdateMasterDialog extends CustomDialog {

    public UpdateMasterDialog(Context context) {
        super(context);
    }
}
