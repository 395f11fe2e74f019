/*
 * Connects a HomePageLeftFragment to the views of its layout. bind looks up each required id in
 * source through the finder, casts the view to the declared field type and stores it on the
 * target. The two clickable rows also get click listeners that forward to target.onViewClick, so
 * one handler serves both rows by switching on the view id. unbind nulls the same fields, so bind
 * must run before any of them is read.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class HomePageLeftFragment$$ViewBinder<T extends HomePageLeftFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its quoted description when the id is absent from
   * source, so binding stops at the first missing id. castView uses the same description when the
   * view has a different type than the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homepage_left_my, "field 'homepageLeftMy'");
    target.homepageLeftMy = finder.castView(view, R.id.homepage_left_my, "field 'homepageLeftMy'");
    view = finder.findRequiredView(source, R.id.homepage_left_rl_my, "field 'mUserCenterView'");
    target.mUserCenterView = finder.castView(view, R.id.homepage_left_rl_my, "field 'mUserCenterView'");
    view = finder.findRequiredView(source, R.id.homepage_left_gallery, "field 'homepageLeftGallery'");
    target.homepageLeftGallery = finder.castView(view, R.id.homepage_left_gallery, "field 'homepageLeftGallery'");
    view = finder.findRequiredView(source, R.id.homepage_left_rl_gallery, "field 'mPuddingGalleryView'");
    target.mPuddingGalleryView  = finder.castView(view, R.id.homepage_left_rl_gallery, "field 'mPuddingGalleryView'");
    view = finder.findRequiredView(source, R.id.homepage_left_suggest, "field 'homepageLeftSuggest'");
    target.homepageLeftSuggest = finder.castView(view, R.id.homepage_left_suggest, "field 'homepageLeftSuggest'");
    view = finder.findRequiredView(source, R.id.homepage_left_rl_suggest, "field 'mSuggestView'");
    target.mSuggestView = finder.castView(view, R.id.homepage_left_rl_suggest, "field 'mSuggestView'");
    view = finder.findRequiredView(source, R.id.homepage_left_about, "field 'homepageLeftAbout'");
    target.homepageLeftAbout = finder.castView(view, R.id.homepage_left_about, "field 'homepageLeftAbout'");
    view = finder.findRequiredView(source, R.id.homepage_left_rl_about, "field 'mAboutView'");
    target.mAboutView = finder.castView(view, R.id.homepage_left_rl_about, "field 'mAboutView'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mImAvatar'");
    target.mImAvatar = finder.castView(view, R.id.avatar, "field 'mImAvatar'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_account, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    // The description names both the field and the click method, because this one looked-up view
    // feeds the field below and the listener after it.
    view = finder.findRequiredView(source, R.id.ll_my_account, "field 'mLlMyAccount' and method 'onViewClick'");
    target.mLlMyAccount = finder.castView(view, R.id.ll_my_account, "field 'mLlMyAccount'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // target is final so the anonymous listener can capture it; the clicked view is passed on
        // so its id selects the action.
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_pudding, "field 'mAddMasterView' and method 'onViewClick'");
    target.mAddMasterView = finder.castView(view, R.id.ll_add_pudding, "field 'mAddMasterView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.homepage_left_lv, "field 'mHomePageLeftLv'");
    target.mHomePageLeftLv = finder.castView(view, R.id.homepage_left_lv, "field 'mHomePageLeftLv'");
  }

  /**
   * Clears every field set in bind, in the same order, so the fragment holds no view references
   * after unbinding. The listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.homepageLeftMy = null;
    target.mUserCenterView = null;
    target.homepageLeftGallery = null;
    target.mPuddingGalleryView  = null;
    target.homepageLeftSuggest = null;
    target.mSuggestView = null;
    target.homepageLeftAbout = null;
    target.mAboutView = null;
    target.mImAvatar = null;
    target.mTvUsername = null;
    target.arrow = null;
    target.mLlMyAccount = null;
    target.mAddMasterView = null;
    target.mHomePageLeftLv = null;
  }
}
