/*
 * Wraps CustomDialog with fixed texts for a failed Wi-Fi setup. setConfirm and setCancel add
 * button labels and go through CustomDialog's result handling. setSkip puts its listener straight
 * on AlertDialog's neutral button, so that listener gets BUTTON_NEUTRAL as its which value.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Tells the user the sound Wi-Fi setup failed and offers three ways on: retry, cancel, or use the
 * Bluetooth setup instead. Each button closes the dialog, then calls its listener.
 */
public class ConfigWifiFailedDialog extends CustomDialog {

    public ConfigWifiFailedDialog(Context context) {
        super(context);
        setTitle(R.string.tip_config_wifi_failed);
        setMessage(R.string.config_wifi_failed_content);
    }

    /**
     * The retry button.
     */
    public void setConfirm(DialogInterface.OnClickListener listener) {
        setConfirm(R.string.butn_retry, listener);
    }

    public void setCancel(DialogInterface.OnClickListener listener) {
        setCancel(R.string.butn_cancel, listener);
    }

    /**
     * The "use Bluetooth" button.
     */
    public void setSkip(DialogInterface.OnClickListener listener) {
        // This skips notifyResult, so no result code passed to onDismiss reaches this listener.
        setButton(BUTTON_NEUTRAL, getContext().getString(R.string.config_wifi_use_bluetooth), listener);
    }
}
