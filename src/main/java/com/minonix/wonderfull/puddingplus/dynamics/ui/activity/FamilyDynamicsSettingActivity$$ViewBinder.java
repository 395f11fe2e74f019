/*
 * Connects a FamilyDynamicsSettingActivity to its layout: bind looks up each required view by
 * resource id, casts it to the type of the matching field and stores it on the target. Four of
 * those views also get a click listener that forwards to target.onViewClick, where the id tells
 * them apart. unbind clears the same fifteen fields, so bind must run before the activity touches
 * its views, and the fields are null again after unbind.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Generic over T so that a subclass of the activity can be bound through the same code, since only
 * the fields and onViewClick it inherits are touched.
 */
public class FamilyDynamicsSettingActivity$$ViewBinder<T extends FamilyDynamicsSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * with the quoted description in the error, instead of leaving a null field to surface later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the cast and store right
    // after it, before the next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.enable_family_dynamics_tv, "field 'enableFamilyDynamicsTv'");
    target.enableFamilyDynamicsTv = (TextView) finder.castView(view, R.id.enable_family_dynamics_tv, "field 'enableFamilyDynamicsTv'");
    // The description names both the field and the method because this view is also wired to
    // onViewClick below, so an error message points at both uses.
    view = (View) finder.findRequiredView(source, R.id.switch_enable_family_dynamics, "field 'mSwitchEnableFamilyDynamics' and method 'onViewClick'");
    target.mSwitchEnableFamilyDynamics = (ImageView) finder.castView(view, R.id.switch_enable_family_dynamics, "field 'mSwitchEnableFamilyDynamics'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.enable_dynamics_push_tv, "field 'enableDynamicsPushTv'");
    target.enableDynamicsPushTv = (TextView) finder.castView(view, R.id.enable_dynamics_push_tv, "field 'enableDynamicsPushTv'");
    view = (View) finder.findRequiredView(source, R.id.switch_enable_dynamics_push, "field 'mSwitchEnableDynamicsPush' and method 'onViewClick'");
    target.mSwitchEnableDynamicsPush = (ImageView) finder.castView(view, R.id.switch_enable_dynamics_push, "field 'mSwitchEnableDynamicsPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.setting_rl2, "field 'mSettingRl2'");
    target.mSettingRl2 = (RelativeLayout) finder.castView(view, R.id.setting_rl2, "field 'mSettingRl2'");
    view = (View) finder.findRequiredView(source, R.id.dynamics_mode_tv, "field 'dynamicsModeTv'");
    target.dynamicsModeTv = (TextView) finder.castView(view, R.id.dynamics_mode_tv, "field 'dynamicsModeTv'");
    view = (View) finder.findRequiredView(source, R.id.dynamics_mode_iv1, "field 'mPicMode'");
    target.mPicMode = (ImageView) finder.castView(view, R.id.dynamics_mode_iv1, "field 'mPicMode'");
    // Id setting_ll31 is stored in mSettingLl1; onViewClick later switches on the id, not on the
    // field.
    view = (View) finder.findRequiredView(source, R.id.setting_ll31, "field 'mSettingLl1' and method 'onViewClick'");
    target.mSettingLl1 = (LinearLayout) finder.castView(view, R.id.setting_ll31, "field 'mSettingLl1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dynamics_mode_iv2, "field 'mVideoMode'");
    target.mVideoMode = (ImageView) finder.castView(view, R.id.dynamics_mode_iv2, "field 'mVideoMode'");
    view = (View) finder.findRequiredView(source, R.id.setting_ll32, "field 'mSettingLl2' and method 'onViewClick'");
    target.mSettingLl2 = (LinearLayout) finder.castView(view, R.id.setting_ll32, "field 'mSettingLl2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.setting_rl3, "field 'mSettingRl3'");
    target.mSettingRl3 = (RelativeLayout) finder.castView(view, R.id.setting_rl3, "field 'mSettingRl3'");
    // Stored as a plain View with no cast, because the field is declared as View and only its
    // visibility is changed.
    view = (View) finder.findRequiredView(source, R.id.setting_lin2, "field 'mSettingLine2'");
    target.mSettingLine2 = view;
    view = (View) finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = (LinearLayout) finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  /**
   * Only the field references are cleared; listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.enableFamilyDynamicsTv = null;
    target.mSwitchEnableFamilyDynamics = null;
    target.enableDynamicsPushTv = null;
    target.mSwitchEnableDynamicsPush = null;
    target.mSettingRl2 = null;
    target.dynamicsModeTv = null;
    target.mPicMode = null;
    target.mSettingLl1 = null;
    target.mVideoMode = null;
    target.mSettingLl2 = null;
    target.mSettingRl3 = null;
    target.mSettingLine2 = null;
    target.rootContainer = null;
    target.scrollView = null;
    target.rootView = null;
  }
}
