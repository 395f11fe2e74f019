/*
 * Connects the fragment's RecyclerView field to the layout view with id recycle_view, and clears
 * it again on unbind.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class HomePageCentersFragment$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.home.ui.fragment.HomePageCentersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView treats the view as mandatory, and castView checks it as a RecyclerView; the
    // quoted field name is used in their error messages.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
  }
}
