/*
 * Assigns a ChatListAdapter's seven view fields from views found in a row and clears them again.
 * For each id, bind asks the finder for a required view, which fails with the quoted field
 * description if it is absent, then casts the view to the field's type. unbind sets the same seven
 * fields to null.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ChatListAdapter$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.chat.ui.adapter.ChatListAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply'");
    target.ll_reply = finder.castView(view, R.id.ll_reply, "field 'll_reply'");
    // Several ids differ from their field names, as here and with iv_senior and tv_senior_name, so
    // the message names the field rather than the id.
    view = finder.findRequiredView(source, R.id.tv_dasom_ask, "field 'tv_ask'");
    target.tv_ask = finder.castView(view, R.id.tv_dasom_ask, "field 'tv_ask'");
    view = finder.findRequiredView(source, R.id.iv_senior, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_senior, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_answer_time, "field 'tv_answer_time'");
    target.tv_answer_time = finder.castView(view, R.id.tv_answer_time, "field 'tv_answer_time'");
    view = finder.findRequiredView(source, R.id.tv_senior_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_senior_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.btn_answer, "field 'btn_answer'");
    target.btn_answer = finder.castView(view, R.id.btn_answer, "field 'btn_answer'");
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btn_play'");
    target.btn_play = finder.castView(view, R.id.btn_play, "field 'btn_play'");
  }

  @Override public void unbind(T target) {
    // The fields are cleared in the same order that bind sets them.
    target.ll_reply = null;
    target.tv_ask = null;
    target.iv_pic = null;
    target.tv_answer_time = null;
    target.tv_name = null;
    target.btn_answer = null;
    target.btn_play = null;
  }
}
