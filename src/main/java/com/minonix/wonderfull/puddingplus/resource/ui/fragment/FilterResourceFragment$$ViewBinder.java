/*
 * Binds FilterResourceFragment's views. The required recycler view and root layout are found in
 * the layout and cast into the fragment's fields, and the root's clicks go to onViewClick. unbind
 * clears both fields, so the fragment keeps no view references.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class FilterResourceFragment$$ViewBinder<T extends FilterResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClick'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that come right after another one, so
    // a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
    target.rlRoot = null;
  }
}
