/*
 * Connects four required views of a CollectionPlayMusicFragment to its fields. bind looks up each
 * view by id in the source, casts it to the field's type and assigns it, and unbind clears the
 * same four fields.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

public class CollectionPlayMusicFragment$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.collection.ui.fragment.CollectionPlayMusicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent, and
   * castView names the same field if the view has the wrong type, so the layout must hold all four
   * ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.error_msg, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = (RefreshLayout) finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (SwipeMenuListView) finder.castView(view, R.id.list, "field 'mListView'");
  }

  /**
   * Drops every reference set in bind so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.emptyLayout = null;
    target.mTvEmpty = null;
    target.mSwipeView = null;
    target.mListView = null;
  }
}
