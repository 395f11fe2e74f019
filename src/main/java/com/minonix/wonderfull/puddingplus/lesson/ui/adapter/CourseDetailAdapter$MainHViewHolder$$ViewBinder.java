/*
 * Finds the required linear_layout container of a sentence row and casts it to LinearLayout for
 * the holder, failing with the field name if the id is absent. unbind clears the field.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class CourseDetailAdapter$MainHViewHolder$$ViewBinder<T extends CourseDetailAdapter.MainHViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_layout, "field 'linearLayout'");
    target.linearLayout = finder.<LinearLayout>castView(view, R.id.linear_layout, "field 'linearLayout'");
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
  }
}
