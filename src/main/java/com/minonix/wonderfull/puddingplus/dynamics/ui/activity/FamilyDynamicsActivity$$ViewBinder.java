/*
 * Binds the views of FamilyDynamicsActivity's layout to its fields and routes clicks on four of
 * them (back, right button, select label, delete) to its onViewClick method. bind looks up each id
 * in the source through the ButterKnife Finder, casts the view to the field's type and, for the
 * clickable ones, attaches a DebouncingOnClickListener. unbind clears every field that bind set.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class FamilyDynamicsActivity$$ViewBinder<T extends FamilyDynamicsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.butn_left, "field 'mIvBack' and method 'onViewClick'");
        target.mIvBack = finder.castView(view, R.id.butn_left, "field 'mIvBack'");
        // The debouncing listener ignores a click that follows too quickly after one it has
        // already dispatched, across all debounced views, so rapid taps reach onViewClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.butn_right, "field 'mBtnRight' and method 'onViewClick'");
        target.mBtnRight = finder.castView(view, R.id.butn_right, "field 'mBtnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClick'");
        target.mTvSelect = finder.castView(view, R.id.tv_select, "field 'mTvSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
        target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
        target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
        view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
        target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
        view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
        // mLine is declared as a plain View, so it is assigned directly without castView.
        target.mLine = view;
        view = finder.findRequiredView(source, R.id.layout_delete_msg, "field 'mLayoutDelete' and method 'onViewClick'");
        target.mLayoutDelete = finder.castView(view, R.id.layout_delete_msg, "field 'mLayoutDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Nulls the same eleven fields that bind set, so the activity keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mBtnRight = null;
        target.title = null;
        target.mTvSelect = null;
        target.emptyLayout = null;
        target.errorMsg = null;
        target.mListView = null;
        target.mSwipeView = null;
        target.rootContainer = null;
        target.mLine = null;
        target.mLayoutDelete = null;
    }
}
