/*
 * Finds the required flow_layout container, which word and listen rows share, casts it to
 * FlowLayout and stores it in the holder. unbind clears the field so the holder keeps no view.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.FlowLayout;

public class CourseDetailAdapter$MainViewHolder$$ViewBinder<T extends CourseDetailAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.<FlowLayout>castView(view, R.id.flow_layout, "field 'flowLayout'");
  }

  @Override public void unbind(T target) {
    target.flowLayout = null;
  }
}
