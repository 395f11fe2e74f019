/*
 * Binds InVideoCallActivity's avatar image, two layouts, two text views and the accept and decline
 * buttons by id. Clicks on both buttons are sent to onViewClick; unbind nulls every field it set.
 * A missing id makes findRequiredView fail during bind.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class InVideoCallActivity$$ViewBinder<T extends InVideoCallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    // Both buttons share one debounced listener type, so a quick double tap cannot accept or
    // decline twice.
    view = finder.findRequiredView(source, R.id.accept_iv, "field 'acceptIv' and method 'onViewClick'");
    target.acceptIv = finder.castView(view, R.id.accept_iv, "field 'acceptIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.decline_iv, "field 'declineIv' and method 'onViewClick'");
    target.declineIv = finder.castView(view, R.id.decline_iv, "field 'declineIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Must clear each field bound above so the activity keeps no destroyed views.
   */
  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.rl1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.rl2 = null;
    target.acceptIv = null;
    target.declineIv = null;
  }
}
