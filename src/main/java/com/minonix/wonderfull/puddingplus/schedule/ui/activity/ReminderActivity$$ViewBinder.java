/*
 * Copies view references from a layout into the six view fields of a ReminderActivity and clears
 * them again. bind looks up each required id through the finder and casts the view to the field's
 * type, except ll_no_data, which stays a plain View. unbind sets the same six fields to null, so
 * the two methods must list the same fields.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarLayout;
import com.minonix.wonderfull.puddingplus.R;

public class ReminderActivity$$ViewBinder<T extends ReminderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description so that a missing id can be reported by field name.
    // Every id bound here must exist in the source layout.
    view = (View) finder.findRequiredView(source, R.id.calendarDateView, "field 'mCalendarDateView'");
    target.mCalendarDateView = (CalendarDateView) finder.castView(view, R.id.calendarDateView, "field 'mCalendarDateView'");
    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    // No cast is needed because ll_no_data is declared as a plain View.
    target.ll_no_data = view;
    view = (View) finder.findRequiredView(source, R.id.icon_drag, "field 'icon_drag'");
    target.icon_drag = (ImageView) finder.castView(view, R.id.icon_drag, "field 'icon_drag'");
    view = (View) finder.findRequiredView(source, R.id.ll_calendar, "field 'calendarLayout'");
    target.calendarLayout = (CalendarLayout) finder.castView(view, R.id.ll_calendar, "field 'calendarLayout'");
  }

  @Override public void unbind(T target) {
    target.mCalendarDateView = null;
    target.mRecyclerView = null;
    target.tv_title = null;
    target.ll_no_data = null;
    target.icon_drag = null;
    target.calendarLayout = null;
  }
}
