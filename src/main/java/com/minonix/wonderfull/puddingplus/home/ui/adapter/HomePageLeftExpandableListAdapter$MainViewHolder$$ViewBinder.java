/*
 * Copies the views of an inflated group row into the six fields of a MainViewHolder, and clears
 * those fields again. bind looks up each id in the source and casts it when the field is a typed
 * widget (avatar, name text, selection icon, on/off text). The two plain View fields
 * (ll_master_list, line) are stored as found. unbind sets the same six fields to null so the
 * holder stops referencing the row's views.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;

public class HomePageLeftExpandableListAdapter$MainViewHolder$$ViewBinder<T extends HomePageLeftExpandableListAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
   /**
    * ButterKnife's findRequiredView throws when the id is missing from the layout, and the quoted
    * "field ..." text names the field in that failure message, so each id and its text must stay
    * paired.
    */
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = finder.findRequiredView(source, R.id.ll_master_list, "field 'll_master_list'");
     target.ll_master_list = view;
     view = finder.findRequiredView(source, R.id.pudding_avatar, "field 'puddingAvatar'");
     target.puddingAvatar = finder.castView(view, R.id.pudding_avatar, "field 'puddingAvatar'");
     view = finder.findRequiredView(source, R.id.item_tv1, "field 'itemTv1'");
     target.itemTv1 = finder.castView(view, R.id.item_tv1, "field 'itemTv1'");
     view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
     target.selected = finder.castView(view, R.id.selected, "field 'selected'");
     view = finder.findRequiredView(source, R.id.line, "field 'line'");
     target.line = view;
     view = finder.findRequiredView(source, R.id.tvOnOff, "field 'tvOnOff'");
     target.tvOnOff = finder.castView(view, R.id.tvOnOff, "field 'tvOnOff'");
   }

   /**
    * Must null exactly the fields bind assigns; a field added to bind needs a matching line here.
    */
   @Override public void unbind(T target) {
     target.ll_master_list = null;
     target.puddingAvatar = null;
     target.itemTv1 = null;
     target.selected = null;
     target.line = null;
     target.tvOnOff = null;
   }
}
