/*
 * Connects NotBabyStirViewHolder's layout, image and description fields to their ids in a row
 * view, and nulls them on unbind.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class NotBabyStirViewHolder$$ViewBinder<T extends NotBabyStirViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView and castView throw, naming the quoted field, if an id is missing or its view
   * is of another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_not_baby, "field 'rlNotBaby'");
    target.rlNotBaby = finder.castView(view, R.id.rl_not_baby, "field 'rlNotBaby'");
    view = finder.findRequiredView(source, R.id.bsn_image, "field 'bsnImage'");
    target.bsnImage = finder.castView(view, R.id.bsn_image, "field 'bsnImage'");
    view = finder.findRequiredView(source, R.id.bsn_describe, "field 'bsnDescribe'");
    target.bsnDescribe = finder.castView(view, R.id.bsn_describe, "field 'bsnDescribe'");
  }

  /**
   * Clears every bound reference so the views are not held through the holder.
   */
  @Override public void unbind(T target) {
    target.rlNotBaby = null;
    target.bsnImage = null;
    target.bsnDescribe = null;
  }
}
