/*
 * Fills the activity's view fields from its layout and wires its three buttons to one click
 * handler, following ButterKnife's ViewBinder contract: bind looks up and assigns each field by
 * id, and unbind clears them. Each lookup uses the required form, so a view absent from the layout
 * makes bind fail with the quoted field description instead of leaving a null field behind.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class ConfigWifiFourthActivity$$ViewBinder<T extends ConfigWifiFourthActivity> implements ButterKnife.ViewBinder<T> {

   @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // mAnimGroup1 and mAnim1 are declared as plain View, so they need no castView; every later
        // field goes through castView to match its ImageView or TextView type.
        target.mAnimGroup1 = finder.findRequiredView(source, R.id.anim_rl1, "field 'mAnimGroup1'");
        target.mAnim1 = finder.findRequiredView(source, R.id.anim1, "field 'mAnim1'");
        target.mAnim2 = finder.castView(finder.findRequiredView(source, R.id.anim2, "field 'mAnim2'"), R.id.anim2, "field 'mAnim2'");
        target.mAnim3 = finder.castView(finder.findRequiredView(source, R.id.anim3, "field 'mAnim3'"), R.id.anim3, "field 'mAnim3'");
        target.mAnim4 = finder.castView(finder.findRequiredView(source, R.id.anim4, "field 'mAnim4'"), R.id.anim4, "field 'mAnim4'");
        target.mAnim41 = finder.castView(finder.findRequiredView(source, R.id.anim41, "field 'mAnim41'"), R.id.anim41, "field 'mAnim41'");
        target.mAnim5 = finder.castView(finder.findRequiredView(source, R.id.anim5, "field 'mAnim5'"), R.id.anim5, "field 'mAnim5'");
        target.mTips1 = finder.castView(finder.findRequiredView(source, R.id.tips_tv1, "field 'mTips1'"), R.id.tips_tv1, "field 'mTips1'");
        target.mTips2 = finder.castView(finder.findRequiredView(source, R.id.tips_tv2, "field 'mTips2'"), R.id.tips_tv2, "field 'mTips2'");

        // This one view serves both as the mBtnReady field and as the click source, which is why
        // its description names the field and onViewClick together.
        View view = finder.findRequiredView(source, R.id.btn_ready, "field 'mBtnReady' and method 'onViewClick'");
        target.mBtnReady = finder.castView(view, R.id.btn_ready, "field 'mBtnReady'");
        // The debouncing listener filters rapid repeat taps, so a quick double tap reaches
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClick'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.butn_resend, "field 'mBtnResend' and method 'onViewClick'");
        target.mBtnResend = finder.castView(view, R.id.butn_resend, "field 'mBtnResend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared, so the activity must not touch these views after
        // unbind until bind runs again.
        target.mAnimGroup1 = null;
        target.mAnim1 = null;
        target.mAnim2 = null;
        target.mAnim3 = null;
        target.mAnim4 = null;
        target.mAnim41 = null;
        target.mAnim5 = null;
        target.mTips1 = null;
        target.mTips2 = null;
        target.mBtnReady = null;
        target.mBtnNext = null;
        target.mBtnResend = null;
    }

}
