/*
 * Connects the header holder's icon and title: bind finds each by id in the source, casts it to
 * the field's type and stores it, and unbind sets both fields back to null.
 */
package com.minonix.wonderfull.puddingplus.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class SearchAllResourceAdapter$HeardHolder$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.search.adapter.SearchAllResourceAdapter.HeardHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_hearder_icon, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.search_hearder_icon, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.search_header_title, "field 'titleTextView'");
    // Both lookups are required, so binding fails on a layout that lacks either id.
    target.titleTextView = finder.castView(view, R.id.search_header_title, "field 'titleTextView'");
  }

  @Override
  public void unbind(T target) {
    target.iconImage = null;
    target.titleTextView = null;
  }
}
