/*
 * Binds the icon, title and description views of a HeartViewHolder. Each id is looked up in the
 * source and cast to the type of the field it is stored in: heart_icon to an ImageView,
 * heart_title and heart_desc to TextViews. unbind sets all three fields back to null.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class HeartViewHolder$$ViewBinder<T extends HeartViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.heart_icon, "field \'heartIcon\'");
        target.heartIcon = finder.castView(view, R.id.heart_icon, "field \'heartIcon\'");
        view = finder.findRequiredView(source, R.id.heart_title, "field \'heartTitle\'");
        target.heartTitle = finder.castView(view, R.id.heart_title, "field \'heartTitle\'");
        // The view under heart_desc is stored in the field heartdesc, and its description string
        // uses that spelling.
        view = finder.findRequiredView(source, R.id.heart_desc, "field \'heartdesc\'");
        target.heartdesc = finder.castView(view, R.id.heart_desc, "field \'heartdesc\'");
    }

    @Override
    public void unbind(T target) {
        target.heartIcon = null;
        target.heartTitle = null;
        target.heartdesc = null;
    }
}
