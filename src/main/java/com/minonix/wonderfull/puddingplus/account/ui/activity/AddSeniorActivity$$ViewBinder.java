/*
 * Connects an AddSeniorActivity-type target to its layout. bind looks up each required view by id
 * in the given source and stores it in the matching field of the target, casting it where the
 * field type needs that. It also gives eleven of those views a click listener that forwards to the
 * target's single onViewClick handler. unbind clears the same fifteen fields. The field and method
 * names used here must match members of the target class, because bind assigns them directly.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Bounding T by AddSeniorActivity lets bind assign the activity's package-visible fields and call
 * onViewClick directly.
 */
public class AddSeniorActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.account.ui.activity.AddSeniorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. That does not affect earlier listeners, because each
    // listener receives the clicked view as its parameter and never reads this variable.
    View view;
    // layout_detail is a plain View field, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'layout_detail'");
    target.layout_detail = view;
    // The quoted description names both the field and the click method, so it identifies what is
    // missing if source has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClick'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so one quick double tap does not run onViewClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          // Every listener passes the clicked view, and onViewClick tells the buttons apart by
          // getId.
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth' and method 'onViewClick'");
    target.tv_birth = finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address1, "field 'tv_addr1' and method 'onViewClick'");
    target.tv_addr1 = finder.castView(view, R.id.tv_address1, "field 'tv_addr1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    // tv_addr2 gets no listener: it is typed into directly, and the activity gives it an input
    // filter.
    view = finder.findRequiredView(source, R.id.tv_address2, "field 'tv_addr2'");
    target.tv_addr2 = finder.castView(view, R.id.tv_address2, "field 'tv_addr2'");
    view = finder.findRequiredView(source, R.id.webView_addr, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView_addr, "field 'webView'");
    view = finder.findRequiredView(source, R.id.rg_blood, "field 'rg_blood'");
    target.rg_blood = finder.castView(view, R.id.rg_blood, "field 'rg_blood'");
    view = finder.findRequiredView(source, R.id.rg_religion, "field 'rg_religion'");
    target.rg_religion = finder.castView(view, R.id.rg_religion, "field 'rg_religion'");
    view = finder.findRequiredView(source, R.id.btn_men, "field 'btn_men' and method 'onViewClick'");
    target.btn_men = finder.castView(view, R.id.btn_men, "field 'btn_men'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_female, "field 'btn_female' and method 'onViewClick'");
    target.btn_female = finder.castView(view, R.id.btn_female, "field 'btn_female'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_photo, "field 'btn_photo' and method 'onViewClick'");
    // btn_photo is declared as View, so like layout_detail it needs no cast.
    target.btn_photo = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.iv_step, "field 'iv_step'");
    target.iv_step = finder.castView(view, R.id.iv_step, "field 'iv_step'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onViewClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.butn_right, "field 'btn_skip' and method 'onViewClick'");
    target.btn_skip = finder.castView(view, R.id.butn_right, "field 'btn_skip'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    // btn_next, btn_search and butn_left have no field in the target; they are looked up only to
    // attach the listener.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.butn_left, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.layout_detail = null;
    target.tv_name = null;
    target.tv_birth = null;
    target.tv_addr1 = null;
    target.tv_addr2 = null;
    target.webView = null;
    target.rg_blood = null;
    target.rg_religion = null;
    target.btn_men = null;
    target.btn_female = null;
    target.btn_photo = null;
    target.iv_photo = null;
    target.iv_step = null;
    target.btn_delete = null;
    target.btn_skip = null;
  }
}
