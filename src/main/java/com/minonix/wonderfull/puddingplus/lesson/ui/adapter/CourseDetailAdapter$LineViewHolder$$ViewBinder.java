/*
 * Binds the single divider view of a line row by id and clears it on unbind.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class CourseDetailAdapter$LineViewHolder$$ViewBinder<T extends CourseDetailAdapter.LineViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // Kept as a plain View, so no cast step is needed.
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.line = null;
  }
}
