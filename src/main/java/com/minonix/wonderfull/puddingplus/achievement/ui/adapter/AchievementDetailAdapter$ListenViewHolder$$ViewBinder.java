/*
 * ButterKnife binder for the listen-row holder: bind looks up the required tv_name view in the row
 * and casts it into the holder's tvName field, and unbind clears that reference.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementDetailAdapter$ListenViewHolder$$ViewBinder<T extends AchievementDetailAdapter.ListenViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
