/*
 * AlertDialog whose buttons share one path: setConfirm and setCancel store the caller's listener
 * and, when a label is given, add a button that calls notifyResult, which forwards to the stored
 * listener. onDismiss and the cancel hook reach the same listeners, so a listener behaves the same
 * whether a button was pressed, the dialog was cancelled, or code closed it. Message gravity is
 * applied in onStart.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The app's standard message dialog: a title, a message and up to two buttons. A button is shown
 * only when it has a label; pressing it closes the dialog and then calls its listener (a null
 * listener just closes). Everything is set before show().
 */
public class CustomDialog extends AlertDialog {
    /**
     * Result codes accepted by onDismiss and notifyResult.
     */
    public static final int RESULT_CONFIRM = 1;
    public static final int RESULT_CANCEL = 2;

    protected DialogInterface.OnClickListener confirmListener;
    protected DialogInterface.OnClickListener cancelListener;
    private int messageGravity = Gravity.CENTER;

    public CustomDialog(Context context) {
        super(context);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    /**
     * Message from a format string and its arguments.
     */
    public void setMessage(int resId, Object... args) {
        // args fill the format placeholders of the string resource; a call with only an id goes to
        // the overload above.
        setMessage(getContext().getString(resId, args));
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
    }

    public void setMessageLeftGravity() {
        setMessageGravity(Gravity.LEFT);
    }

    public void setConfirm(int textId, DialogInterface.OnClickListener listener) {
        setConfirm(getContext().getString(textId), listener);
    }

    public void setConfirm(CharSequence text, DialogInterface.OnClickListener listener) {
        // The listener is kept even when the label is empty, so onDismiss(RESULT_CONFIRM) can
        // still call it with no visible button.
        confirmListener = listener;
        if (!TextUtils.isEmpty(text)) {
            // The caller's listener is called with this dialog and BUTTON_POSITIVE, not with what
            // this wrapper receives.
            setButton(BUTTON_POSITIVE, text, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyResult(RESULT_CONFIRM);
                }
            });
        }
    }

    public void setCancel(int textId, DialogInterface.OnClickListener listener) {
        setCancel(getContext().getString(textId), listener);
    }

    /**
     * An empty label leaves the dialog without a cancel button.
     */
    public void setCancel(CharSequence text, DialogInterface.OnClickListener listener) {
        cancelListener = listener;
        if (!TextUtils.isEmpty(text)) {
            setButton(BUTTON_NEGATIVE, text, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyResult(RESULT_CANCEL);
                }
            });
        }
    }

    /**
     * True: back and taps outside do not close the dialog, only its buttons do.
     */
    public void setCannotClose(boolean cannotClose) {
        setCancelable(!cannotClose);
        // Cancelling on an outside tap also needs the dialog to be cancelable, so the two flags
        // are set together.
        setCanceledOnTouchOutside(!cannotClose);
    }

    /**
     * True: closing the dialog with back or a tap outside also calls the cancel listener.
     */
    public void setDismissIsCancel(boolean dismissIsCancel) {
        if (dismissIsCancel) {
            // The cancel hook fires on cancel from back or an outside tap, not on dismiss, so
            // button presses and onDismiss never call the cancel listener a second time.
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    notifyResult(RESULT_CANCEL);
                }
            });
        } else {
            setOnCancelListener(null);
        }
    }

    /**
     * Closes the dialog, then calls the listener of the result: 1 confirm, 2 cancel, any other
     * value none.
     */
    public void onDismiss(int result) {
        // The dialog is dismissed first, so the listener sees it closed and may show another
        // dialog.
        dismiss();
        notifyResult(result);
    }

    private void notifyResult(int result) {
        // Listeners get the button constant that matches the result, not the code itself:
        // BUTTON_POSITIVE for 1, BUTTON_NEGATIVE for 2.
        if (result == RESULT_CONFIRM && confirmListener != null) {
            confirmListener.onClick(this, BUTTON_POSITIVE);
        } else if (result == RESULT_CANCEL && cancelListener != null) {
            cancelListener.onClick(this, BUTTON_NEGATIVE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // android.R.id.message is AlertDialog's own message view, which exists only once the
        // dialog has been created, so the gravity is applied here.
        TextView messageView = (TextView) findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(messageGravity);
        }
    }
}
