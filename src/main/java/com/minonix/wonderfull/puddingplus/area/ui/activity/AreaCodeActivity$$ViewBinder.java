/*
 * ButterKnife binder for the area code screen: bind finds the auto-complete field, the list, the
 * letter index view and the centred letter view by id and casts each into its activity field;
 * unbind nulls all four.
 */
package com.minonix.wonderfull.puddingplus.area.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AreaCodeActivity$$ViewBinder<T extends AreaCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the activity's layout lacks that id,
    // so the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.auto, "field 'autoCompleteTextView'");
    target.autoCompleteTextView = finder.castView(view, R.id.auto, "field 'autoCompleteTextView'");
    view = finder.findRequiredView(source, R.id.item_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.item_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.letter_index_view, "field 'mLetterIndexView'");
    target.mLetterIndexView = finder.castView(view, R.id.letter_index_view, "field 'mLetterIndexView'");
    view = finder.findRequiredView(source, R.id.show_letter_in_center, "field 'mShowView'");
    target.mShowView = finder.castView(view, R.id.show_letter_in_center, "field 'mShowView'");
  }

  @Override public void unbind(T target) {
    target.autoCompleteTextView = null;
    target.listView = null;
    target.mLetterIndexView = null;
    target.mShowView = null;
  }
}
