/*
 * Looks up each view of a lesson row in the source by its resource id, casts it to the type of the
 * matching holder field and stores it there. unbind clears the same eight fields to null, so the
 * holder stops referring to those views.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LessonAdapter$LessonViewHolder$$ViewBinder<T extends LessonAdapter.LessonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source layout. The quoted field text goes
    // into the error message, so a row layout that lacks any of these ids fails when the holder is
    // bound rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
    target.imIcon = finder.castView(view, R.id.im_icon, "field 'imIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.lesson_day, "field 'tvLessDay'");
    target.tvLessDay = finder.castView(view, R.id.lesson_day, "field 'tvLessDay'");
    view = finder.findRequiredView(source, R.id.tv_progressbar, "field 'tvProgressbar'");
    target.tvProgressbar = finder.castView(view, R.id.tv_progressbar, "field 'tvProgressbar'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.bi_lock, "field 'biLock'");
    target.biLock = finder.castView(view, R.id.bi_lock, "field 'biLock'");
    view = finder.findRequiredView(source, R.id.lock_layout, "field 'mLockLayout'");
    target.mLockLayout = finder.castView(view, R.id.lock_layout, "field 'mLockLayout'");
  }

  /**
   * Nulls exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.imIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvLessDay = null;
    target.tvProgressbar = null;
    target.rlRoot = null;
    target.biLock = null;
    target.mLockLayout = null;
  }
}
