/*
 * Binds the three views of LockFragment's layout into its fields by resource id, and clears them
 * again. bind finds each view as required and casts it to the field's type. unbind nulls the same
 * three fields.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LockFragment$$ViewBinder<T extends LockFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.empty_tip, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.msg_empty, "field 'emptyLayout'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no reference to views from a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.llContent = null;
    target.errorMsg = null;
    target.emptyLayout = null;
  }
}
