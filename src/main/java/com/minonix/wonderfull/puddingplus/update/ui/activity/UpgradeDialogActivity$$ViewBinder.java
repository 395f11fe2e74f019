/*
 * Binds UpgradeDialogActivity's single annotated field to the root_container view and clears it on
 * unbind. findRequiredView fails with the field description if the layout lacks that id.
 */
package com.minonix.wonderfull.puddingplus.update.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class UpgradeDialogActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.update.ui.activity.UpgradeDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.root_container, "field 'mRootContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mRootContainer = null;
  }
}
