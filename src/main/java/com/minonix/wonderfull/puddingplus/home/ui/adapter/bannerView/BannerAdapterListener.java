package com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView;

/**
 * 描述：BannerView adapter 接口
 */
public interface BannerAdapterListener {
    /**
     * 页面变更事件
     */
   public void selectIndex(int index);

    /**
     * 页面滚动事件
     */
    public void scrolled();

    /**
     * 滚动状态改变事件
     */
   public void scrollStateChanged(int state);

}
