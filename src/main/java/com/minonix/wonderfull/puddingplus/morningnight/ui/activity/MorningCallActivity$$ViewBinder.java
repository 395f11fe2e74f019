/*
 * Binds MorningCallActivity's views for ButterKnife. bind looks up each required view by id in
 * source and stores it on the target's fields, casting where the field type is narrower than View.
 * Clicks on both alarm rows go to target.onViewClick through debouncing listeners. unbind clears
 * the same seven fields so the activity no longer holds the views.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class MorningCallActivity$$ViewBinder<T extends MorningCallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.rl_no_wake_up, "field 'mNoAlarm' and method 'onViewClick'");
    target.mNoAlarm = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on either alarm row
    // reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_has_wake_up, "field 'mHasAlarm' and method 'onViewClick'");
    target.mHasAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alarm_time, "field 'mTvTimer'");
    target.mTvTimer = finder.castView(view, R.id.tv_alarm_time, "field 'mTvTimer'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'mTvWeek'");
    target.mTvWeek = finder.castView(view, R.id.tv_week, "field 'mTvWeek'");
    view = finder.findRequiredView(source, R.id.viewpage, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.viewpage, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.tv_not_wake, "field 'tvNotWake'");
    target.tvNotWake = finder.castView(view, R.id.tv_not_wake, "field 'tvNotWake'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
  }

  @Override public void unbind(T target) {
    target.mNoAlarm = null;
    target.mHasAlarm = null;
    target.mTvTimer = null;
    target.mTvWeek = null;
    target.mViewPage = null;
    target.tvNotWake = null;
    target.ivLoading = null;
  }
}
