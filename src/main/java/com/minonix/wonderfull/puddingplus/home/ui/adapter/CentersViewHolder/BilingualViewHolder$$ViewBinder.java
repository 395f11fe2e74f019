/*
 * Binds the scroll_content and content_container views to the two fields of a BilingualViewHolder,
 * casting each one to its field's type, and unbind sets both back to null.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class BilingualViewHolder$$ViewBinder<T extends BilingualViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mScrollContent has to be set here before the holder's constructor goes on to read its
        // layout params, or that read would hit a null field.
        view = finder.findRequiredView(source, R.id.scroll_content, "field \'mScrollContent\'");
        target.mScrollContent = finder.castView(view, R.id.scroll_content, "field \'mScrollContent\'");
        view = finder.findRequiredView(source, R.id.content_container, "field \'mScrollContentContainer\'");
        target.mScrollContentContainer = finder.castView(view, R.id.content_container, "field \'mScrollContentContainer\'");
    }

    @Override
    public void unbind(T target) {
        target.mScrollContent = null;
        target.mScrollContentContainer = null;
    }
}
