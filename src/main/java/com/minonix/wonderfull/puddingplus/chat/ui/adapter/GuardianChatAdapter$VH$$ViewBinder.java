/*
 * ButterKnife view binder for GuardianChatAdapter.VH. bind looks up each required view by id in
 * the row and casts it into the holder field, and unbind nulls the same three fields. The iv_pic
 * field is filled from R.id.iv_guardian, so its error label names the field rather than the id.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuardianChatAdapter$VH$$ViewBinder<T extends GuardianChatAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.iv_guardian, "field 'iv_pic'");
    target.iv_pic = (CircleImageView) finder.castView(view, R.id.iv_guardian, "field 'iv_pic'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_content = null;
    target.iv_pic = null;
  }
}
