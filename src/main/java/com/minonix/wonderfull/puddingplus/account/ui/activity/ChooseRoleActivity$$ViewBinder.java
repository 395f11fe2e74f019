/*
 * Connects ChooseRoleActivity's eight view fields to its layout, and clears them again. bind looks
 * up each id in source and casts it to ImageView or TextView. It gives every one of the eight
 * views the same click path into the activity's onClick, which tells them apart by view id. unbind
 * nulls all eight fields.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class ChooseRoleActivity$$ViewBinder<T extends ChooseRoleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each block follows one pattern: find the required view, cast it into its field, then attach a
   * click forwarder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail with the quoted description if the id is missing or the
    // view has another type. The failure names both the field and the method that needed it.
    view = finder.findRequiredView(source, R.id.iv_role_baba, "field 'ivRoleBaba' and method 'onClick'");
    target.ivRoleBaba = (ImageView) finder.castView(view, R.id.iv_role_baba, "field 'ivRoleBaba'");
    // The debouncing listener ignores repeat taps that arrive before the first is handled, so one
    // quick double tap uploads a role only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_role_mama, "field 'ivRoleMama' and method 'onClick'");
    target.ivRoleMama = (ImageView) finder.castView(view, R.id.iv_role_mama, "field 'ivRoleMama'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_role_yeye, "field 'ivRoleYeye' and method 'onClick'");
    target.ivRoleYeye = (ImageView) finder.castView(view, R.id.iv_role_yeye, "field 'ivRoleYeye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_role_nainai, "field 'ivRoleNainai' and method 'onClick'");
    target.ivRoleNainai = (ImageView) finder.castView(view, R.id.iv_role_nainai, "field 'ivRoleNainai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_role_laoye, "field 'ivRoleLaoye' and method 'onClick'");
    target.ivRoleLaoye = (ImageView) finder.castView(view, R.id.iv_role_laoye, "field 'ivRoleLaoye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_role_laolao, "field 'ivRoleLaolao' and method 'onClick'");
    target.ivRoleLaolao = (ImageView) finder.castView(view, R.id.iv_role_laolao, "field 'ivRoleLaolao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_role_other, "field 'ivRoleOther' and method 'onClick'");
    target.ivRoleOther = (ImageView) finder.castView(view, R.id.iv_role_other, "field 'ivRoleOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The skip text is bound like the role images, so it also reaches onClick.
    view = finder.findRequiredView(source, R.id.tv_role_skip, "field 'tvRoleSkip' and method 'onClick'");
    target.tvRoleSkip = (TextView) finder.castView(view, R.id.tv_role_skip, "field 'tvRoleSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * After this the activity's view fields are null and must not be touched until bound again.
   */
  @Override public void unbind(T target) {
    target.ivRoleBaba = null;
    target.ivRoleMama = null;
    target.ivRoleYeye = null;
    target.ivRoleNainai = null;
    target.ivRoleLaoye = null;
    target.ivRoleLaolao = null;
    target.ivRoleOther = null;
    target.tvRoleSkip = null;
  }
}
