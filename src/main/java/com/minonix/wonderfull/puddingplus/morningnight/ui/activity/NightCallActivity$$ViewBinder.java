/*
 * Binds NightCallActivity's layout views to its fields and sends clicks on the two alarm rows to
 * onViewClick, then clears those fields again on unbind. bind needs the layout to already exist in
 * source, and unbind drops the view references so the activity no longer holds them.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class NightCallActivity$$ViewBinder<T extends NightCallActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Both alarm rows are required: findRequiredView fails with the given description if the
        // id is absent, and the same view local is reused for the second row.
        View view; view = (View) finder.findRequiredView(source, R.id.rl_no_wake_up, "field 'mNoAlarm' and method 'onViewClick'");
        target.mNoAlarm = (View) view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_has_wake_up, "field 'mHasAlarm' and method 'onViewClick'");
        target.mHasAlarm = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // castView checks the found view against the field's type and names the field when they
        // don't match.
        target.mTvTimer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_alarm_time, "field 'mTvTimer'"), R.id.tv_alarm_time, "field 'mTvTimer'");
        target.mTvWeek = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_week, "field 'mTvWeek'"), R.id.tv_week, "field 'mTvWeek'");
        target.mViewPage = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpage, "field 'mViewPage'"), R.id.viewpage, "field 'mViewPage'");
        target.tvNotWake = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_not_wake, "field 'tvNotWake'"), R.id.tv_not_wake, "field 'tvNotWake'");
        target.ivLoading = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'"), R.id.iv_loading, "field 'ivLoading'");
    }

    @Override
    public void unbind(T target) {
        target.mNoAlarm = null;
        target.mHasAlarm = null;
        target.mTvTimer = null;
        target.mTvWeek = null;
        target.mViewPage = null;
        target.tvNotWake = null;
        target.ivLoading = null;
    }
}
