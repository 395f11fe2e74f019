/*
 * Wires the picture-review screen's annotated fields to their views. bind looks up each required
 * id in the source through the finder and casts it to the field's declared type. unbind clears the
 * same seven fields, so the screen holds no references to its views afterwards.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class PicReviewActivity$$ViewBinder<T extends PicReviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field its lookup serves. Because every lookup is a required
   * one, all seven fields are assigned a view by the time bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.show_pic, "field 'mShowPic'");
    target.mShowPic = finder.castView(view, R.id.show_pic, "field 'mShowPic'");
    view = finder.findRequiredView(source, R.id.pic_one, "field 'mPicOne'");
    target.mPicOne = finder.castView(view, R.id.pic_one, "field 'mPicOne'");
    view = finder.findRequiredView(source, R.id.layout_pic_one, "field 'mLayoutPicOne'");
    target.mLayoutPicOne = finder.castView(view, R.id.layout_pic_one, "field 'mLayoutPicOne'");
    view = finder.findRequiredView(source, R.id.pic_two, "field 'mPicTwo'");
    target.mPicTwo = finder.castView(view, R.id.pic_two, "field 'mPicTwo'");
    view = finder.findRequiredView(source, R.id.layout_pic_two, "field 'mLayoutPicTwo'");
    target.mLayoutPicTwo = finder.castView(view, R.id.layout_pic_two, "field 'mLayoutPicTwo'");
  }

  /**
   * Nulls exactly the fields that bind assigned, and in the same order.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.mShowPic = null;
    target.mPicOne = null;
    target.mLayoutPicOne = null;
    target.mPicTwo = null;
    target.mLayoutPicTwo = null;
  }
}
