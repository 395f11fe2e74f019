/*
 * Binds SelectResourceFragment's only view. The required recycle_view is found in the layout and
 * cast into recycleView, and unbind sets that field back to null so no view reference outlives the
 * layout.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class SelectResourceFragment$$ViewBinder<T extends SelectResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
  }
}
