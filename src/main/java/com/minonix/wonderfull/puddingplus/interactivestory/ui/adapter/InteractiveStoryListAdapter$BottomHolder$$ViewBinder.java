/*
 * Fills a BottomHolder's progress bar and status text by looking each view up by resource id in
 * the inflated row. ButterKnife's findRequiredView throws if a view is missing. unbind drops both
 * references.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class InteractiveStoryListAdapter$BottomHolder$$ViewBinder<T extends InteractiveStoryListAdapter.BottomHolder> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name only appears in the error message that ButterKnife raises when the
        // id is absent or the view has the wrong type.
        target.progressLoad = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_load, "field 'progressLoad'"), R.id.progress_load, "field 'progressLoad'");
        target.tvValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'"), R.id.tv_value, "field 'tvValue'");
    }

    @Override
    public void unbind(T target) {
        target.progressLoad = null;
        target.tvValue = null;
    }
}
