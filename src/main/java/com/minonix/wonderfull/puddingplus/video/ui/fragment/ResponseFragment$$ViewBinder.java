/*
 * Binds ResponseFragment's views. bind finds the flow layout and the update button in the source,
 * stores the layout in mFlowLayout and sends debounced clicks on the button to onViewClick. unbind
 * clears only mFlowLayout; the click listener stays on the button view.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.TagFlowLayout;

public class ResponseFragment$$ViewBinder<T extends ResponseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mFlowLayout'");
    // The button is required but gets no field, so it is reachable only through this listener,
    // which keeps the target alive while the button view lives.
    view = finder.findRequiredView(source, R.id.update, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFlowLayout = null;
  }
}
