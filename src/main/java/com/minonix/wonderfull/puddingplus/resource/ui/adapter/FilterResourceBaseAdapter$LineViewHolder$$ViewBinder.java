/*
 * Looks up the view with id line and stores it in the LineViewHolder's line field without a cast,
 * since that field is a plain View. Unbind sets it back to null.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class FilterResourceBaseAdapter$LineViewHolder$$ViewBinder<T extends FilterResourceBaseAdapter.LineViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.line = null;
  }
}
