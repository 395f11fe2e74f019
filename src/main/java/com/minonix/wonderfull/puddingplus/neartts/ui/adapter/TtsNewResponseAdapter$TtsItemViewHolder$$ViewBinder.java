/*
 * Links a flow-layout entry's views to its holder: bind finds the icon ImageView and the content
 * TextView by layout id and casts them into imVoiceFlag and tvContent, and unbind clears both
 * fields to null.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class TtsNewResponseAdapter$TtsItemViewHolder$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.neartts.ui.adapter.TtsNewResponseAdapter.TtsItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.im_voice_flag, "field 'imVoiceFlag'");
        target.imVoiceFlag = (ImageView) finder.castView(view, R.id.im_voice_flag, "field 'imVoiceFlag'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the holder's references to the entry's views.
        target.imVoiceFlag = null;
        target.tvContent = null;
    }
}
