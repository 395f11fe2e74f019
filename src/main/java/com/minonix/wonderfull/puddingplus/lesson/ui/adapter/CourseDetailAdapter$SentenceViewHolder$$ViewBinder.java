/*
 * Binds the content and meaning text views of one sentence entry. Both ids are required and must
 * be TextViews, and tv_name is looked up first, so it is the one reported if both are missing.
 * unbind nulls both fields.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class CourseDetailAdapter$SentenceViewHolder$$ViewBinder<T extends CourseDetailAdapter.SentenceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_meaning, "field 'tvMeaning'");
    target.tvMeaning = finder.<TextView>castView(view, R.id.tv_meaning, "field 'tvMeaning'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMeaning = null;
  }
}
