/*
 * Connects ResourceViewHolder's one image field to iv_resource in a row view and nulls it on
 * unbind; binding throws if the id is missing or is not an ImageView.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ResourceViewHolder$$ViewBinder<T extends ResourceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_resource, "field 'ivResource'");
    target.ivResource = finder.castView(view, R.id.iv_resource, "field 'ivResource'");
  }

  @Override public void unbind(T target) {
    target.ivResource = null;
  }
}
