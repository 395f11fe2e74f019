/*
 * Binds ReminderFragment's four layout views by id onto its fields and nulls them on unbind. The
 * two container views are stored as plain View without a cast, while the list and the calendar are
 * cast to their field types.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ReminderFragment$$ViewBinder<T extends ReminderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = view;
  }

  @Override
  public void unbind(T target) {
    target.ll_no_data = null;
    target.recyclerView = null;
    target.calendar = null;
    target.ll_content = null;
  }
}
