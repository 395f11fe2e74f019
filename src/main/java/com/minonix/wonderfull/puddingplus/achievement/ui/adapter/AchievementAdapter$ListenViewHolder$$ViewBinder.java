/*
 * Binds the one name TextView of AchievementAdapter.ListenViewHolder and sets it back to null in
 * unbind. It is found by id tv_name under the listen row view, and a missing or wrongly typed view
 * fails the bind.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementAdapter$ListenViewHolder$$ViewBinder<T extends AchievementAdapter.ListenViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
