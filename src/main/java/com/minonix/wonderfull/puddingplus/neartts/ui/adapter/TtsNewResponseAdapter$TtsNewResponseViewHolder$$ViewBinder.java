/*
 * Links a topic row's views to its holder. bind finds the title TextView, the FlowLayout and the
 * title ImageView by layout id, casting each to its field's type and passing the field name for
 * error reporting. unbind resets all three fields to null.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.FlowLayout;

public class TtsNewResponseAdapter$TtsNewResponseViewHolder$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.neartts.ui.adapter.TtsNewResponseAdapter.TtsNewResponseViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
        // The cast targets the app's own FlowLayout, so the row layout must use that class for
        // this id.
        target.flowLayout = (FlowLayout) finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
        view = finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
        target.imTitle = (ImageView) finder.castView(view, R.id.im_title, "field 'imTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.flowLayout = null;
        target.imTitle = null;
    }
}
