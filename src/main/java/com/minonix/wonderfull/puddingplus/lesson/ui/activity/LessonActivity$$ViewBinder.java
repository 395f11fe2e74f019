/*
 * Binds the lesson-list screen's four views to LessonActivity's fields by resource id: the list,
 * the refresh layout, the error text and the empty layout. Each view is cast to its field's type,
 * and no click handlers are attached here. Every lookup uses findRequiredView, so a layout missing
 * any of these ids fails binding. unbind nulls the same four fields.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

public class LessonActivity$$ViewBinder<T extends LessonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mErrorMsg'");
    target.mErrorMsg = finder.castView(view, R.id.error_msg, "field 'mErrorMsg'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  /**
   * Clearing the fields lets the views be released together with the layout.
   */
  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mSwipeLayout = null;
    target.mErrorMsg = null;
    target.mEmptyLayout = null;
  }
}
