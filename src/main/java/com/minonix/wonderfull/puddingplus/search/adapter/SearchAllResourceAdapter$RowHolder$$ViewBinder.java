/*
 * Connects the row holder's icon, title and arrow views: bind finds each by id in the source,
 * casts it to the field's type and stores it on the target, and unbind sets all three fields to
 * null.
 */
package com.minonix.wonderfull.puddingplus.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class SearchAllResourceAdapter$RowHolder$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.search.adapter.SearchAllResourceAdapter.RowHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_row_icon, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.search_row_icon, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.search_row_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.search_row_title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.search_row_arrow, "field 'arrowImage'");
    // The arrow is bound like the other views, even though the adapter hides it on song rows.
    target.arrowImage = finder.castView(view, R.id.search_row_arrow, "field 'arrowImage'");
  }

  @Override
  public void unbind(T target) {
    target.iconImage = null;
    target.titleTextView = null;
    target.arrowImage = null;
  }
}
