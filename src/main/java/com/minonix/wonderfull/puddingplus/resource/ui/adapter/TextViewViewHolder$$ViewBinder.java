/*
 * Finds the tv_text view, casts it to TextView and stores it in the holder's tv field. Unbind
 * clears that field again, and a missing id fails the bind with the quoted field name.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class TextViewViewHolder$$ViewBinder<T extends TextViewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv_text, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
  }
}
