/*
 * Finds the iv_bg, vp_class and ll_dot views in a ClassViewHolder's item view and assigns them to
 * its three fields, requiring each view to be present. unbind sets those fields back to null.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ClassViewHolder$$ViewBinder<T extends ClassViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.vp_class, "field 'vpClass'");
    target.vpClass = finder.castView(view, R.id.vp_class, "field 'vpClass'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'llDot'");
    target.llDot = finder.castView(view, R.id.ll_dot, "field 'llDot'");
  }

  @Override public void unbind(T target) {
    target.ivBg = null;
    target.vpClass = null;
    target.llDot = null;
  }
}
