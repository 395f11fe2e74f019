/*
 * Binds the five view fields of a MedicineAdapter.VH from an inflated list row, and releases them
 * again. bind looks up each id and casts it to the field's declared type, except ll_container,
 * which stays a plain View. unbind nulls the same five fields.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class MedicineAdapter$VH$$ViewBinder<T extends MedicineAdapter.VH> implements ButterKnife.ViewBinder<T> {
   /**
    * A missing id or a view of the wrong type makes findRequiredView or castView fail, and the
    * quoted text names the field in that failure.
    */
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
     target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
     view = finder.findRequiredView(source, R.id.iv_checking, "field 'iv_checking'");
     target.iv_checking = finder.castView(view, R.id.iv_checking, "field 'iv_checking'");
     view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
     target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
     view = finder.findRequiredView(source, R.id.btn_pic, "field 'btn_pic'");
     target.btn_pic = finder.castView(view, R.id.btn_pic, "field 'btn_pic'");
     view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
     target.ll_container = view;
   }

   /**
    * Must mirror bind field for field so no view reference survives unbinding.
    */
   @Override public void unbind(T target) {
     target.tv_name = null;
     target.iv_checking = null;
     target.tv_time = null;
     target.btn_pic = null;
     target.ll_container = null;
   }
}
