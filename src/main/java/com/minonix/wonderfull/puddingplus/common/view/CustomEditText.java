/*
 * Builds, in code, a horizontal row made of an EditText followed by the first handle icon and then
 * the input handle icon. Each icon is a TextView with its picture drawn left of a label. The text
 * field takes whatever width the visible icons leave. Every text and icon operation goes through
 * this class's setters, which forward to the inner views; the inner EditText itself is never
 * handed out.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

/**
 * A text field with two optional icons at its end: the "first handle" icon (a clear button) and
 * the "input handle" icon (show password, clear, open a list...). Both start hidden; callers set
 * their image, visibility and click action; each icon shows the word of what it does beside it.
 * getText() returns the text as a String. A layout's android:hint and android:inputType apply to
 * the text field.
 */
public class CustomEditText extends LinearLayout {
    private EditText input;
    private TextView firstHandleIcon;
    private TextView inputHandleIcon;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        // Clears the EditText's default background drawable.
        input.setBackground(null);
        if (attrs != null) {
            // The hint and input type given in a layout belong to the text field.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.hint, android.R.attr.inputType});
            // Indexes 0 and 1 follow the order of the attribute array above; an absent hint gives
            // null, which leaves the field without a hint.
            input.setHint(a.getText(0));
            // -1 marks an absent inputType, so the EditText keeps its default type.
            int inputType = a.getInt(1, -1);
            if (inputType >= 0) {
                input.setInputType(inputType);
            }
            // The TypedArray must not be read after it is recycled.
            a.recycle();
        }
        // Width 0 with weight 1 lets the field fill the space left by the icons, which take no
        // space while they are GONE.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        firstHandleIcon = createIcon(context);
        // The first handle keeps this picture and its clear label, since no setter changes its
        // image.
        setIcon(firstHandleIcon, R.drawable.icon_clear);
        inputHandleIcon = createIcon(context);
        // until a caller sets another, the handle shows a hidden password ("Show")
        setIcon(inputHandleIcon, R.drawable.icon_eye_on);
    }

    private TextView createIcon(Context context) {
        TextView icon = new TextView(context);
        icon.setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp converted to pixels, for example 24 px at density 3, applied on every side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        icon.setPadding(padding, padding, padding, padding);
        // Hidden icons take no space until a caller makes them visible.
        icon.setVisibility(GONE);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return icon;
    }

    /** The icon's picture and the word of what it does. */
    private static void setIcon(TextView icon, int resId) {
        icon.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // The label is chosen from the picture: the two eye pictures give the show and hide words,
        // and the wifi list picture gives its own word. Any other id, the clear picture included,
        // falls back to the clear word.
        icon.setText(resId == R.drawable.icon_eye_on ? R.string.account_pwd_show
                : resId == R.drawable.icon_eye_off ? R.string.account_pwd_hide
                : resId == R.drawable.icon_wifi_more ? R.string.account_wifi_list : R.string.btn_clear);
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(CharSequence text) {
        input.setText(text);
    }

    public void setHint(int resId) {
        input.setHint(resId);
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    public void setInputType(int type) {
        input.setInputType(type);
    }

    public void setTransformationMethod(TransformationMethod method) {
        input.setTransformationMethod(method);
    }

    /**
     * Puts the cursor after the last character.
     */
    public void setSelectionToEnd() {
        // Call after setText to place the cursor at the end of the new text.
        input.setSelection(input.getText().length());
    }

    public void setInputSelectAllOnFocus(boolean selectAll) {
        input.setSelectAllOnFocus(selectAll);
    }

    public void addInputTextChangedListener(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    /**
     * Click on the text field itself.
     */
    public void setInputClick(View.OnClickListener listener) {
        input.setOnClickListener(listener);
    }

    public void setInputHandleIconVisibility(int visibility) {
        inputHandleIcon.setVisibility(visibility);
    }

    public void setInputHandleIconSrc(int resId) {
        setIcon(inputHandleIcon, resId);
    }

    public void setInputHandleIconClick(View.OnClickListener listener) {
        inputHandleIcon.setOnClickListener(listener);
    }

    public void setFirstHandleIconVisibility(int visibility) {
        firstHandleIcon.setVisibility(visibility);
    }

    public void setFirstHandleIconClick(View.OnClickListener listener) {
        firstHandleIcon.setOnClickListener(listener);
    }
}
