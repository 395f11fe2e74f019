/*
 * Fills a ContentViewHolder's tvContent from the view with id tv_content, cast to the field's
 * TextView type, and sets it back to null on unbind so the holder stops holding that view.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class FilterResourceBaseAdapter$ContentViewHolder$$ViewBinder<T extends FilterResourceBaseAdapter.ContentViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
  }
}
