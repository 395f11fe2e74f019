/*
 * Wires a PlayListFragment's views from its inflated layout. bind looks up the list, the count
 * header and the count text by id, stores them in the fragment's fields and routes header clicks
 * to onViewClick. unbind clears those three fields.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class PlayListFragment$$ViewBinder<T extends PlayListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.view_count, "field 'mViewCount' and method 'onViewClick'");
    target.mViewCount = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.item_tv_count, "field 'mTvCount'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mViewCount = null;
    target.mTvCount = null;
  }
}
