/*
 * Binds the three clickable views of the avatar upload screen into the activity's fields. Each
 * view's clicks are sent to the activity's single onClick(View) method. unbind clears those fields
 * again.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;

public class UploadHeadActivity$$ViewBinder<T extends UploadHeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming this field and method if the layout has no view with
    // this id, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onClick'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    // Butter Knife's debouncing listener drops repeated taps that arrive before the previous click
    // is handled. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onClick'");
    target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners stay attached to the views
    // themselves.
    target.civHead = null;
    target.tvUpload = null;
    target.tvSkip = null;
  }
}
