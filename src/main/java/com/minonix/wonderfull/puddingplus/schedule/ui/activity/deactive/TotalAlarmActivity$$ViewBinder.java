/*
 * Looks up the tab strip, pager and add button in the given source by id and stores them in the
 * target activity's fields, then clears them again on unbind. findRequiredView fails when an id is
 * missing, and castView converts each view to the field's declared type.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity.deactive;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.minonix.wonderfull.puddingplus.R;

public class TotalAlarmActivity$$ViewBinder<T extends TotalAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fab_add, "field 'fab_add'");
    target.fab_add = finder.castView(view, R.id.fab_add, "field 'fab_add'");
  }

  /**
   * Nulling the three fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.fab_add = null;
  }
}
