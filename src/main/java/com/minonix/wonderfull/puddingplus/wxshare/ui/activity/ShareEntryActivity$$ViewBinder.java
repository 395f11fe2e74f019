/*
 * Binds the share screen's five clickable views into a ShareEntryActivity. Each view is looked up
 * by id from the source and stored in the matching field of the target. Each also gets a listener
 * that forwards to target.onViewClick, so a single handler dispatches on the view id. unbind
 * clears the same five fields, so the activity no longer holds the views.
 */
package com.minonix.wonderfull.puddingplus.wxshare.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class ShareEntryActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.wxshare.ui.activity.ShareEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout lacks the id, so all five ids
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.window, "field 'window' and method 'onViewClick'");
    target.window = (android.view.View) view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onViewClick'");
    target.ll1 = (android.view.View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onViewClick'");
    target.ll2 = (android.view.View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onViewClick'");
    target.ll3 = (android.view.View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
    target.cancel = (android.view.View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These are the same five fields set in bind; a field added there must also be cleared here.
    target.window = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.cancel = null;
  }
}
