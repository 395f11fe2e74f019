/*
 * Finds the required view with id image in the source, casts it to LinearLayout and stores it in
 * the activity's mContainer field. unbind sets that field back to null.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class CropImageActivity$$ViewBinder<T extends CropImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image, "field 'mContainer'");
    target.mContainer = (LinearLayout) finder.castView(view, R.id.image, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
  }
}
