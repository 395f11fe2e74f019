/*
 * Generated binder that fills DailyMedicineFragment's five view fields and routes clicks on the
 * picture, the card and the no-data view to its OnClickView method. unbind clears the fields but
 * leaves the click listeners set on the views.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class DailyMedicineFragment$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.home.ui.fragment.DailyMedicineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description when the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_scrollView, "field 'll_scrollView'");
    target.ll_scrollView = view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic' and method 'OnClickView'");
    target.iv_pic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    // DebouncingOnClickListener ignores clicks that follow too closely on a previous one, so a
    // double tap calls OnClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_linear, "field 'll_linear'");
    target.ll_linear = view;
    // The view with id cardView is stored as ll_container, not in the fragment's cardView field.
    view = finder.findRequiredView(source, R.id.cardView, "field 'll_container' and method 'OnClickView'");
    target.ll_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    // ll_nodata has no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.ll_nodata, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ll_scrollView = null;
    target.iv_pic = null;
    target.ll_linear = null;
    target.ll_container = null;
  }
}
