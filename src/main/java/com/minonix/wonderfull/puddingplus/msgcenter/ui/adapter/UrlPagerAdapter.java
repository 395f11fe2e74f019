/*
 * Pages a list of image URLs into full-size zoomable views for a GalleryViewPager. instantiateItem
 * builds one UrlTouchImageView per page; setPrimaryItem then hands the current page's image view
 * to the pager and reapplies the inherited tap and long-tap listeners to it.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.minonix.wonderfull.puddingplus.common.view.GalleryViewPager;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.view.UrlTouchImageView;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

    public UrlPagerAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Assumes the container is a GalleryViewPager; any other ViewGroup throws
        // ClassCastException here.
        GalleryViewPager pager = (GalleryViewPager) container;
        mCurrentImageView = ((UrlTouchImageView) object).getImageView();
        pager.mCurrentView = mCurrentImageView;

        if (mTapClickListener != null) {
            setOnTapClickListener(mTapClickListener);
        }
        if (mTapLongClickListener != null) {
            setOnTapLongClickListener(mTapLongClickListener);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView imageView = new UrlTouchImageView(mContext);

        imageView.setUrl(mResources.get(position));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);

        // Index 0 places the new page first among the container's children.
        container.addView(imageView, 0);

        return imageView;
    }
}
