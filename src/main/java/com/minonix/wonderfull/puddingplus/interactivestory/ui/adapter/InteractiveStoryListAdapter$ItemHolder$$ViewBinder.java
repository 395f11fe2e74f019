/*
 * Connects the ten views of a story row to an ItemHolder's fields. bind looks each one up by id in
 * the row view and casts it to the field's type, and the quoted name is used in the error thrown
 * when a view is missing. unbind sets every field back to null. After that, any adapter code that
 * reads these fields would hit null until bind runs again.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class InteractiveStoryListAdapter$ItemHolder$$ViewBinder<T extends InteractiveStoryListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line follows the same lookup, cast and assign pattern, so adding a view to the row
        // layout means adding a matching line here and a matching null assignment in unbind.
        target.llItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_item, "field 'llItem'"), R.id.ll_item, "field 'llItem'");
        target.ivContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'"), R.id.iv_content, "field 'ivContent'");
        target.ivPlayStop = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_play_stop, "field 'ivPlayStop'"), R.id.iv_play_stop, "field 'ivPlayStop'");
        target.rlAgeBackground = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_age_background, "field 'rlAgeBackground'"), R.id.rl_age_background, "field 'rlAgeBackground'");
        target.ivPlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'"), R.id.iv_play, "field 'ivPlay'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvDegree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_degree, "field 'tvDegree'"), R.id.tv_degree, "field 'tvDegree'");
    }

    @Override
    public void unbind(T target) {
        // All ten fields are cleared so the holder no longer keeps references to the row's views.
        target.llItem = null;
        target.ivContent = null;
        target.ivPlayStop = null;
        target.rlAgeBackground = null;
        target.ivPlay = null;
        target.tvTitle = null;
        target.tvAge = null;
        target.tvTime = null;
        target.tvContent = null;
        target.tvDegree = null;
    }
}
