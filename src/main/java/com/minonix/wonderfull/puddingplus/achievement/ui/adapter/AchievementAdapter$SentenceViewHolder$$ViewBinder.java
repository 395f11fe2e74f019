/*
 * Binds the name and meaning TextViews of one sentence row, AchievementAdapter.SentenceViewHolder,
 * and clears both in unbind. The ids are looked up under the row view passed as source. Every row
 * uses the same two ids, yet each row gets its own views.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementAdapter$SentenceViewHolder$$ViewBinder<T extends AchievementAdapter.SentenceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_meaning, "field 'tvMeaning'");
    target.tvMeaning = (TextView) finder.castView(view, R.id.tv_meaning, "field 'tvMeaning'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMeaning = null;
  }
}
