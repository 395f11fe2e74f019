/*
 * Binds the course-details screen's views to CourseDetailsActivity's fields by resource id. bind
 * looks up each required view in the source, casts it to the field's type and assigns it. It also
 * routes clicks on the play-course view to target.playCourse(). unbind nulls the same five fields
 * so the activity stops holding the views. bind has to run before the activity reads any of these
 * fields.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

public class CourseDetailsActivity$$ViewBinder<T extends CourseDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe, "field 'mSwipeLayout'");
    // The description names both the field and the click method, so a missing view is reported
    // against both uses. The same view then receives the click listener below.
    view = finder.findRequiredView(source, R.id.star_play_course, "field 'mStarPlayCourse' and method 'playCourse'");
    target.mStarPlayCourse = finder.castView(view, R.id.star_play_course, "field 'mStarPlayCourse'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled. Fast repeated taps therefore start playCourse once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.playCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mErrorMsg'");
    target.mErrorMsg = finder.castView(view, R.id.error_msg, "field 'mErrorMsg'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mSwipeLayout = null;
    target.mStarPlayCourse = null;
    target.mErrorMsg = null;
    target.mEmptyLayout = null;
  }
}
