/*
 * Binds a TitleViewHolder by finding tv_title under the given source and casting it into tvTitle.
 * The quoted description names the field in the error raised when the view is missing, and unbind
 * nulls the field.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class FilterResourceBaseAdapter$TitleViewHolder$$ViewBinder<T extends FilterResourceBaseAdapter.TitleViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
