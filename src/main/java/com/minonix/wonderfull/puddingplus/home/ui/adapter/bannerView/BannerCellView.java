/*
 * A rounded-corner image view that can serve as a banner page, being a View marked as
 * BannerChildView; its three constructors only pass their arguments on to RoundedImageView.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片形式的轮播子视图
 */

public class BannerCellView extends RoundedImageView implements BannerChildView {

    public BannerCellView(Context context) {
        super(context);
    }

    public BannerCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
