/*
 * TextView subclass whose only change is reporting itself focused at all times; its three
 * constructors pass straight through to TextView.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文本控件
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //始终视为获得焦点，使跑马灯效果一直滚动
    @Override
    public boolean isFocused() {
        return true;
    }
}
