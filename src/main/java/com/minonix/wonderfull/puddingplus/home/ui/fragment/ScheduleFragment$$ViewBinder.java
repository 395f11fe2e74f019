/*
 * Wires ScheduleFragment's views through ButterKnife. bind looks up each view by id in the given
 * source and stores it in the fragment's package-visible fields. It routes clicks on the recycler
 * view, the no-data panel and the card view to OnClickView through debouncing listeners, which
 * ignore rapid repeated taps. unbind clears the four view fields. findRequiredView throws if an id
 * is missing from the layout, and the description string is used in that error message.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class ScheduleFragment$$ViewBinder<T extends ScheduleFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView' and method 'OnClickView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_no_data' and method 'OnClickView'");
    target.ll_no_data = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.ll_data_view = finder.findRequiredView(source, R.id.ll_data_view, "field 'll_data_view'");
    view = finder.findRequiredView(source, R.id.tv_today, "field 'tv_today'");
    target.tv_today = finder.castView(view, R.id.tv_today, "field 'tv_today'");
    // cardView only gets a click handler; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.cardView, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ll_no_data = null;
    target.ll_data_view = null;
    target.tv_today = null;
  }
}
