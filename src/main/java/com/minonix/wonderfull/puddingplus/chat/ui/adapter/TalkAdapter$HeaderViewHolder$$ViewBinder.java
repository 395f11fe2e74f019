/*
 * Connects a TalkAdapter header holder to its view: bind finds the required tv_current_day view in
 * source and stores it in tv_date, and unbind clears that field again.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class TalkAdapter$HeaderViewHolder$$ViewBinder<T extends TalkAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_day, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_current_day, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    target.tv_date = null;
  }
}
