/*
 * Binds TTSHistoryFragment's views. bind looks up the empty-state view, the refresh layout and the
 * swipe list in the source, casting the last two to their widget types, and assigns them to the
 * target's fields. unbind clears all three so the fragment no longer holds the views after
 * unbinding.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

public class TTSHistoryFragment$$ViewBinder<T extends TTSHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    // findRequiredView does not return null for a missing id, so the casts here receive a real
    // view; a view of the wrong type fails in castView.
    view = finder.findRequiredView(source, R.id.swipe, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.<RefreshLayout>castView(view, R.id.swipe, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.<SwipeMenuListView>castView(view, R.id.list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
