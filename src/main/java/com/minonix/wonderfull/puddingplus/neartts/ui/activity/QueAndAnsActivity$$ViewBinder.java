/*
 * Copies four views from the inflated layout into the activity's fields by resource id and clears
 * them again on unbind. bind looks up each id, casts it to the field's declared type and assigns
 * it; the quoted field name is the description ButterKnife uses in its error when a view is
 * missing. unbind nulls every field it set.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class QueAndAnsActivity$$ViewBinder<T extends QueAndAnsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup, because each found view is cast and stored before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.im_avator, "field 'mImAvator'");
    target.mImAvator = finder.castView(view, R.id.im_avator, "field 'mImAvator'");
    view = finder.findRequiredView(source, R.id.question, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.question, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.answer, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.answer, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer'");
    target.ivAnswer = finder.castView(view, R.id.iv_answer, "field 'ivAnswer'");
  }

  @Override
  public void unbind(T target) {
    target.mImAvator = null;
    target.mQuestion = null;
    target.mAnswer = null;
    target.ivAnswer = null;
  }
}
