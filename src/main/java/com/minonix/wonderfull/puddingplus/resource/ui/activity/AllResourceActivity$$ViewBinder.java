/*
 * Attaches the four views of AllResourceActivity's layout to that activity's fields and later
 * clears them. bind looks up each id under source through the finder, casts the view to the
 * field's type and assigns it. unbind nulls the same four fields so the activity stops holding the
 * views.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

public class AllResourceActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.resource.ui.activity.AllResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error text the finder reports when the id is
    // missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (RefreshLayout) finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = (TextView) finder.castView(view, R.id.error_msg, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.swipe = null;
    target.errorMsg = null;
    target.emptyLayout = null;
  }
}
