/*
 * Looks up the four views AchievementDetailActivity uses by their IDs in the source: the refresh
 * layout, the swipe-menu list, the error text and the empty layout. It casts each one into the
 * matching field, and findRequiredView fails if one is missing. No click listeners are attached
 * here, and unbind sets all four fields back to null.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

public class AchievementDetailActivity$$ViewBinder<T extends AchievementDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mErrorMsg'");
    target.mErrorMsg = finder.castView(view, R.id.error_msg, "field 'mErrorMsg'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the activity stops referencing its views after
    // unbinding.
    target.mSwipeView = null;
    target.mListView = null;
    target.mErrorMsg = null;
    target.mEmptyLayout = null;
  }
}
