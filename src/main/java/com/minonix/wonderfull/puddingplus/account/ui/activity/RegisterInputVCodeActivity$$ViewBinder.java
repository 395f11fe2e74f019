/*
 * Connects the registration screen's layout to its activity. bind finds each view in source by
 * resource id, casts it to the type of the matching field on target and stores it there. For the
 * resend, finish, two terms and area-code views it also installs a click listener that forwards to
 * target.onViewClick. unbind later clears the same thirteen fields so the activity no longer holds
 * its views. bind must run before the activity touches any of these fields; the quoted strings
 * only name the field or method in error messages.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class RegisterInputVCodeActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.account.ui.activity.RegisterInputVCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails binding at once
   * with an error naming the field, instead of leaving a null field that breaks later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'");
    target.mInputVcode = finder.castView(view, R.id.input_vcode, "field 'mInputVcode'");
    view = finder.findRequiredView(source, R.id.btn_resend_vcode, "field 'mBtnResend' and method 'onViewClick'");
    target.mBtnResend = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResend'");
    // The debouncing listener drops extra clicks that arrive before the current one is handled, so
    // a quick double tap on resend or finish reaches onViewClick only once. The clicked view is
    // passed through so onViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_finish, "field 'mBtnRegister' and method 'onViewClick'");
    target.mBtnRegister = finder.castView(view, R.id.butn_finish, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.user_secure, "field 'userSecure' and method 'onViewClick'");
    target.userSecure = finder.castView(view, R.id.user_secure, "field 'userSecure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.user_secure2, "field 'userSecure2' and method 'onViewClick'");
    target.userSecure2 = finder.castView(view, R.id.user_secure2, "field 'userSecure2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClick(clicked);
      }
    });
    // rootContenter, the two area-code labels and both checkboxes get fields only; of the views
    // bound from here on, only mAreaCodeLayout also forwards clicks.
    view = finder.findRequiredView(source, R.id.root_contenter, "field 'rootContenter'");
    target.rootContenter = finder.castView(view, R.id.root_contenter, "field 'rootContenter'");
    view = finder.findRequiredView(source, R.id.code_show_name, "field 'mCodeShowName'");
    target.mCodeShowName = finder.castView(view, R.id.code_show_name, "field 'mCodeShowName'");
    view = finder.findRequiredView(source, R.id.code_name, "field 'mCodeName'");
    target.mCodeName = finder.castView(view, R.id.code_name, "field 'mCodeName'");
    view = finder.findRequiredView(source, R.id.area_code_layout, "field 'mAreaCodeLayout' and method 'onViewClick'");
    target.mAreaCodeLayout = finder.castView(view, R.id.area_code_layout, "field 'mAreaCodeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_01, "field 'check01'");
    target.check01 = finder.castView(view, R.id.checkbox_01, "field 'check01'");
    view = finder.findRequiredView(source, R.id.checkbox_02, "field 'check02'");
    target.check02 = finder.castView(view, R.id.checkbox_02, "field 'check02'");
  }

  /**
   * Sets to null every field that bind filled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mPwd = null;
    target.mInputVcode = null;
    target.mBtnResend = null;
    target.mBtnRegister = null;
    target.userSecure = null;
    target.userSecure2 = null;
    target.rootContenter = null;
    target.mCodeShowName = null;
    target.mCodeName = null;
    target.mAreaCodeLayout = null;
    target.check01 = null;
    target.check02 = null;
  }
}
