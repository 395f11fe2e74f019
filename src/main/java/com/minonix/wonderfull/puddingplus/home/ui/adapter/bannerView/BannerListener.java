/*
 * Supplies each banner page's view and receives the tapped page's data.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView;

/**
 * 描述：轮播点击事件监听
 */

public interface BannerListener {

        BannerChildView getBannerChildView(Object bean);

        void selectBannerData(Object bean);
}
