/*
 * Binds CompleteActivity's start button into btnStart and makes its clicks call onViewClick, and
 * unbind clears that field.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class CompleteActivity$$ViewBinder<T extends CompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with this description if the layout has no btn_start.
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClick'");
    target.btnStart = (Button) finder.castView(view, R.id.btn_start, "field 'btnStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnStart = null;
  }
}
