/*
 * Connects the four view fields of PuddingHistoryActivity to views in its layout by id, and clears
 * them again. bind finds each view through the ButterKnife finder and casts it to the field's
 * type. unbind nulls every field so the activity no longer holds the views.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

public class PuddingHistoryActivity$$ViewBinder<T extends PuddingHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used to describe the field in the error ButterKnife raises
    // when a required view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = (RefreshLayout) finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = (TextView) finder.castView(view, R.id.error_msg, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (SwipeMenuListView) finder.castView(view, R.id.list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mSwipeView = null;
    target.emptyLayout = null;
    target.errorMsg = null;
    target.mListView = null;
  }
}
