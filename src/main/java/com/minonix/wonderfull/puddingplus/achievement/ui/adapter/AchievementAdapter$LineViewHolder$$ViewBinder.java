/*
 * Binds the single line view of AchievementAdapter.LineViewHolder and clears it in unbind. The
 * field is a plain View, so no cast follows the lookup.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementAdapter$LineViewHolder$$ViewBinder<T extends AchievementAdapter.LineViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.line = null;
  }
}
