/*
 * Binds the FlowLayout that AchievementAdapter.MainViewHolder fills with word or listen child
 * rows, and nulls it in unbind. The cast is to the app's own FlowLayout class, so the view with id
 * flow_layout must be of that class.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.FlowLayout;

public class AchievementAdapter$MainViewHolder$$ViewBinder<T extends AchievementAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = (FlowLayout) finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
  }

  @Override public void unbind(T target) {
    target.flowLayout = null;
  }
}
