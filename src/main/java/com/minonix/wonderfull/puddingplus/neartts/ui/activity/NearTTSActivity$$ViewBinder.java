/*
 * Binds NearTTSActivity to its layout: each required view is looked up by id in the source and
 * cast into the matching target field. Clicks on pudding_handle and main_layout are routed to
 * target.onViewClick. bind must run before any of these fields are used, and unbind sets all five
 * back to null so the activity stops referring to the views.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class NearTTSActivity$$ViewBinder<T extends NearTTSActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field for that
    // failure message.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.pudding_handle, "field 'mPuddingHandleView' and method 'onViewClick'");
    target.mPuddingHandleView = finder.castView(view, R.id.pudding_handle, "field 'mPuddingHandleView'");
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_tts_near_content, "field 'mLayoutTTSNearContent'");
    target.mLayoutTTSNearContent = finder.castView(view, R.id.layout_tts_near_content, "field 'mLayoutTTSNearContent'");
    view = finder.findRequiredView(source, R.id.scroll_view_tts, "field 'mScrollViewTTS'");
    target.mScrollViewTTS = finder.castView(view, R.id.scroll_view_tts, "field 'mScrollViewTTS'");
    // main_layout shares the same onViewClick handler, and the handler tells the two views apart
    // by id.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'main_layout' and method 'onViewClick'");
    target.main_layout = finder.castView(view, R.id.main_layout, "field 'main_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mPuddingHandleView = null;
    target.mLayoutTTSNearContent = null;
    target.mScrollViewTTS = null;
    target.main_layout = null;
  }
}
