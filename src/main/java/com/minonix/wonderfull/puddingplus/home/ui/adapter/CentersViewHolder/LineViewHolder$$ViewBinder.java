/*
 * Stores the view found under the id line in a LineViewHolder's line field and sets it back to
 * null on unbind.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LineViewHolder$$ViewBinder<T extends LineViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.line, "field \'line\'");
        // The field is a plain View, so the found view is assigned without a cast.
        target.line = view;
    }

    @Override
    public void unbind(T target) {
        target.line = null;
    }
}
