/*
 * Both entries and both ways out go through one helper, which closes the menu first and then calls
 * the matching listener if one is set.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Menu shown on a long press on a picture: save it to the phone, or cancel. An entry closes the
 * menu and then calls its listener; back and a tap outside count as cancel.
 */
public class SavePicDialog extends BaseDialog {
    private DialogInterface.OnClickListener savePicListener;
    private DialogInterface.OnClickListener cancelListener;

    public SavePicDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.save_pic_dialog;
    }

    @Override
    public void initViews() {
        // Save reports BUTTON_POSITIVE and cancel BUTTON_NEGATIVE, so a single listener set for
        // both can tell them apart by which.
        findViewById(R.id.save_pic).setOnClickListener(v -> onItem(savePicListener, DialogInterface.BUTTON_POSITIVE));
        findViewById(R.id.cancel).setOnClickListener(v -> onItem(cancelListener, DialogInterface.BUTTON_NEGATIVE));
        findViewById(R.id.window).setOnClickListener(v -> onItem(cancelListener, DialogInterface.BUTTON_NEGATIVE));
        // Consumes taps on the menu panel so that they do nothing.
        findViewById(R.id.layout).setOnClickListener(v -> { });
    }

    @Override
    public void onBackPressed() {
        // Back closes the menu and calls the cancel listener, the same as the cancel entry.
        onItem(cancelListener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void onItem(DialogInterface.OnClickListener listener, int which) {
        dismiss();
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    public void setSavePic(DialogInterface.OnClickListener listener) {
        savePicListener = listener;
    }

    public void setCancel(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }
}
