/*
 * Adapts a list of items to a ViewPager and recycles page views. destroyItem puts removed pages in
 * a queue, and instantiateItem hands the oldest one back to the subclass's getView as convertView.
 * Each page's key object is its own view, which is why isViewFromObject compares by identity.
 */
package com.minonix.wonderfull.puddingplus.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * PagerAdapter over a list of items that builds pages like a list adapter: getView gets a page
 * view removed earlier (or null) to reuse.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected Context mContext;
    protected List<T> data = new ArrayList<>();
    /**
     * Detached page views waiting for reuse; a view sits here only while it is out of the
     * container.
     */
    private final LinkedList<View> recycledViews = new LinkedList<>();

    public BasePagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The page view for position; convertView is a former page to reuse, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Neither this nor addAll notifies the pager, so notifyDataSetChanged has to be called after
     * changing the data.
     */
    public void clear() {
        data.clear();
    }

    /**
     * Appends the items; null is ignored.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A recycled view may come from any earlier position, so getView must rebind all of its
        // content.
        View convertView = recycledViews.isEmpty() ? null : recycledViews.removeFirst();
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
