/*
 * Binds the seven views of ConfigAfterActivity: each id is looked up as a required view and cast
 * to the field's declared type. That is ImageView for the light, the pudding and the four stars,
 * and TextView for the button. unbind sets all seven fields back to null.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ConfigAfterActivity$$ViewBinder<T extends ConfigAfterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, so every id here must exist in the layout the
    // activity uses; the description string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.light, "field 'light'");
    target.light = finder.castView(view, R.id.light, "field 'light'");
    view = finder.findRequiredView(source, R.id.pudding, "field 'pudding'");
    target.pudding = finder.castView(view, R.id.pudding, "field 'pudding'");
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.star4, "field 'star4'");
    target.star4 = finder.castView(view, R.id.star4, "field 'star4'");
    view = finder.findRequiredView(source, R.id.btn_config_comp, "field 'btnConfigComp'");
    target.btnConfigComp = finder.castView(view, R.id.btn_config_comp, "field 'btnConfigComp'");
  }

  @Override public void unbind(T target) {
    target.light = null;
    target.pudding = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.btnConfigComp = null;
  }
}
