/*
 * Connects the sample story screen's fourteen view fields to their views by id, and sends taps on
 * the play/stop image to the activity's onViewClick. bind fills each field with a required,
 * type-cast view, so an absent id stops binding with an error that names the field. unbind sets
 * the same fourteen fields back to null and leaves the play/stop listener attached.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class SampleStoryActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.interactivestory.ui.activity.SampleStoryActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Views are looked up in the order below. The first failed lookup ends binding, which leaves
     * the later fields unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_one, "field 'tvTitleOne'");
        target.tvTitleOne = finder.castView(view, R.id.tv_title_one, "field 'tvTitleOne'");
        view = finder.findRequiredView(source, R.id.tv_content_one, "field 'tvContentOne'");
        target.tvContentOne = finder.castView(view, R.id.tv_content_one, "field 'tvContentOne'");
        view = finder.findRequiredView(source, R.id.tv_title_two, "field 'tvTitleTwo'");
        target.tvTitleTwo = finder.castView(view, R.id.tv_title_two, "field 'tvTitleTwo'");
        view = finder.findRequiredView(source, R.id.tv_content_two, "field 'tvContentTwo'");
        target.tvContentTwo = finder.castView(view, R.id.tv_content_two, "field 'tvContentTwo'");
        view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
        target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        // One lookup serves both the field and the click handler, which is why the description
        // names both. The same view object then receives the listener.
        view = finder.findRequiredView(source, R.id.iv_play_stop, "field 'ivPlayStop' and method 'onViewClick'");
        target.ivPlayStop = finder.castView(view, R.id.iv_play_stop, "field 'ivPlayStop'");
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still
        // pending, so only one of them reaches onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                target.onViewClick(clickedView);
            }
        });
        // The remaining lookups only fill fields; none of these views gets a listener.
        view = finder.findRequiredView(source, R.id.iv_story_content, "field 'ivStoryContent'");
        target.ivStoryContent = finder.castView(view, R.id.iv_story_content, "field 'ivStoryContent'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_degree, "field 'tvDegree'");
        target.tvDegree = finder.castView(view, R.id.tv_degree, "field 'tvDegree'");
        view = finder.findRequiredView(source, R.id.scroll_content, "field 'scrollContent'");
        target.scrollContent = finder.castView(view, R.id.scroll_content, "field 'scrollContent'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
        target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
    }

    /**
     * After unbind every view field is null, so no view updates may run on the activity past this
     * point.
     */
    @Override public void unbind(T target) {
        target.tvTitleOne = null;
        target.tvContentOne = null;
        target.tvTitleTwo = null;
        target.tvContentTwo = null;
        target.ivContent = null;
        target.tvTime = null;
        target.ivPlayStop = null;
        target.ivStoryContent = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvDegree = null;
        target.scrollContent = null;
        target.emptyLayout = null;
        target.errorMsg = null;
    }
}
