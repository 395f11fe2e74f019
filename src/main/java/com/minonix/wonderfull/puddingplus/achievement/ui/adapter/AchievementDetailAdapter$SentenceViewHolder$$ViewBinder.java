/*
 * ButterKnife binder for the sentence-row holder: bind fills tvName and tvMeaning from the row's
 * tv_name and tv_meaning views, and unbind sets both fields back to null.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementDetailAdapter$SentenceViewHolder$$ViewBinder<T extends AchievementDetailAdapter.SentenceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the row
    // layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_meaning, "field 'tvMeaning'");
    target.tvMeaning = finder.castView(view, R.id.tv_meaning, "field 'tvMeaning'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMeaning = null;
  }
}
