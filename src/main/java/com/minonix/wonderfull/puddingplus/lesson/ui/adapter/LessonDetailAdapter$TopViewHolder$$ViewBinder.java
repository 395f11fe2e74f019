/*
 * Binds the detail header's picture, lesson name and description views from the source into the
 * holder by resource id, throwing if any is missing. unbind clears all three fields to null.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LessonDetailAdapter$TopViewHolder$$ViewBinder<T extends LessonDetailAdapter.TopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view = finder.findRequiredView(source, R.id.lesson_name, "field 'mLessonName'");
    target.mLessonName = finder.castView(view, R.id.lesson_name, "field 'mLessonName'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'mTvDescribe'");
    target.mTvDescribe = finder.castView(view, R.id.tv_describe, "field 'mTvDescribe'");
  }

  /**
   * Drops the view references so that a detached holder no longer keeps those views reachable.
   */
  @Override public void unbind(T target) {
    target.mIvPicture = null;
    target.mLessonName = null;
    target.mTvDescribe = null;
  }
}
