/*
 * Connects MsgCenterActivity's view fields to the views of its layout and sends clicks on four of
 * them to the activity's onViewClick. bind finds each view id through ButterKnife's Finder, casts
 * it to the field's type, and for clickable views installs a DebouncingOnClickListener that
 * forwards to onViewClick. unbind clears all ten fields, so the views must not be used through
 * these fields after that call.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

/**
 * The bound target may be MsgCenterActivity or a subclass of it; the fields it writes are
 * package-private on the activity.
 */
public class MsgCenterActivity$$ViewBinder<T extends MsgCenterActivity>
implements ButterKnife.ViewBinder<T> {
  /**
   * Uses findRequiredView, so a layout without one of these ids fails here; the description string
   * names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.butn_left, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, R.id.butn_left, "field 'mIvBack'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, and all four
    // listeners route to the same onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_right, "field 'mBtnRight' and method 'onViewClick'");
    target.mBtnRight = finder.castView(view, R.id.butn_right, "field 'mBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClick'");
    target.mTvSelect = finder.castView(view, R.id.tv_select, "field 'mTvSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'mMsgEmptyLayout'");
    target.mMsgEmptyLayout = finder.castView(view, R.id.msg_empty, "field 'mMsgEmptyLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is declared as a plain View, so it is assigned without a cast.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.layout_delete_msg, "field 'mLayoutDelete' and method 'onViewClick'");
    target.mLayoutDelete = finder.castView(view, R.id.layout_delete_msg, "field 'mLayoutDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls every field bind set, in the same order, dropping the activity's references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mBtnRight = null;
    target.title = null;
    target.mTvSelect = null;
    target.mMsgEmptyLayout = null;
    target.mListView = null;
    target.mSwipeView = null;
    target.rootContainer = null;
    target.mLine = null;
    target.mLayoutDelete = null;
  }
}
