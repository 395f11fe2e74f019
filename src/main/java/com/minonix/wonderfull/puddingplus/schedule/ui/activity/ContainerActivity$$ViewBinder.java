/*
 * Binds fab_add for ContainerActivity by looking up its id in the source and casting it to
 * FloatingActionButton. findRequiredView fails if the id is absent, and unbind clears the field
 * again.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.minonix.wonderfull.puddingplus.R;

public class ContainerActivity$$ViewBinder<T extends ContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.fab_add = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fab_add, "field 'fab_add'"), R.id.fab_add, "field 'fab_add'");
  }

  @Override
  public void unbind(T target) {
    target.fab_add = null;
  }
}
