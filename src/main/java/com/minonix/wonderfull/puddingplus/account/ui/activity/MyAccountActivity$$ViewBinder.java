/*
 * Binds the account screen's rows and cache label to MyAccountActivity fields and sends clicks on
 * eight rows to its single onViewClick handler. bind finds each required view in source, casts it
 * into the matching field where the activity keeps one, and attaches a DebouncingOnClickListener.
 * unbind later clears only the fields. The logout and contact rows get a click listener but no
 * field.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class MyAccountActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.account.ui.activity.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is absent from the layout, so
    // a missing row stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_senior, "field 'llSenior' and method 'onViewClick'");
    target.llSenior = finder.castView(view, R.id.ll_senior, "field 'llSenior'");
    // Every listener forwards to the same onViewClick, which tells the rows apart by view id; the
    // debouncing base class ignores a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'llPersonal' and method 'onViewClick'");
    target.llPersonal = finder.castView(view, R.id.ll_personal, "field 'llPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClick'");
    target.llClearCache = finder.castView(view, R.id.ll_clear_cache, "field 'llClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_use, "field 'llUse' and method 'onViewClick'");
    target.llUse = finder.castView(view, R.id.ll_use, "field 'llUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The layout id and the field name differ here, and the description strings must use the field
    // name the activity declares.
    view = finder.findRequiredView(source, R.id.ll_service_term, "field 'llsevice1' and method 'onViewClick'");
    target.llsevice1 = finder.castView(view, R.id.ll_service_term, "field 'llsevice1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view  = finder.findRequiredView(source, R.id.ll_service_term2, "field 'llsevice2' and method 'onViewClick'");
    target.llsevice2 = finder.castView(view, R.id.ll_service_term2, "field 'llsevice2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    // No castView here: the logout row is only clickable and has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ll_login_out, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contact, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Exactly the seven fields assigned in bind are cleared; the click listeners stay on the
    // views.
    target.llSenior = null;
    target.llPersonal = null;
    target.llClearCache = null;
    target.llUse = null;
    target.llsevice1 = null;
    target.llsevice2 = null;
    target.tvCache = null;
  }
}
