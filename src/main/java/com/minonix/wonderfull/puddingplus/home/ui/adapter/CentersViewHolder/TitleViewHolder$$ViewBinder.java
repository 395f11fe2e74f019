/*
 * Connects TitleViewHolder's ten view fields to their ids in a title row and nulls them on unbind.
 * Each field is found and then cast in declaration order, and a missing id or wrong view type
 * throws with the quoted field name.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class TitleViewHolder$$ViewBinder<T extends TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_unit, "field 'rlUnit'");
    target.rlUnit = finder.castView(view, R.id.rl_unit, "field 'rlUnit'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
    target.imIcon = finder.castView(view, R.id.im_icon, "field 'imIcon'");
    // view1 and view2 are plain View fields, so the found view is assigned directly with no cast
    // and any view type is accepted.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    // The quoted names differ from the ids here, so an error for des_message_group reports glUnit
    // and one for des_message_unit2 reports gSepTextView.
    view = finder.findRequiredView(source, R.id.des_message_group, "field 'glUnit'");
    target.glUnit = finder.castView(view, R.id.des_message_group, "field 'glUnit'");
    view = finder.findRequiredView(source, R.id.des_message_unit, "field 'gTextView'");
    target.gTextView = finder.castView(view, R.id.des_message_unit, "field 'gTextView'");
    view = finder.findRequiredView(source, R.id.des_message_unit2, "field 'gSepTextView'");
    target.gSepTextView = finder.castView(view, R.id.des_message_unit2, "field 'gSepTextView'");
  }

  /**
   * Every field is nulled, including the uncast view1 and view2.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rlUnit = null;
    target.tvUnit = null;
    target.tvAll = null;
    target.imIcon = null;
    target.view1 = null;
    target.view2 = null;
    target.glUnit = null;
    target.gTextView = null;
    target.gSepTextView = null;
  }
}
