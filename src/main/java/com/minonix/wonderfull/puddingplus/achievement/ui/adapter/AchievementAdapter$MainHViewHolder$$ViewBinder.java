/*
 * Binds the LinearLayout that AchievementAdapter.MainHViewHolder stacks sentence rows into, and
 * clears it in unbind. The lookup is required, so the sentence container layout must hold a
 * LinearLayout with id linear_layout.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementAdapter$MainHViewHolder$$ViewBinder<T extends AchievementAdapter.MainHViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_layout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.linear_layout, "field 'linearLayout'");
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
  }
}
