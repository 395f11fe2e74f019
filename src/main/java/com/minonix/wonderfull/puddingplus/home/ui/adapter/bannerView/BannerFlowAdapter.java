/*
 * Serves a list of page views to a ViewPager and also listens to that pager's page changes,
 * forwarding scroll, selection and scroll-state events to one BannerAdapterListener. The view list
 * is held by reference, so the owner changes pages by editing that list and calling
 * notifyDataSetChanged. currentPosition is the shared record of the selected page that the owner
 * reads and may overwrite.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 描述：基础adapter
 */

public class BannerFlowAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {


    private Context context;
    public static int sWidthPadding;
    public static int sHeightPadding;
    /**
     * Held by reference, not copied; a view can have only one parent, so each view instance serves
     * a single page.
     */
    private List<View> views;
    private int currentPosition = 0;
    private BannerAdapterListener listener;
    protected ViewPager mViewPager;

    public BannerFlowAdapter(List<View> list, Context context, ViewPager viewPager) {
        views = list;
        this.context = context;
        // dp2px reads the context field, so it must be assigned before these two lines.
        sWidthPadding = dp2px(10);
        sHeightPadding = dp2px(10);
        mViewPager = viewPager;
    }

    /**
     * @param container 容器（这里指viewpager）
     * @param position  要移除的位置
     * @param object    要移除的view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the passed object, which is the view instantiateItem returned, so it stays
        // correct even after the view list has been replaced.
        container.removeView((View) object);
    }

    /**
     * @param container 容器（这里指viewpager）
     * @param position  要加载的位置
     * @return 要加载的view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view itself is the page key, which is why isViewFromObject compares by
        // identity.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    /**
     * @return 返回pagers的个数
     */
    @Override
    public int getCount() {
        // A null list counts as no pages.
        return views == null ? 0 : views.size();
    }

    /**
     * @param arg0 view 正在加载显示的view
     * @param arg1 obj  被用于判断是否从这个view加载了对象
     * @return 判断当前被显示的view是否来自于同一个对象
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if (listener != null) {
            listener.scrolled();
        }

    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before notifying so the listener and later getCurrentPosition calls already see
        // the new page.
        this.currentPosition = position;
        if (listener != null) {
            listener.selectIndex(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.scrollStateChanged(state);
        }
    }


    public void setListener(BannerAdapterListener listener) {
        this.listener = listener;
    }

    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
