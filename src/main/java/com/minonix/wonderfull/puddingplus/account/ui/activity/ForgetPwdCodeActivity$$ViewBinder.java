/*
 * Connects a ForgetPwdCodeActivity to its layout: the code input, resend button, password input,
 * reset button and root container are found by id and stored in its fields. Both buttons get the
 * same kind of debounced click listener, which passes the clicked view to onViewClick, and that
 * method tells the buttons apart by id. unbind nulls the five fields.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

public class ForgetPwdCodeActivity$$ViewBinder<T extends ForgetPwdCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'");
    target.mInputVcode = finder.castView(view, R.id.input_vcode, "field 'mInputVcode'");
    // The message names both the field and onViewClick, so a missing view reports everything that
    // depends on it.
    view = finder.findRequiredView(source, R.id.btn_resend_vcode, "field 'mBtnResendVcode' and method 'onViewClick'");
    target.mBtnResendVcode = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResendVcode'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener ignores a repeat click that arrives before it re-arms, so a
        // double tap does not send two code requests.
        @Override public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.btn_reset_pwd, "field 'mBtnResetPwd' and method 'onViewClick'");
    target.mBtnResetPwd = finder.castView(view, R.id.btn_reset_pwd, "field 'mBtnResetPwd'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // Shares the same handler as the resend button; onViewClick switches on
        // R.id.btn_reset_pwd.
        @Override public void doClick(android.view.View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_contenter, "field 'rootContenter'");
    target.rootContenter = finder.castView(view, R.id.root_contenter, "field 'rootContenter'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mInputVcode = null;
    target.mBtnResendVcode = null;
    target.mPwd = null;
    target.mBtnResetPwd = null;
    target.rootContenter = null;
  }
}
