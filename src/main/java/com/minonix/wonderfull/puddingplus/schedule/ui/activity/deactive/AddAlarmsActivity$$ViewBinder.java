/*
 * Looks up the tab_layout and view_pager views in the given source, casts them to TabLayout and
 * CustomViewPager, and stores them on an AddAlarmsActivity. unbind sets both fields back to null.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity.deactive;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.schedule.ui.others.CustomViewPager;

public class AddAlarmsActivity$$ViewBinder<T extends AddAlarmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must be present, since findRequiredView is used for each.
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
