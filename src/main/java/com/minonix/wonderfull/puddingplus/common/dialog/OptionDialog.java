/*
 * Same menu pattern as ManagerDialog without role checks: both entries always show, each closes
 * the dialog before calling its stored listener, and cancel, a tap outside the panel or back just
 * close it.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Edit / delete menu for one list entry. An entry closes the menu and then calls its listener.
 */
public class OptionDialog extends BaseDialog {
    private DialogInterface.OnClickListener editListener;
    private DialogInterface.OnClickListener deleteListener;

    public OptionDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.option_dialog;
    }

    @Override
    public void initViews() {
        findViewById(R.id.edit).setOnClickListener(v -> onItem(editListener));
        findViewById(R.id.delete).setOnClickListener(v -> onItem(deleteListener));
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.window).setOnClickListener(v -> dismiss());
        // Absorbs taps on the panel so that only taps on the surrounding window close the menu.
        findViewById(R.id.layout).setOnClickListener(v -> { });
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    private void onItem(DialogInterface.OnClickListener listener) {
        dismiss();
        if (listener != null) {
            // Both entries report BUTTON_POSITIVE; an entry whose listener is not set only closes
            // the menu.
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    public void setFromEditListener(DialogInterface.OnClickListener listener) {
        editListener = listener;
    }

    public void setFromDeleteListener(DialogInterface.OnClickListener listener) {
        deleteListener = listener;
    }
}
