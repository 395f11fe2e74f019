/*
 * Connects the views of the all-resource selection screen to its fields: bind looks up each view
 * by id in the given source and casts it to the field's type. For the two title buttons it also
 * installs a click listener that forwards to onViewClick, and unbind clears the same ten fields so
 * the activity stops holding the views.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class AllResourceSelectActivity$$ViewBinder<T extends AllResourceSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description names the
    // field and method for that error; the same view then receives both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.butn_left, "field 'butnLeft' and method 'onViewClick'");
    target.butnLeft = finder.castView(view, R.id.butn_left, "field 'butnLeft'");
    // The debouncing listener filters rapid repeat clicks before calling doClick, so a quick
    // double tap on a button reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_right, "field 'butnRight' and method 'onViewClick'");
    target.butnRight = finder.castView(view, R.id.butn_right, "field 'butnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // A view whose type differs from the field's type fails at castView with the given
    // description.
    target.tvAge = finder.castView(finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.flList = finder.castView(finder.findRequiredView(source, R.id.fl_list, "field 'flList'"), R.id.fl_list, "field 'flList'");
    target.selectBoard = finder.castView(finder.findRequiredView(source, R.id.select_board, "field 'selectBoard'"), R.id.select_board, "field 'selectBoard'");
    target.emptyLayout = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
    target.errorMsg = finder.castView(finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'"), R.id.error_msg, "field 'errorMsg'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llDes = finder.castView(finder.findRequiredView(source, R.id.ll_des, "field 'llDes'"), R.id.ll_des, "field 'llDes'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.butnLeft = null;
    target.butnRight = null;
    target.tvAge = null;
    target.tvType = null;
    target.flList = null;
    target.selectBoard = null;
    target.emptyLayout = null;
    target.errorMsg = null;
    target.title = null;
    target.llDes = null;
  }
}
