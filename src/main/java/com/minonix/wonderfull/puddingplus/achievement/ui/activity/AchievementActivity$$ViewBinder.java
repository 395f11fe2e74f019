/*
 * Connects AchievementActivity's three view fields to the views with matching IDs in the source,
 * and findRequiredView fails if any of them is absent. Clicks on the empty layout go to the
 * activity's onViewClick through a debouncing listener. bind needs the layout to exist already.
 * unbind clears the same three fields so the activity no longer holds the views.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementActivity$$ViewBinder<T extends AchievementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mErrorMsg'");
    target.mErrorMsg = finder.castView(view, R.id.error_msg, "field 'mErrorMsg'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout' and method 'onViewClick'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    // The listener goes on the same view that is cast into mEmptyLayout, so a tap on the empty
    // panel reaches onViewClick, which repeats the data request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
    target.mErrorMsg = null;
    target.mEmptyLayout = null;
  }
}
