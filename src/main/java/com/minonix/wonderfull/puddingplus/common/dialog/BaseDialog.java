/*
 * Template for full-screen layout dialogs. onCreate fixes the setup order: it asks the subclass
 * for its layout, sizes the window and applies the close rule. Only then does it call initViews,
 * when findViewById can reach the layout's views.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Base of the app's layout dialogs. The window fills the screen with a transparent background, so
 * a layout's full-screen root can act as the tap-outside area. Subclasses give the layout and find
 * their views in initViews, which runs once the layout is set.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    /**
     * When true, a subclass treats a plain dismissal (back, tap outside) like its cancel button.
     */
    protected boolean mDismissIsCancel;

    public BaseDialog(Context context) {
        super(context, R.style.NewDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before content is set, because the platform
        // throws if it comes later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentResourceId());
        setWindowManager();
        // With the default true the dialog is not cancelable, so back does nothing unless a
        // subclass overrides onBackPressed, as the two menu dialogs do.
        if (isCannotClose()) {
            setCancelable(false);
        }
        initViews();
    }

    /**
     * The layout to show.
     */
    public abstract int getContentResourceId();

    /**
     * Finds and sets up the views of the layout.
     */
    public abstract void initViews();

    /**
     * Sizes the window; the default fills the screen with a transparent background.
     */
    public void setWindowManager() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * True keeps back presses from closing the dialog, so it closes only through its own views.
     */
    public boolean isCannotClose() {
        return true;
    }

    public void setDismissIsCancel(boolean dismissIsCancel) {
        mDismissIsCancel = dismissIsCancel;
    }
}
