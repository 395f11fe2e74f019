/*
 * Generated binder that looks up the six views the operation dialog needs in its inflated layout
 * and stores them in the dialog's fields, then clears those fields again on unbind. bind must run
 * after the layout is inflated and before any field is read; after unbind the fields are null, so
 * code that runs later has to check them.
 */
package com.minonix.wonderfull.puddingplus.home.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.WrapContentViewPage;

public class HomeOperationDialog$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.home.ui.dialog.HomeOperationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // reports a wrong view type the same way.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.vp_picture, "field 'vpPicture'");
    target.vpPicture = (WrapContentViewPage) finder.castView(view, R.id.vp_picture, "field 'vpPicture'");
    view = finder.findRequiredView(source, R.id.ll_index, "field 'llIndex'");
    target.llIndex = (LinearLayout) finder.castView(view, R.id.ll_index, "field 'llIndex'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (RelativeLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
  }

  /**
   * Only the references are cleared; the views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.vpPicture = null;
    target.llIndex = null;
    target.llContent = null;
    target.ivLeft = null;
    target.ivRight = null;
  }
}
