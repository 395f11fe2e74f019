/*
 * Shows short centered toasts through one shared Toast, so a new message replaces the text of the
 * current one instead of queueing another.
 */
package com.minonix.appcommon.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.minonix.appcommon.BaseApplication;

/**
 * 用于弹出Toast
 * 
 */
public class Toaster {
    /**
     * Created on the first show and reused afterwards; cancel hides it but keeps the instance.
     */
    private static Toast toast;

    /** 
     * 弹出Toast
     * 
     * @param resId
     */
    public static void show(int resId) {
        show(BaseApplication.mApp.getString(resId));
    }

    /** 
     * 弹出Toast
     * 
     * @param sequence
     */
    public static void show(CharSequence sequence) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        showToast(sequence);
    }

    /** 
     * 取消toast
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void showToast(CharSequence sequence) {
        if (toast != null) {
            toast.setText(sequence);
        } else {
            toast = Toast.makeText(BaseApplication.mApp, sequence, Toast.LENGTH_SHORT);
            // Gravity is set only at creation; later calls change just the text.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

}
