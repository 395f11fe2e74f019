/*
 * A dialog whose content is only a spinner. Its window is made transparent, so the spinner appears
 * to float over the screen.
 */
package com.minonix.appcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Modal loading indicator: a spinning progress bar on a transparent window that cannot be
 * cancelled by a touch outside.
 */
public class ProgressView extends Dialog {

    public ProgressView(Context context) {
        super(context);
        // Must run before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
