/*
 * Fills the alarm fragment's view fields from a layout and clears them again: bind finds the
 * no-data view and the list by id in the source and stores them on the target, and unbind sets
 * both back to null.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ScheduleAlarmFragment$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.schedule.ui.fragment.ScheduleAlarmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_no_data'");
    target.ll_no_data = view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    // castView turns the found view into the field's RecyclerView type; the string names the field
    // in the error raised when the id is absent.
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.ll_no_data = null;
    target.recyclerView = null;
  }
}
