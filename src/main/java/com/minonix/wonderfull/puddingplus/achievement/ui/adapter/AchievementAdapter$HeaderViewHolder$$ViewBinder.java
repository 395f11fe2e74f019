/*
 * Fills the five view fields of an AchievementAdapter.HeaderViewHolder from its item view, and
 * clears them again in unbind. ButterKnife.bind in the holder's constructor leads to bind here.
 * bind looks up each id under source and casts the view to the field's type. The quoted field name
 * goes into the error raised when a view is missing or has the wrong type.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AchievementAdapter$HeaderViewHolder$$ViewBinder<T extends AchievementAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the header layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = (ImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_baby, "field 'tvBaby'");
    target.tvBaby = (TextView) finder.castView(view, R.id.tv_baby, "field 'tvBaby'");
    view = finder.findRequiredView(source, R.id.tv_star, "field 'tvStar'");
    target.tvStar = (TextView) finder.castView(view, R.id.tv_star, "field 'tvStar'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = (TextView) finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = (TextView) finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
  }

  @Override public void unbind(T target) {
    target.ivPicture = null;
    target.tvBaby = null;
    target.tvStar = null;
    target.tvLevel = null;
    target.tvDescribe = null;
  }
}
