/*
 * Looks up the two image views of a BabyStirViewHolder by id, casts them and assigns them to the
 * holder's fields, and unbind sets both fields back to null.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class BabyStirViewHolder$$ViewBinder<T extends BabyStirViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bs_image, "field \'bsImage\'");
        target.bsImage = finder.castView(view, R.id.bs_image, "field \'bsImage\'");
        // The view under bs_play goes into the field bsPlsy, and its description string uses that
        // name as written.
        view = finder.findRequiredView(source, R.id.bs_play, "field \'bsPlsy\'");
        target.bsPlsy = finder.castView(view, R.id.bs_play, "field \'bsPlsy\'");
    }

    @Override
    public void unbind(T target) {
        target.bsImage = null;
        target.bsPlsy = null;
    }
}
