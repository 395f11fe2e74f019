/*
 * Binds the icon and label of a section title row, with iv_image as an ImageView and tv_title_name
 * as a TextView. Each lookup is required, so a layout lacking either id fails at bind with the
 * quoted field name. unbind clears both.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class CourseDetailAdapter$TitleViewHolder$$ViewBinder<T extends CourseDetailAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.<ImageView>castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.<TextView>castView(view, R.id.tv_title_name, "field 'tvTitleName'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTitleName = null;
  }
}
