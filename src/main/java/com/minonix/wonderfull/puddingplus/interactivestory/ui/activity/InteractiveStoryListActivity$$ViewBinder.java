/*
 * Connects the list screen's four view fields to views found by id in its layout, and sends taps
 * on the top item to the activity's onViewClick. bind looks up each id as a required view, casts
 * it to the field's type and assigns it. unbind clears those four fields but leaves the click
 * listener on its view.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class InteractiveStoryListActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.interactivestory.ui.activity.InteractiveStoryListActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView fails, and the quoted text names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
        target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
        target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ll_top_item, "method 'onViewClick'");
        // The top item has no field, so only its listener is set. DebouncingOnClickListener drops
        // a tap that arrives while an earlier one is still pending and forwards the rest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override public void unbind(T target) {
        target.swipeContainer = null;
        target.emptyLayout = null;
        target.errorMsg = null;
        target.mRecyclerView = null;
    }
}
