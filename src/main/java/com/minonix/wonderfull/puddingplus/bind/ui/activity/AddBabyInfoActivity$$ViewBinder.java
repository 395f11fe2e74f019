/*
 * Connects the views of the baby-info screen to their fields on AddBabyInfoActivity and sends
 * clicks from eight of them to the activity's onViewClick. bind looks up each id in source through
 * the finder, casts the view to its field's type and stores it, adding a click listener where one
 * is declared. unbind sets the same eleven fields back to null. bind must run before the activity
 * reads any of these fields.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;

public class AddBabyInfoActivity$$ViewBinder<T extends AddBabyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the given description when the id is
   * absent. A layout missing any of these views fails here rather than leaving a null field
   * behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_back, "field 'butnLeft' and method 'onViewClick'");
    target.butnLeft = (ImageView) finder.castView(view, R.id.im_back, "field 'butnLeft'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The title and the name field get no listener because the activity does not handle clicks on
    // them.
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.baby_name, "field 'mBabyName'");
    target.mBabyName = (EditText) finder.castView(view, R.id.baby_name, "field 'mBabyName'");
    view = finder.findRequiredView(source, R.id.baby_birthday, "field 'mBabyBirthday' and method 'onViewClick'");
    target.mBabyBirthday = (TextView) finder.castView(view, R.id.baby_birthday, "field 'mBabyBirthday'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_boy, "field 'mLlBoy' and method 'onViewClick'");
    target.mLlBoy = (LinearLayout) finder.castView(view, R.id.ll_boy, "field 'mLlBoy'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_girl, "field 'mLlGirl' and method 'onViewClick'");
    target.mLlGirl = (LinearLayout) finder.castView(view, R.id.ll_girl, "field 'mLlGirl'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_finish, "field 'mButnFinish' and method 'onViewClick'");
    target.mButnFinish = (TextView) finder.castView(view, R.id.butn_finish, "field 'mButnFinish'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_skip, "field 'mButnSkip' and method 'onViewClick'");
    target.mButnSkip = (TextView) finder.castView(view, R.id.butn_skip, "field 'mButnSkip'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The field is typed as View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.tv_skip_line, "field 'mTvSkipLine'");
    target.mTvSkipLine = view;
    // The tv_name id fills mTvModifyBabyAvtar, and onViewClick handles it the same way as
    // profile_image.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvModifyBabyAvtar' and method 'onViewClick'");
    target.mTvModifyBabyAvtar = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvModifyBabyAvtar'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mBabyAvatar' and method 'onViewClick'");
    target.mBabyAvatar = (CircleImageView) finder.castView(view, R.id.profile_image, "field 'mBabyAvatar'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears exactly the eleven fields that bind set, so the activity no longer holds views from a
   * destroyed layout.
   */
  @Override public void unbind(T target) {
    target.butnLeft = null;
    target.title = null;
    target.mBabyName = null;
    target.mBabyBirthday = null;
    target.mLlBoy = null;
    target.mLlGirl = null;
    target.mButnFinish = null;
    target.mButnSkip = null;
    target.mTvSkipLine = null;
    target.mTvModifyBabyAvtar = null;
    target.mBabyAvatar = null;
  }
}
