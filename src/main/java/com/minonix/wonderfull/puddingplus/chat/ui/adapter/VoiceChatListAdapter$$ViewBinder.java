/*
 * Connects a VoiceChatListAdapter's widget fields to the views of one inflated row, and later
 * clears them. bind looks up each id in the source view and casts it to the field's type. unbind
 * sets the same seven fields back to null. The adapter's getView calls ButterKnife.bind for every
 * row it fills, which runs bind.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VoiceChatListAdapter$$ViewBinder<T extends VoiceChatListAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the row, findRequiredView throws an exception that names the quoted
    // field. If the view has another type, castView fails the same way. Some ids and field names
    // differ, such as tv_dasom_ask feeding tv_ask.
    view = (View) finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply'");
    target.ll_reply = (LinearLayout) finder.castView(view, R.id.ll_reply, "field 'll_reply'");
    view = (View) finder.findRequiredView(source, R.id.tv_dasom_ask, "field 'tv_ask'");
    target.tv_ask = (TextView) finder.castView(view, R.id.tv_dasom_ask, "field 'tv_ask'");
    view = (View) finder.findRequiredView(source, R.id.iv_senior, "field 'iv_pic'");
    target.iv_pic = (CircleImageView) finder.castView(view, R.id.iv_senior, "field 'iv_pic'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer_time, "field 'tv_answer_time'");
    target.tv_answer_time = (TextView) finder.castView(view, R.id.tv_answer_time, "field 'tv_answer_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_senior_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_senior_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.btn_answer, "field 'btn_answer'");
    target.btn_answer = (TextView) finder.castView(view, R.id.btn_answer, "field 'btn_answer'");
    view = (View) finder.findRequiredView(source, R.id.btn_play, "field 'btn_play'");
    target.btn_play = (ImageView) finder.castView(view, R.id.btn_play, "field 'btn_play'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the adapter from holding the last row's views after unbinding.
    target.ll_reply = null;
    target.tv_ask = null;
    target.iv_pic = null;
    target.tv_answer_time = null;
    target.tv_name = null;
    target.btn_answer = null;
    target.btn_play = null;
  }
}
