/*
 * Provides the shared bookkeeping for a ViewPager of pictures. The page count comes from the
 * address list, pages are matched by identity and removed on destroy, and setPrimaryItem tracks
 * which position is visible. On a change of position it resets the zoom of mCurrentImageView, then
 * reports the new position. Tap listeners are stored so that subclasses can attach them to new
 * images, and they are also applied at once to the current image if one exists.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.wonderfull.puddingplus.common.view.TouchImageView;

import java.util.List;

/**
 * Base of the picture pagers: one page per picture address. Subclasses build the pages and point
 * mCurrentImageView at the visible page's image; the tap listeners are put on that image. The
 * item-change listener hears each new visible position, and the page left is zoomed back out.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }

    protected final Context mContext;
    protected final List<String> mResources;
    protected TouchImageView mCurrentImageView;
    protected TouchImageView.OnTapClickListener mTapClickListener;
    protected TouchImageView.OnTapLongClickListener mTapLongClickListener;
    private OnItemChangeListener onItemChangeListener;
    /**
     * Starts at -1 so that the first setPrimaryItem call, at any position, counts as a change and
     * notifies the listener.
     */
    private int currentPosition = -1;

    public BasePagerAdapter(Context context, List<String> resources) {
        mContext = context;
        mResources = resources;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        onItemChangeListener = listener;
    }

    /**
     * Kept for images created later and also applied right away to the visible one; passing null
     * replaces the stored listener.
     */
    public void setOnTapClickListener(TouchImageView.OnTapClickListener listener) {
        mTapClickListener = listener;
        if (mCurrentImageView != null) {
            mCurrentImageView.setOnTapClickListener(listener);
        }
    }

    public void setOnTapLongClickListener(TouchImageView.OnTapLongClickListener listener) {
        mTapLongClickListener = listener;
        if (mCurrentImageView != null) {
            mCurrentImageView.setOnTapLongClickListener(listener);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager can call setPrimaryItem repeatedly for the same position; this check limits
        // the reset and the callback to real page changes.
        if (currentPosition != position) {
            // The page being left goes back to 1x.
            if (mCurrentImageView != null) {
                // Runs before the listener is told about the new position, so the image reset here
                // is the one set for the previous primary page.
                mCurrentImageView.resetScale();
            }
            currentPosition = position;
            if (onItemChangeListener != null) {
                onItemChangeListener.onItemChange(position);
            }
        }
    }

    @Override
    public int getCount() {
        // A null address list gives zero pages rather than an exception.
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Subclasses must return the page View itself from instantiateItem, since pages are
        // matched by identity and destroyItem casts the object to View.
        return view == object;
    }
}
