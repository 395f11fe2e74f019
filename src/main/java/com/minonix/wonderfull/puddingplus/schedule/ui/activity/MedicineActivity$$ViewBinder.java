/*
 * Wires MedicineActivity's bound views: each field is found by id in the source and cast to its
 * declared type, failing if the id is missing. Several field names differ from their ids, such as
 * tv_subtitle on tv_list_date, tv_action_title on title and btn_add on butn_right. tv_title,
 * btn_next, btn_prev, butn_right and butn_left each get a debouncing listener that forwards the
 * click to onClickView, which tells them apart by id.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class MedicineActivity$$ViewBinder<T extends MedicineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecyclerView'"), R.id.recycle_view, "field 'mRecyclerView'");
    // Reused for every view that needs both a field and a click listener, so each found view gets
    // its listener before the next lookup replaces it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClickView'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps do
    // not all reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // ll_no_data is kept as a plain View, so no cast is needed.
    target.ll_no_data = (View) finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_subtitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_list_date, "field 'tv_subtitle'"), R.id.tv_list_date, "field 'tv_subtitle'");
    target.iv_pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'"), R.id.iv_pic, "field 'iv_pic'");
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickView'");
    target.btn_next = (ImageView) finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_prev, "field 'btn_prev' and method 'onClickView'");
    target.btn_prev = (ImageView) finder.castView(view, R.id.btn_prev, "field 'btn_prev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.tv_action_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'tv_action_title'"), R.id.title, "field 'tv_action_title'");
    view = (View) finder.findRequiredView(source, R.id.butn_right, "field 'btn_add' and method 'onClickView'");
    target.btn_add = (TextView) finder.castView(view, R.id.butn_right, "field 'btn_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // butn_left has no field; it is bound only to forward clicks.
    view = (View) finder.findRequiredView(source, R.id.butn_left, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears the fields only; the listeners stay on the views.
    target.mRecyclerView = null;
    target.tv_title = null;
    target.ll_no_data = null;
    target.tv_subtitle = null;
    target.iv_pic = null;
    target.btn_next = null;
    target.btn_prev = null;
    target.tv_action_title = null;
    target.btn_add = null;
  }
}
