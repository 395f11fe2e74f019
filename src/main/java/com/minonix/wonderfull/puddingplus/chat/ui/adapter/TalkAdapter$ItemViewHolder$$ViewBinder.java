/*
 * Binds the six views of a TalkAdapter item row to its holder. bind finds each required view in
 * source by its id and casts it into the matching field. unbind sets all six fields to null, so
 * the holder keeps no reference to the old view.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class TalkAdapter$ItemViewHolder$$ViewBinder<T extends TalkAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field in the error raised when a required view is absent, so a
    // missing tv_dasom_talk is reported as tv_dasomTalk.
    view = finder.findRequiredView(source, R.id.iv_senior, "field 'iv_senior'");
    target.iv_senior = finder.castView(view, R.id.iv_senior, "field 'iv_senior'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_dasom_talk, "field 'tv_dasomTalk'");
    target.tv_dasomTalk = finder.castView(view, R.id.tv_dasom_talk, "field 'tv_dasomTalk'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tv_time1'");
    target.tv_time1 = finder.castView(view, R.id.tv_time1, "field 'tv_time1'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tv_time2'");
    target.tv_time2 = finder.castView(view, R.id.tv_time2, "field 'tv_time2'");
    view = finder.findRequiredView(source, R.id.tv_senior_talk, "field 'tv_seniorTalk'");
    target.tv_seniorTalk = finder.castView(view, R.id.tv_senior_talk, "field 'tv_seniorTalk'");
  }

  @Override
  public void unbind(T target) {
    target.iv_senior = null;
    target.tv_name = null;
    target.tv_dasomTalk = null;
    target.tv_time1 = null;
    target.tv_time2 = null;
    target.tv_seniorTalk = null;
  }
}
