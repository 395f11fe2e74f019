/*
 * Looks up the required tv_name view of one listen entry, casts it to TextView and stores it in
 * the holder. unbind drops that reference again.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class CourseDetailAdapter$ListenViewHolder$$ViewBinder<T extends CourseDetailAdapter.ListenViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
