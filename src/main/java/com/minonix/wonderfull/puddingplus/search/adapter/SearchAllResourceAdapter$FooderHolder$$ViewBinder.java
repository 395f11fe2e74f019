/*
 * Connects the footer holder's title text view: bind finds it by id in the source, casts it to the
 * field's type and stores it, and unbind sets the field back to null.
 */
package com.minonix.wonderfull.puddingplus.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class SearchAllResourceAdapter$FooderHolder$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.search.adapter.SearchAllResourceAdapter.FooderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_fooder_title, "field 'textView'");
    target.textView = finder.castView(view, R.id.search_fooder_title, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
  }
}
