/*
 * Binds each view field of GrowthPlanActivity to its layout view and sets up click handling, then
 * clears those fields again. bind looks up each id in the source through the Finder, casts the
 * view to the field's type and stores it on the target. Four views (back, share, settings and
 * avatar) also get a listener that forwards to target.onViewClick, which switches on the clicked
 * id. unbind nulls the same nineteen fields, and bind must run before the activity reads any of
 * them.
 */
package com.minonix.wonderfull.puddingplus.growthplan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.RadarChart;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;

/**
 * The type parameter lets this binder fill any subclass of GrowthPlanActivity, since it only
 * touches fields and the onViewClick method declared there.
 */
public class GrowthPlanActivity$$ViewBinder<T extends GrowthPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as an activity, a view or a dialog, and target
   * receives the results. The local view is reused for each lookup and only matters until the next
   * assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field and method, if the id is not in the layout.
    // A layout without im_back therefore fails here instead of leaving a null field, and castView
    // then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.im_back, "field 'mImBack' and method 'onViewClick'");
    target.mImBack = finder.castView(view, R.id.im_back, "field 'mImBack'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable step has
    // run on the main thread, so a fast double tap reaches onViewClick once. doClick receives the
    // tapped view, whose id onViewClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.im_share, "field 'mShareBtn' and method 'onViewClick'");
    target.mShareBtn = finder.castView(view, R.id.im_share, "field 'mShareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_icon, "field 'settingIcon' and method 'onViewClick'");
    target.settingIcon = finder.castView(view, R.id.setting_icon, "field 'settingIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // From here on, views without a listener are only looked up and cast, and a missing id still
    // throws.
    view = finder.findRequiredView(source, R.id.ll_radar, "field 'mLlRadar'");
    target.mLlRadar = finder.castView(view, R.id.ll_radar, "field 'mLlRadar'");
    view = finder.findRequiredView(source, R.id.radarchart, "field 'mRadarChart'");
    target.mRadarChart = finder.castView(view, R.id.radarchart, "field 'mRadarChart'");
    view = finder.findRequiredView(source, R.id.my_scroll, "field 'myScroll'");
    target.myScroll = finder.castView(view, R.id.my_scroll, "field 'myScroll'");
    view = finder.findRequiredView(source, R.id.ll_resource, "field 'mLlResource'");
    target.mLlResource = finder.castView(view, R.id.ll_resource, "field 'mLlResource'");
    view = finder.findRequiredView(source, R.id.tv_growth_special, "field 'mTvSpecial'");
    target.mTvSpecial = finder.castView(view, R.id.tv_growth_special, "field 'mTvSpecial'");
    view = finder.findRequiredView(source, R.id.tv_earyly_edu, "field 'mTvEarlyEdu'");
    target.mTvEarlyEdu = finder.castView(view, R.id.tv_earyly_edu, "field 'mTvEarlyEdu'");
    view = finder.findRequiredView(source, R.id.tv_radar_tes, "field 'mTvRadarDes'");
    target.mTvRadarDes = finder.castView(view, R.id.tv_radar_tes, "field 'mTvRadarDes'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    // The avatar is both a field and a click target, and onViewClick sends it down the same branch
    // as the settings icon.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mCircleImageAvatar' and method 'onViewClick'");
    target.mCircleImageAvatar = finder.castView(view, R.id.profile_image, "field 'mCircleImageAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_growth_plan, "field 'mLlGrowthPlan'");
    target.mLlGrowthPlan = finder.castView(view, R.id.ll_growth_plan, "field 'mLlGrowthPlan'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.tv_des_info, "field 'babyDesInfoTextView'");
    target.babyDesInfoTextView = finder.castView(view, R.id.tv_des_info, "field 'babyDesInfoTextView'");
    view = finder.findRequiredView(source, R.id.growth_play_baby_bg, "field 'babyInfoBg'");
    target.babyInfoBg = finder.castView(view, R.id.growth_play_baby_bg, "field 'babyInfoBg'");
    view = finder.findRequiredView(source, R.id.plan_check_group, "field 'checkGroup'");
    target.checkGroup = finder.castView(view, R.id.plan_check_group, "field 'checkGroup'");
  }

  /**
   * Nulls the same fields that bind filled, so the activity no longer references its views. The
   * click listeners stay on the views, and calling this without an earlier bind only writes nulls.
   */
  @Override public void unbind(T target) {
    target.mImBack = null;
    target.mShareBtn = null;
    target.settingIcon = null;
    target.mLlRadar = null;
    target.mRadarChart = null;
    target.myScroll = null;
    target.mLlResource = null;
    target.mTvSpecial = null;
    target.mTvEarlyEdu = null;
    target.mTvRadarDes = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mCircleImageAvatar = null;
    target.mLlGrowthPlan = null;
    target.emptyLayout = null;
    target.errorMsg = null;
    target.babyDesInfoTextView = null;
    target.babyInfoBg = null;
    target.checkGroup = null;
  }
}
