/*
 * Connects the reset screen's views to the activity's fields and routes its clicks. bind finds
 * each required view by id and casts it into the matching field. It also gives the send-code
 * button and the area-code row a click listener that calls onViewClick. unbind clears the same
 * five fields.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class ForgetPwdPhoneActivity$$ViewBinder<T extends ForgetPwdPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'mBtnSendCode' and method 'onViewClick'");
    target.mBtnSendCode = finder.castView(view, R.id.btn_send_code, "field 'mBtnSendCode'");
    // The debouncing listener stops a quick double tap from calling onViewClick twice, so one tap
    // sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.code_show_name, "field 'mCodeShowName'");
    target.mCodeShowName = finder.castView(view, R.id.code_show_name, "field 'mCodeShowName'");
    view = finder.findRequiredView(source, R.id.code_name, "field 'mCodeName'");
    target.mCodeName = finder.castView(view, R.id.code_name, "field 'mCodeName'");
    view = finder.findRequiredView(source, R.id.area_code_layout, "field 'mAreaCodeLayout' and method 'onViewClick'");
    target.mAreaCodeLayout = finder.castView(view, R.id.area_code_layout, "field 'mAreaCodeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Nulls only the five fields that bind set; the click listeners attached in bind are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mBtnSendCode = null;
    target.mCodeShowName = null;
    target.mCodeName = null;
    target.mAreaCodeLayout = null;
  }
}
