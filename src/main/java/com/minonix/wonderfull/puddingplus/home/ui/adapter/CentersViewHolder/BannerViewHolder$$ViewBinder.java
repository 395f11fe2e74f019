/*
 * Assigns the view found under corverBanner to the bannerView field of a BannerViewHolder in bind,
 * and sets that field back to null in unbind.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class BannerViewHolder$$ViewBinder<T extends BannerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.corverBanner, "field \'bannerView\'");
        // The cast here is to BannerFlowViewPager, the declared type of bannerView.
        target.bannerView = finder.castView(view, R.id.corverBanner, "field \'bannerView\'");
    }

    @Override
    public void unbind(T target) {
        target.bannerView = null;
    }
}
