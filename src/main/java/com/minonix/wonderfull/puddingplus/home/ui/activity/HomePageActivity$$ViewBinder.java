/*
 * Connects the home screen's layout to HomePageActivity by filling eight view fields and sending
 * clicks on eight views to its single onViewClick handler. bind looks up each view by resource id
 * in the given source, casts it to the field's type and stores it on the target. For clickable
 * views it also attaches a listener that forwards the clicked view to onViewClick, where the view
 * id decides the action. unbind clears the same eight fields so the activity stops pointing at its
 * views once they are torn down.
 */
package com.minonix.wonderfull.puddingplus.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.relex.circleindicator.CircleIndicator;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails here with an
   * error naming the field or method. A missing view never leaves a null field behind. The text
   * arguments exist only to make that error readable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homepage_pudding_name, "field 'mHomepagePuddingName'");
    target.mHomepagePuddingName = finder.castView(view, R.id.homepage_pudding_name, "field 'mHomepagePuddingName'");
    view = finder.findRequiredView(source, R.id.id_bg_home_pudding_rl, "field 'mHomepageTopBg'");
    target.mHomepageTopBg = finder.castView(view, R.id.id_bg_home_pudding_rl, "field 'mHomepageTopBg'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_subTitle, "field 'tv_subtitle'");
    target.tv_subtitle = finder.castView(view, R.id.tv_subTitle, "field 'tv_subtitle'");
    // btn_detail is both a field and a click target, so the listener is attached to the same view
    // object that was just cast. This must happen before the local variable is reused for the next
    // id.
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onViewClick'");
    target.btn_detail = finder.castView(view, R.id.btn_detail, "field 'btn_detail'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while the previous one is
    // still being handled. A quick double tap therefore does not start the same screen twice.
    // Every listener here funnels into target.onViewClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic' and method 'onViewClick'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // From here on the bindings are method-only. No field is stored, so these views are not
    // cleared in unbind.
    view = finder.findRequiredView(source, R.id.homepage_more, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_videoCall, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_talk_friend, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_setting, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_messenger, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only fields are nulled here. The click listeners stay on the views, which are released
   * together with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mHomepagePuddingName = null;
    target.mHomepageTopBg = null;
    target.rootContainer = null;
    target.viewPager = null;
    target.tv_subtitle = null;
    target.btn_detail = null;
    target.iv_pic = null;
    target.indicator = null;
  }
}
