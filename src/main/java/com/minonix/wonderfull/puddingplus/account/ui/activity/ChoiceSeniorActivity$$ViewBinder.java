/*
 * Connects ChoiceSeniorActivity's view fields to the views in its layout, and clears them again.
 * bind looks up each id in source and casts it where the field type is narrower than View. It also
 * makes the two avatar images and the add button call the activity's OnClickView. unbind sets the
 * same eight fields back to null.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChoiceSeniorActivity$$ViewBinder<T extends ChoiceSeniorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so binding stops at
    // the first id the layout lacks.
    view = finder.findRequiredView(source, R.id.ll_senior1, "field 'll_senior1'");
    target.ll_senior1 = view;
    view = finder.findRequiredView(source, R.id.ll_senior2, "field 'll_senior2'");
    target.ll_senior2 = view;
    // The field names differ from the ids: tv_name1 fills tv_senior1 and tv_name2 fills
    // tv_senior2.
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tv_senior1'");
    target.tv_senior1 = (TextView) finder.castView(view, R.id.tv_name1, "field 'tv_senior1'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tv_senior2'");
    target.tv_senior2 = (TextView) finder.castView(view, R.id.tv_name2, "field 'tv_senior2'");
    view = finder.findRequiredView(source, R.id.iv_senior1, "field 'iv_senior1' and method 'OnClickView'");
    target.iv_senior1 = (CircleImageView) finder.castView(view, R.id.iv_senior1, "field 'iv_senior1'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap calls OnClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_senior2, "field 'iv_senior2' and method 'OnClickView'");
    target.iv_senior2 = (CircleImageView) finder.castView(view, R.id.iv_senior2, "field 'iv_senior2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'OnClickView'");
    target.btn_add = (ImageView) finder.castView(view, R.id.btn_add, "field 'btn_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = view;
  }

  @Override public void unbind(T target) {
    target.ll_senior1 = null;
    target.ll_senior2 = null;
    target.tv_senior1 = null;
    target.tv_senior2 = null;
    target.iv_senior1 = null;
    target.iv_senior2 = null;
    target.btn_add = null;
    target.ll_add = null;
  }
}
