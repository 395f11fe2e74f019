/*
 * Scales ViewPager pages by distance from centre: the centred page at full size, shrinking
 * linearly to 0.85 one page away and staying there beyond.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 描述：实现pager 的缩放
 */

public class BannerPageZoomTranformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        } else if (position <= 1) {
            // Example: position 0.5 gives 1 - 0.5 = 0.5, so scale 0.85 + 0.5 * 0.15 = 0.925.
            float tempScale = position < 0 ? 1 + position : 1 - position;
            float slope = (1 - 0.85f);

            float scaleValue = 0.85f + tempScale * slope;
            page.setScaleX(scaleValue);
            if(position>0){
                page.setTranslationX((-scaleValue)*2);
            } else if (position < 0) {
                page.setTranslationX(scaleValue*2);
            }
            page.setScaleY(scaleValue);
        } else {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        }
    }
}
