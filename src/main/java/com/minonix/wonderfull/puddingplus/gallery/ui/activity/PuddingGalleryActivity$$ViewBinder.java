/*
 * Connects PuddingGalleryActivity's view fields to the views of its layout and routes their
 * clicks. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. For four of the ids it also installs a debouncing listener that passes
 * the clicked view to the target's onViewClick, where the view id picks the action. unbind sets
 * the same ten fields back to null.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.MyViewPage;

public class PuddingGalleryActivity$$ViewBinder<T extends PuddingGalleryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must hold all ten ids; a missing one makes
   * findRequiredView throw, with the quoted text naming the field and method. The views already
   * exist in source; none are created here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'");
    target.titleBg = finder.castView(view, R.id.title_bg, "field 'titleBg'");
    view = finder.findRequiredView(source, R.id.butn_left, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, R.id.butn_left, "field 'mIvBack'");
    // The debouncing listener ignores further clicks until the pending one has been posted back to
    // the main thread, so a quick double tap runs onViewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClick(clicked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.butn_right, "field 'mBtnRight' and method 'onViewClick'");
    target.mBtnRight = finder.castView(view, R.id.butn_right, "field 'mBtnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClick(clicked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.im_right, "field 'imRight'");
    target.imRight = finder.castView(view, R.id.im_right, "field 'imRight'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClick'");
    target.mTvSelect = finder.castView(view, R.id.tv_select, "field 'mTvSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClick(clicked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.com_header_rl, "field 'comHeaderRl'");
    target.comHeaderRl = finder.castView(view, R.id.com_header_rl, "field 'comHeaderRl'");
    view = finder.findRequiredView(source, R.id.viewpage, "field 'mViewPage'");
    // The pager view is cast to the custom MyViewPage type, so the layout must declare that class
    // for this id.
    target.mViewPage = finder.castView(view, R.id.viewpage, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.layout_delete_msg_tv, "field 'mLayoutDeleteTv'");
    target.mLayoutDeleteTv = finder.castView(view, R.id.layout_delete_msg_tv, "field 'mLayoutDeleteTv'");
    view = finder.findRequiredView(source, R.id.layout_delete_msg, "field 'mLayoutDelete' and method 'onViewClick'");
    target.mLayoutDelete = finder.castView(view, R.id.layout_delete_msg, "field 'mLayoutDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClick(clicked
          );
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.titleBg = null;
    target.mIvBack = null;
    target.mBtnRight = null;
    target.title = null;
    target.imRight = null;
    target.mTvSelect = null;
    target.comHeaderRl = null;
    target.mViewPage = null;
    target.mLayoutDeleteTv = null;
    target.mLayoutDelete = null;
  }
}
