/*
 * Finds the ll_tags and ll_root views in the source, casts each to its field's type and stores it
 * on a HaveBabyInfoHolder; unbind sets both fields back to null.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class HaveBabyInfoHolder$$ViewBinder<T extends HaveBabyInfoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_tags, "field \'llTags\'");
        target.llTags = finder.castView(view, R.id.ll_tags, "field \'llTags\'");
        view = finder.findRequiredView(source, R.id.ll_root, "field \'llRoot\'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field \'llRoot\'");
    }

    @Override
    public void unbind(T target) {
        target.llTags = null;
        target.llRoot = null;
    }
}
