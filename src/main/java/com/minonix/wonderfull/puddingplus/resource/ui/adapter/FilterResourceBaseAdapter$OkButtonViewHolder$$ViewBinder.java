/*
 * Finds the btn_ok view, casts it to the Button type of the holder's okButton field and stores it
 * there, and unbind clears the field. A missing id or a view of another type makes the bind fail
 * with the quoted field name.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class FilterResourceBaseAdapter$OkButtonViewHolder$$ViewBinder<T extends FilterResourceBaseAdapter.OkButtonViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'okButton'");
    target.okButton = finder.castView(view, R.id.btn_ok, "field 'okButton'");
  }

  @Override public void unbind(T target) {
    target.okButton = null;
  }
}
