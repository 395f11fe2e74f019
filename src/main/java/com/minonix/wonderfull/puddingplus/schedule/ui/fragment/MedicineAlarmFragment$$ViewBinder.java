/*
 * Attaches MedicineAlarmFragment's two views by id: the view with id ll_scrollView is stored,
 * without a cast, in ll_no_data, and the list goes in recyclerView. bind fails if either id is
 * missing from the layout, and unbind clears both fields.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class MedicineAlarmFragment$$ViewBinder<T extends MedicineAlarmFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_scrollView, "field 'll_no_data'");
        target.ll_no_data = view;
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
        target.recyclerView = finder.<RecyclerView>castView(view, R.id.recycle_view, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        target.ll_no_data = null;
        target.recyclerView = null;
    }
}
