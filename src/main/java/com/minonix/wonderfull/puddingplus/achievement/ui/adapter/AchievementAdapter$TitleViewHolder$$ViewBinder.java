/*
 * Binds the title row of AchievementAdapter.TitleViewHolder, then nulls all five fields in unbind.
 * The fields are the title text, the tv_all text, the icon, and two plain views named view1 and
 * view2. The adapter puts the same click listener and item tag on tv_all, view1 and view2, so the
 * title layout must contain all three.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementAdapter$TitleViewHolder$$ViewBinder<T extends AchievementAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = (TextView) finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
    target.imIcon = (ImageView) finder.castView(view, R.id.im_icon, "field 'imIcon'");
    // view1 and view2 are declared as plain Views, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAll = null;
    target.imIcon = null;
    target.view1 = null;
    target.view2 = null;
  }
}
