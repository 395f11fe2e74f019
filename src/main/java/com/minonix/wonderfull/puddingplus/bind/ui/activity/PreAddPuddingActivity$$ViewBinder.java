/*
 * Wires up PreAddPuddingActivity's views. The required btn_connect view is stored in btn_connect,
 * and both it and ll_login_out get a click listener that forwards to onViewClick. unbind clears
 * only btn_connect, because ll_login_out is never kept in a field.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class PreAddPuddingActivity$$ViewBinder<T extends PreAddPuddingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_connect, "field 'btn_connect' and method 'onViewClick'");
    target.btn_connect = (Button) finder.castView(view, R.id.btn_connect, "field 'btn_connect'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_login_out, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btn_connect = null;
  }
}
