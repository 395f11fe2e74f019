/*
 * Looks up the six views of a lesson detail row in the source by resource id, casts each to its
 * holder field's type and stores it. unbind sets the same six fields back to null.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LessonDetailAdapter$LessonViewHolder$$ViewBinder<T extends LessonDetailAdapter.LessonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id or a view of the wrong class throws, with the quoted
    // field name in the message.
    view = finder.findRequiredView(source, R.id.bi_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.bi_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.bi_lock, "field 'ivLock'");
    target.ivLock = finder.castView(view, R.id.bi_lock, "field 'ivLock'");
    view = finder.findRequiredView(source, R.id.rb_grade, "field 'rbGrade'");
    target.rbGrade = finder.castView(view, R.id.rb_grade, "field 'rbGrade'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.r_root, "field 'rRoot'");
    target.rRoot = finder.castView(view, R.id.r_root, "field 'rRoot'");
    view = finder.findRequiredView(source, R.id.lock_layout, "field 'mLockLayout'");
    target.mLockLayout = finder.castView(view, R.id.lock_layout, "field 'mLockLayout'");
  }

  /**
   * Mirrors bind field for field, so the two lists must be kept in step.
   */
  @Override public void unbind(T target) {
    target.ivImage = null;
    target.ivLock = null;
    target.rbGrade = null;
    target.tvName = null;
    target.rRoot = null;
    target.mLockLayout = null;
  }
}
