/*
 * Shows a feedback dialog after an operation finishes, with a drawable chosen by the caller on a
 * fixed layout over a dimmed window. The drawable id is kept from construction and applied in
 * initViews, which looks up iv_icon and so needs the dialog_success content already set.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.dialog.BaseDialog;

/**
 * 该Dialog属于操作完成后，给用户的反馈
 *
 */
public class SuccessDialog extends BaseDialog {

    private ImageView iconView;
    private int backgroundResId;

    public SuccessDialog(Context context, @DrawableRes int backgroundResId) {
        super(context);
        this.backgroundResId = backgroundResId;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_success;
    }

    @Override
    public void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        // The drawable is set as the icon's background, not its image source.
        iconView.setBackgroundResource(backgroundResId);
    }

    @Override
    public void setWindowManager() {
        super.setWindowManager();
        // Darkens the screen behind the dialog to 0.7 on the scale from 0 (no dimming) to 1
        // (black).
        getWindow().setDimAmount(0.7f);
    }

    @Override
    public boolean isCannotClose() {
        return false;
    }
}
