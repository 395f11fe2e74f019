/*
 * Connects AboutMeActivity's annotated fields to views in its layout and sends clicks on the
 * version row to the activity. bind looks up each id, casts the view to the field's type and
 * stores it. unbind clears the same five fields, so the fields are usable only between the two
 * calls.
 */
package com.minonix.wonderfull.puddingplus.update.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class AboutMeActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.update.ui.activity.AboutMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here must exist in the view hierarchy passed as source.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.ll_version, "field 'llVersion'");
    target.llVersion = finder.castView(view, R.id.ll_version, "field 'llVersion'");
    view = finder.findRequiredView(source, R.id.im_version_new, "field 'mImNew'");
    target.mImNew = finder.castView(view, R.id.im_version_new, "field 'mImNew'");
    view = finder.findRequiredView(source, R.id.tv_version_new, "field 'mTvNewVersion'");
    target.mTvNewVersion = finder.castView(view, R.id.tv_version_new, "field 'mTvNewVersion'");
    view = finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClick'");
    target.rlVersion = finder.castView(view, R.id.rl_version, "field 'rlVersion'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap on the row
    // runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvVersion = null;
    target.llVersion = null;
    target.mImNew = null;
    target.mTvNewVersion = null;
    target.rlVersion = null;
  }
}
