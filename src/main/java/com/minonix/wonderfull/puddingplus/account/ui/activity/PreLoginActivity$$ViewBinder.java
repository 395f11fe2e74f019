/*
 * Binds the pre-login background image, login button and register text to PreLoginActivity fields.
 * The two buttons share onViewClick through debounced listeners, and unbind clears all three
 * fields.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class PreLoginActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.account.ui.activity.PreLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_iv, "field 'bgIv'");
    target.bgIv = finder.castView(view, R.id.bg_iv, "field 'bgIv'");
    // autoLogin calls performClick on this button, which runs the debounced listener below and so
    // reaches onViewClick.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'toLogin' and method 'onViewClick'");
    target.toLogin = finder.castView(view, R.id.btn_login, "field 'toLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'toRegist' and method 'onViewClick'");
    target.toRegist = finder.castView(view, R.id.btn_regist, "field 'toRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the views.
    target.bgIv = null;
    target.toLogin = null;
    target.toRegist = null;
  }
}
