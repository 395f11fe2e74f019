/*
 * Binds each view of the lesson detail screen to its field on a LessonDetailActivity. bind looks
 * up each view by resource id in source and casts it into the matching field, and unbind sets the
 * same eleven fields back to null. The quoted field names are only passed to the finder, to label
 * the view it reports on.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LessonDetailActivity$$ViewBinder<T extends LessonDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with an exception naming the field
   * instead of leaving it null, so every one of these ids must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    // castView casts to the field's declared type, so a layout view of another class fails here
    // rather than at first use.
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.lesson_name, "field 'mLessonName'");
    target.mLessonName = finder.castView(view, R.id.lesson_name, "field 'mLessonName'");
    view = finder.findRequiredView(source, R.id.lesson_tag1, "field 'mLessonTag1'");
    target.mLessonTag1 = finder.castView(view, R.id.lesson_tag1, "field 'mLessonTag1'");
    view = finder.findRequiredView(source, R.id.lesson_tag2, "field 'mLessonTag2'");
    target.mLessonTag2 = finder.castView(view, R.id.lesson_tag2, "field 'mLessonTag2'");
    view = finder.findRequiredView(source, R.id.lesson_tag3, "field 'mLessonTag3'");
    target.mLessonTag3 = finder.castView(view, R.id.lesson_tag3, "field 'mLessonTag3'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.lesson_detail_layout, "field 'mLessonDetailLayout'");
    target.mLessonDetailLayout = finder.castView(view, R.id.lesson_detail_layout, "field 'mLessonDetailLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mErrorMsg'");
    target.mErrorMsg = finder.castView(view, R.id.error_msg, "field 'mErrorMsg'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  /**
   * Clears every field set in bind so the target keeps no references to the views after unbinding;
   * a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mSwipeLayout = null;
    target.ivPicture = null;
    target.mLessonName = null;
    target.mLessonTag1 = null;
    target.mLessonTag2 = null;
    target.mLessonTag3 = null;
    target.tvDescribe = null;
    target.mLessonDetailLayout = null;
    target.mErrorMsg = null;
    target.mEmptyLayout = null;
  }
}
