/*
 * ScrollView that forwards every scroll-position change to one optional listener, after
 * ScrollView's own handling. Only the constructor used by layout inflation is declared.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义可以监听上下滚动的ScrollView
 */
public class PlayListScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public PlayListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 监听上下滚动
     */
    @Override
    protected void onScrollChanged(int deltaX, int deltaY, int scrollX, int scrollY) {
        super.onScrollChanged(deltaX, deltaY, scrollX, scrollY);
        if (null != scrollListener) {
            // Values arrive in ScrollView's order (new x and y, then previous x and y) and are
            // passed on unchanged.
            scrollListener.onScrollChanged(deltaX, deltaY, scrollX, scrollY);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        public void onScrollChanged(int deltaX, int deltaY, int scrollX, int scrollY);
    }
}
