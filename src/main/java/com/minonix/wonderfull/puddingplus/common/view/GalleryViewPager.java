/*
 * A ViewPager that catches an IllegalArgumentException thrown from its own touch handling and
 * drops that event instead of crashing. mCurrentView is a public slot that adapters write; nothing
 * in this class reads it.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of zoomable pictures. Adapters keep the visible page's image in mCurrentView. Paging
 * waits while that image is zoomed and can still pan (see TouchImageView.canScrollHorizontally).
 */
public class GalleryViewPager extends ViewPager {
    public TouchImageView mCurrentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // ViewPager loses track of a pointer during pinch gestures; such events are dropped.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch path catches the same exception as the intercept path; returning false reports
        // the event as not consumed.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
