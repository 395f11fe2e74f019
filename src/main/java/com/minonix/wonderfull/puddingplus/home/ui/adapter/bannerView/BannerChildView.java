package com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView;

/**
 * 轮播子视图的标记接口，实现类需为 View
 */

public interface BannerChildView {
}
