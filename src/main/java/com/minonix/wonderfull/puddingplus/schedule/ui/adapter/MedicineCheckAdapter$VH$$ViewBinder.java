/*
 * Fills the six view fields of a medicine-check row holder from its item view by id, and clears
 * them on unbind. findRequiredView fails on a missing id, and castView turns each found view into
 * the field's declared type; btn_pic, for example, is held as a TextView.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Typed on VH and its subclasses, so one binder serves any holder that extends VH.
 */
public class MedicineCheckAdapter$VH$$ViewBinder<T extends MedicineCheckAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_checking, "field 'iv_checking'");
    target.iv_checking = finder.castView(view, R.id.iv_checking, "field 'iv_checking'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.btn_pic, "field 'btn_pic'");
    target.btn_pic = finder.castView(view, R.id.btn_pic, "field 'btn_pic'");
    view = finder.findRequiredView(source, R.id.ll_checking, "field 'll_checking'");
    target.ll_checking = finder.castView(view, R.id.ll_checking, "field 'll_checking'");
  }

  /**
   * After unbind the holder keeps no references to its row's views.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.iv_checking = null;
    target.tv_day = null;
    target.tv_time = null;
    target.btn_pic = null;
    target.ll_checking = null;
  }
}
