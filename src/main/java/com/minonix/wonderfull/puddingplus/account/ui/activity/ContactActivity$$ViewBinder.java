/*
 * Looks up six views in a ContactActivity by id and stores them in its fields, failing with the
 * quoted field name if a required view is absent; unbind clears the same six fields.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ContactActivity$$ViewBinder<T extends ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    // The ll_phone_add view is stored in ll_add as a plain View, so no cast is applied, and the
    // name in the message follows the field rather than the id.
    view = finder.findRequiredView(source, R.id.ll_phone_add, "field 'll_add'");
    target.ll_add = view;
    view = finder.findRequiredView(source, R.id.list_view1, "field 'list_view1'");
    target.list_view1 = finder.castView(view, R.id.list_view1, "field 'list_view1'");
    view = finder.findRequiredView(source, R.id.list_view2, "field 'list_view2'");
    target.list_view2 = finder.castView(view, R.id.list_view2, "field 'list_view2'");
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_name = null;
    target.btn_add = null;
    target.ll_add = null;
    target.list_view1 = null;
    target.list_view2 = null;
  }
}
