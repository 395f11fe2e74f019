/*
 * Fills the four view fields of a course header holder from its row view and clears them again.
 * bind looks up each id with findRequiredView, which fails and names the quoted field if the
 * layout lacks that id. It then types each view with castView, so the layout must hold a
 * RoundedImageView, a TextView, an AppCompatRatingBar and a second TextView under these ids.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minonix.wonderfull.puddingplus.R;

public class CourseDetailAdapter$HeaderViewHolder$$ViewBinder<T extends CourseDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.<RoundedImageView>castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rb_grade, "field 'rbGrade'");
    target.rbGrade = finder.<AppCompatRatingBar>castView(view, R.id.rb_grade, "field 'rbGrade'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.<TextView>castView(view, R.id.tv_describe, "field 'tvDescribe'");
  }

  /**
   * Nulls exactly the four fields bind set, so the holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.ivPicture = null;
    target.tvTitle = null;
    target.rbGrade = null;
    target.tvDescribe = null;
  }
}
