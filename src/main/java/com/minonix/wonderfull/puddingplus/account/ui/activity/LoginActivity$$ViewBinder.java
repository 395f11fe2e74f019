/*
 * Wires LoginActivity's layout into the activity. bind finds each view by resource id under source
 * through the Finder and casts it into the matching field of target. It gives five of the views
 * click handlers that all lead to target.onViewClick, which tells them apart by view id. unbind
 * sets the same ten fields back to null, so a view added to or removed from one list must be
 * matched in the other.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class LoginActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.account.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so one missing id makes the whole bind fail; the string
   * argument only names the field or method in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'toRegist' and method 'onViewClick'");
    target.toRegist = finder.castView(view, R.id.btn_regist, "field 'toRegist'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, then
    // passes the clicked view on to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_forget_pwd, "field 'butnForgetPwd' and method 'onViewClick'");
    target.butnForgetPwd = finder.castView(view, R.id.butn_forget_pwd, "field 'butnForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_login, "field 'butnLogin' and method 'onViewClick'");
    target.butnLogin = finder.castView(view, R.id.butn_login, "field 'butnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rootContainer is clickable too, so taps outside the inputs also reach onViewClick, which
    // closes the keyboard for that id.
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer' and method 'onViewClick'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code_show_name, "field 'mCodeShowName'");
    target.mCodeShowName = finder.castView(view, R.id.code_show_name, "field 'mCodeShowName'");
    view = finder.findRequiredView(source, R.id.code_name, "field 'mCodeName'");
    target.mCodeName = finder.castView(view, R.id.code_name, "field 'mCodeName'");
    view = finder.findRequiredView(source, R.id.area_code_layout, "field 'mAreaCodeLayout' and method 'onViewClick'");
    target.mAreaCodeLayout = finder.castView(view, R.id.area_code_layout, "field 'mAreaCodeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // auto_login gets a field but no listener; its checked state is only read when a login
    // succeeds.
    view = finder.findRequiredView(source, R.id.auto_login, "field 'auto_login'");
    target.auto_login = finder.castView(view, R.id.auto_login, "field 'auto_login'");

  }

  /**
   * Only the field references are cleared here; the click listeners set in bind are left on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mPhone = null;
    target.mPwd = null;
    target.toRegist = null;
    target.butnForgetPwd = null;
    target.butnLogin = null;
    target.rootContainer = null;
    target.mCodeShowName = null;
    target.mCodeName = null;
    target.mAreaCodeLayout = null;
    target.auto_login = null;
  }
}
