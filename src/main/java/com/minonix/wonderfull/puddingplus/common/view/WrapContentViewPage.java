/*
 * When the height is not fixed, measures every attached page at the pager's width with unlimited
 * height. It then hands ViewPager the tallest height as an exact spec. Only pages the ViewPager
 * currently holds as children count toward the height.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose height, unless fixed, is that of its tallest page.
 */
public class WrapContentViewPage extends ViewPager {

    public WrapContentViewPage(Context context) {
        super(context);
    }

    public WrapContentViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height, not one limited
                // by the pager's own height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
