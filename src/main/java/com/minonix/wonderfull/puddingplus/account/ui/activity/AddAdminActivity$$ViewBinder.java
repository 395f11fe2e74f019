/*
 * Wires an AddAdminActivity's views to its fields and click handler. bind looks up each required
 * view in the source by resource id, casts it where the field type is narrower than View, and
 * stores it on the target. Clicks from btn_photo, tv_name, btn_bohoza, btn_doumi and btn_next all
 * go to the one onViewClick method. unbind clears the same six fields, and bind must run before
 * the activity reads any of them.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddAdminActivity$$ViewBinder<T extends AddAdminActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, and the description string names
   * the field and method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_photo, "field 'btn_photo' and method 'onViewClick'");
    // btn_photo is declared as a plain View, so it is stored without castView, unlike the other
    // clickable views.
    target.btn_photo = view;
    // Every listener forwards to the same onViewClick, which tells the views apart by their id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    // iv_photo only gets its field set here, because it has no click handler.
    target.iv_photo = finder.castView(finder.<View>findRequiredView(source, R.id.iv_photo, "field 'iv_photo'"), R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClick'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_bohoza, "field 'btn_bohoza' and method 'onViewClick'");
    target.btn_bohoza = finder.castView(view, R.id.btn_bohoza, "field 'btn_bohoza'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_doumi, "field 'btn_doumi' and method 'onViewClick'");
    target.btn_doumi = finder.castView(view, R.id.btn_doumi, "field 'btn_doumi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btn_photo = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.btn_bohoza = null;
    target.btn_doumi = null;
    target.btn_next = null;
  }
}
