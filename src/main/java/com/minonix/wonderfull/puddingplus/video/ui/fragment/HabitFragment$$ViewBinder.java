/*
 * Binds the four view fields of a habit fragment to the views found by id in the source, casting
 * each to its declared field type, and clears them again on unbind. bind must run before the
 * fragment touches those fields, and unbind drops the references so the fragment no longer holds
 * views from a destroyed layout.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

public class HabitFragment$$ViewBinder<T extends HabitFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is the required kind, so a missing id fails here, and the field description in
   * quotes is used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMsgEmptyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.msg_empty, "field 'mMsgEmptyLayout'"), R.id.msg_empty, "field 'mMsgEmptyLayout'");
    target.mListView = (SwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.mSwipeView = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'"), R.id.swipe, "field 'mSwipeView'");
    target.root = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_container, "field 'root'"), R.id.root_container, "field 'root'");
  }

  /**
   * Only the fields are nulled, and the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mMsgEmptyLayout = null;
    target.mListView = null;
    target.mSwipeView = null;
    target.root = null;
  }
}
