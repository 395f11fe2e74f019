/*
 * Connects the views of the Wi-Fi sound-configuration third screen to the fields of a
 * ConfigWifiThirdActivity, and sends clicks on its three buttons to that activity's onViewClick.
 * bind looks up each id in the given source through the finder and stores the view in the matching
 * field. For each button it also installs a click listener. unbind later clears every field that
 * bind set, so bind must run before the activity touches these fields, and after unbind they are
 * all null.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class ConfigWifiThirdActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.soundbind.ui.activity.ConfigWifiThirdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the member, so a view missing from the layout fails
    // with a message that points at the right field, or at the field and method for buttons.
    view = finder.findRequiredView(source, R.id.anim_rl1, "field 'mAnimGroup1'");
    target.mAnimGroup1 = (View) view;
    view = finder.findRequiredView(source, R.id.anim1, "field 'mAnim1'");
    target.mAnim1 = (View) view;
    view = finder.findRequiredView(source, R.id.anim2, "field 'mAnim2'");
    // Fields typed narrower than View go through castView, which checks the view against that
    // type. Fields typed View just take the found view.
    target.mAnim2 = (ImageView) finder.castView(view, R.id.anim2, "field 'mAnim2'");
    view = finder.findRequiredView(source, R.id.anim3, "field 'mAnim3'");
    target.mAnim3 = (View) view;
    view = finder.findRequiredView(source, R.id.anim4, "field 'mAnim4'");
    target.mAnim4 = (ImageView) finder.castView(view, R.id.anim4, "field 'mAnim4'");
    view = finder.findRequiredView(source, R.id.anim5, "field 'mAnim5'");
    target.mAnim5 = (View) view;
    view = finder.findRequiredView(source, R.id.tips_tv1, "field 'mTips1'");
    target.mTips1 = (TextView) finder.castView(view, R.id.tips_tv1, "field 'mTips1'");
    view = finder.findRequiredView(source, R.id.tips_tv2, "field 'mTips2'");
    target.mTips2 = (TextView) finder.castView(view, R.id.tips_tv2, "field 'mTips2'");
    view = finder.findRequiredView(source, R.id.btn_ready, "field 'mBtnReady' and method 'onViewClick'");
    target.mBtnReady = (TextView) finder.castView(view, R.id.btn_ready, "field 'mBtnReady'");
    // The debouncing listener ignores rapid repeat clicks, then forwards to onViewClick, which
    // tells the three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_know, "field 'mBtnKnow' and method 'onViewClick'");
    target.mBtnKnow = (TextView) finder.castView(view, R.id.btn_know, "field 'mBtnKnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dont_know, "field 'mBtnDontKnow' and method 'onViewClick'");
    target.mBtnDontKnow = (TextView) finder.castView(view, R.id.btn_dont_know, "field 'mBtnDontKnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All eleven fields bound above are cleared here. The click listeners stay attached to the
    // views themselves.
    target.mAnimGroup1 = null;
    target.mAnim1 = null;
    target.mAnim2 = null;
    target.mAnim3 = null;
    target.mAnim4 = null;
    target.mAnim5 = null;
    target.mTips1 = null;
    target.mTips2 = null;
    target.mBtnReady = null;
    target.mBtnKnow = null;
    target.mBtnDontKnow = null;
  }
}
