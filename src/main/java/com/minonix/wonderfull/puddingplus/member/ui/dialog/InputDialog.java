/*
 * Shows a full-screen dialog with a title, one text field with a clear icon, and optional confirm
 * and cancel buttons. Setters may run before or after the dialog is created: each stores its value
 * in a field and, once the views exist, applies it at once, while initViews replays every stored
 * value after the layout is inflated. Button taps, backdrop taps and the back key all go through
 * handleResult, which dismisses once and then calls at most one listener. A text watcher toggles
 * the clear icon as the field empties or fills.
 */
package com.minonix.wonderfull.puddingplus.member.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

public class InputDialog extends Dialog {
    private String title;
    private String input;
    private String hint;
    private String message;
    private String confirmText;
    private String cancelText;
    private OnClickListener confirmListener;
    private OnClickListener cancelListener;
    /**
     * Set by the first handleResult call and never cleared, so later taps or back presses are
     * ignored.
     */
    boolean dismissed = false;
    private TextView titleView;
    private CustomEditText inputView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Tracks whether the clear icon and its click handler are active, so showClearIcon does its
     * setup once until hideClearIcon resets this.
     */
    private boolean clearIconShown;

    /**
     * The back key and outside touches are both allowed; the style resource decides the dialog's
     * look.
     */
    public InputDialog(Context context) {
        super(context, R.style.NewDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_input);
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated.
        initViews();

        Window window = getWindow();
        ViewGroup.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Both dimensions fill the screen, so taps outside the content land on the layout's own
        // backdrop view rather than outside the window.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes((WindowManager.LayoutParams) params);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        inputView = (CustomEditText) findViewById(R.id.input_name);
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);

        // Replays values set before creation; each setter now sees non-null views and updates
        // them.
        setTitle(title);
        setInput(input);
        setHint(hint);
        setConfirm(confirmText, confirmListener);
        setCancel(cancelText, cancelListener);
        inputView.addInputTextChangedListener(inputWatcher);

        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 only dismisses; neither listener runs.
                handleResult(3);
            }
        });

        // An empty handler makes this view consume its own taps; if it sits inside the backdrop
        // view, taps on the content then do not dismiss the dialog.
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Valid only after onCreate, because inputView is assigned in initViews.
     */
    public String getInputText() {
        return inputView.getText();
    }

    @Override
    public void onBackPressed() {
        handleResult(3);
    }

    /**
     * Code 1 calls the confirm listener with BUTTON_POSITIVE, 2 calls the cancel listener with
     * BUTTON_NEGATIVE, any other value only dismisses; the listener runs after dismiss. Example: a
     * cancel tap gives handleResult(2), which sets dismissed, dismisses and calls the cancel
     * listener; a second tap finds dismissed true and does nothing.
     */
    private void handleResult(int result) {
        if (!dismissed) {
            dismissed = true;
            dismiss();

            if (result == 1) {
                if (confirmListener != null) {
                    confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
            } else if (result == 2) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }
    }

    public void setConfirm(int resId, OnClickListener listener) {
        setConfirm(getContext().getString(resId), listener);
    }

    public void setCancel(int resId, OnClickListener listener) {
        setCancel(getContext().getString(resId), listener);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setInput(int resId) {
        setInput(getContext().getString(resId));
    }

    public void setHint(int resId) {
        setHint(getContext().getString(resId));
    }

    /**
     * Overrides Dialog's setTitle; null or empty text is ignored and keeps the current title,
     * unlike the String overload, which hides the view.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title.toString());
        }
    }

    public void setMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            setMessage(msg.toString());
        }
    }

    /**
     * Null or empty input is ignored, so this overload cannot clear the field.
     */
    public void setInput(CharSequence input) {
        if (!TextUtils.isEmpty(input)) {
            setInput(input.toString());
        }
    }

    /**
     * The layout has no message view, so the text is only stored.
     */
    private void setMessage(String msg) {
        this.message = msg;
    }

    public void setHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            setHint(hint.toString());
        }
    }

    /**
     * Null or empty text hides the title view and any other text shows it; before creation only
     * the field is set.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            if (TextUtils.isEmpty(this.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(this.title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setInput(String input) {
        this.input = input;
        // Empty input is stored but not applied, so the view keeps its previous text.
        if (inputView != null && !TextUtils.isEmpty(this.input)) {
            inputView.setText(this.input);
            // Puts the cursor after the preset text and turns off the select-all-on-focus setting
            // for it.
            inputView.setSelectionToEnd();
            inputView.setInputSelectAllOnFocus(false);
            inputView.setVisibility(View.VISIBLE);
            showClearIcon();
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
        // As with setInput, an empty hint leaves the view's current hint in place.
        if (inputView != null && !TextUtils.isEmpty(this.hint)) {
            inputView.setHint(this.hint);
            inputView.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirm(String confirm, OnClickListener listener) {
        this.confirmText = confirm;
        this.confirmListener = listener;
        if (confirmButton != null) {
            // Empty text hides the button and drops the listener, so setConfirm("", l) leaves
            // confirmListener null and a later handleResult(1) calls nothing.
            if (TextUtils.isEmpty(this.confirmText)) {
                this.confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(this.confirmText);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleResult(1);
                    }
                });
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCancel(String cancel, OnClickListener listener) {
        this.cancelText = cancel;
        this.cancelListener = listener;
        if (cancelButton != null) {
            // Same rule as setConfirm: no text means no button and no listener.
            if (TextUtils.isEmpty(this.cancelText)) {
                this.cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(this.cancelText);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleResult(2);
                    }
                });
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void show() {
        try {
            Context context = getContext();

            // skip when the activity is finishing
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // Keeps an already visible dialog from being shown a second time.
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            Context context = getContext();

            // skip when the activity is finishing
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showClearIcon() {
        // Runs its setup only on the first call after creation or after hideClearIcon.
        if (!clearIconShown) {
            inputView.setInputHandleIconVisibility(View.VISIBLE);
            inputView.setInputHandleIconSrc(R.drawable.icon_clear);
            // The handler is set on the whole input view; tapping it empties the text.
            inputView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputView.setText("");
                }
            });
            clearIconShown = true;
        }
    }

    private void hideClearIcon() {
        inputView.setInputHandleIconVisibility(View.GONE);
        clearIconShown = false;
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the view's text instead of s; empty text hides the icon and any text shows it,
            // so typing the first character re-adds the icon and its handler.
            if (TextUtils.isEmpty(inputView.getText())) {
                hideClearIcon();
            } else {
                showClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
