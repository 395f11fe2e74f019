/*
 * Binds the popup's views to the fields of an InviteUserPopupFragment. bind looks up each view by
 * id in source, casts it and stores it in the matching target field. The area code layout, cancel
 * and confirm views also get debounced click listeners that all forward to target.onViewClick,
 * which tells them apart by view id. unbind clears the same seven fields.
 */
package com.minonix.wonderfull.puddingplus.member.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class InviteUserPopupFragment$$ViewBinder<T extends InviteUserPopupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code_show_name, "field 'codeShowName'");
    target.codeShowName = finder.castView(view, R.id.code_show_name, "field 'codeShowName'");
    view = finder.findRequiredView(source, R.id.code_name, "field 'codeName'");
    target.codeName = finder.castView(view, R.id.code_name, "field 'codeName'");
    view = finder.findRequiredView(source, R.id.area_code_layout, "field 'areaCodeLayout' and method 'onViewClick'");
    target.areaCodeLayout = finder.castView(view, R.id.area_code_layout, "field 'areaCodeLayout'");
    // The same view is both stored in areaCodeLayout and made clickable; the debouncing listener
    // drops repeat clicks that come too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_role, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_role, "field 'radioGroup'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference set in bind so the fragment no longer holds its views once they are
    // released.
    target.codeShowName = null;
    target.codeName = null;
    target.areaCodeLayout = null;
    target.mPhone = null;
    target.cancel = null;
    target.confirm = null;
    target.radioGroup = null;
  }
}
