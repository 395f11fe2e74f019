/*
 * Connects the activity's annotated fields to views in its inflated layout, then clears them
 * again. bind looks up each view by resource id through the supplied finder. Where a field is
 * typed ImageView or TextView, it casts the view first, then stores it on the target. The ready
 * button also gets a debounced click listener that forwards to the activity's onViewClick. unbind
 * sets the same seventeen fields back to null, so the target must not touch them after unbinding
 * until bind runs again.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Generic over T, so any subclass of the activity can be bound with the same field assignments.
 */
public class ConfigWifiFirstActivity$$ViewBinder<T extends ConfigWifiFirstActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reused local holds each looked-up view until it is cast or assigned.
        View view;
        // Every lookup is required: a missing id stops binding with the quoted field description
        // instead of leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.anim_rl1, "field 'mAnimGroup1'");
        target.mAnimGroup1 = view;
        view = (View) finder.findRequiredView(source, R.id.anim1, "field 'mAnim1'");
        target.mAnim1 = view;
        view = (View) finder.findRequiredView(source, R.id.anim2, "field 'mAnim2'");
        target.mAnim2 = view;
        view = (View) finder.findRequiredView(source, R.id.anim21, "field 'mAnim21'");
        target.mAnim21 = view;
        view = (View) finder.findRequiredView(source, R.id.anim22, "field 'mAnim22'");
        target.mAnim22 = view;
        view = (View) finder.findRequiredView(source, R.id.anim_rl2, "field 'mAnimGroup2'");
        target.mAnimGroup2 = view;
        view = (View) finder.findRequiredView(source, R.id.anim3, "field 'mAnim3'");
        target.mAnim3 = view;
        view = (View) finder.findRequiredView(source, R.id.anim4, "field 'mAnim4'");
        // castView is used only for fields typed narrower than View, so a view of the wrong type
        // fails here with the field name rather than later inside the activity.
        target.mAnim4 = (ImageView) finder.castView(view, R.id.anim4, "field 'mAnim4'");
        view = (View) finder.findRequiredView(source, R.id.anim5, "field 'mAnim5'");
        target.mAnim5 = (ImageView) finder.castView(view, R.id.anim5, "field 'mAnim5'");
        view = (View) finder.findRequiredView(source, R.id.anim6, "field 'mAnim6'");
        target.mAnim6 = view;
        view = (View) finder.findRequiredView(source, R.id.anim7, "field 'mAnim7'");
        target.mAnim7 = (ImageView) finder.castView(view, R.id.anim7, "field 'mAnim7'");
        view = (View) finder.findRequiredView(source, R.id.tips_ll, "field 'mTextLL1'");
        target.mTextLL1 = view;
        // The description names both the field and the click method because this one view serves
        // both bindings.
        view = (View) finder.findRequiredView(source, R.id.btn_ready, "field 'mBtnReady' and method 'onViewClick'");
        target.mBtnReady = (TextView) finder.castView(view, R.id.btn_ready, "field 'mBtnReady'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    // The debouncing base class filters out rapid repeated taps, so a quick double
                    // tap reaches onViewClick once.
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tips_tv1, "field 'mTvConnectPowerTip'");
        target.mTvConnectPowerTip = (TextView) finder.castView(view, R.id.tips_tv1, "field 'mTvConnectPowerTip'");
        view = (View) finder.findRequiredView(source, R.id.tips_tv2, "field 'mTvLongClickPowerTip'");
        target.mTvLongClickPowerTip = (TextView) finder.castView(view, R.id.tips_tv2, "field 'mTvLongClickPowerTip'");
        view = (View) finder.findRequiredView(source, R.id.tips_tv3, "field 'mTvWaiteImageTip'");
        target.mTvWaiteImageTip = (TextView) finder.castView(view, R.id.tips_tv3, "field 'mTvWaiteImageTip'");
        view = (View) finder.findRequiredView(source, R.id.tips_tv4, "field 'mTvEyeTip'");
        target.mTvEyeTip = (TextView) finder.castView(view, R.id.tips_tv4, "field 'mTvEyeTip'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field; the click listener set in bind stays attached to the button
        // view.
        target.mAnimGroup1 = null;
        target.mAnim1 = null;
        target.mAnim2 = null;
        target.mAnim21 = null;
        target.mAnim22 = null;
        target.mAnimGroup2 = null;
        target.mAnim3 = null;
        target.mAnim4 = null;
        target.mAnim5 = null;
        target.mAnim6 = null;
        target.mAnim7 = null;
        target.mTextLL1 = null;
        target.mBtnReady = null;
        target.mTvConnectPowerTip = null;
        target.mTvLongClickPowerTip = null;
        target.mTvWaiteImageTip = null;
        target.mTvEyeTip = null;
    }
}
