/*
 * Looks up each view of a reminder row by its resource id and stores it in the matching field of
 * ReminderAdapter.VH, then clears those fields again on unbind. bind uses findRequiredView, so a
 * row layout missing any of the seven ids fails during bind instead of leaving a field null.
 * castView converts each found view to the field's declared type.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ReminderAdapter$VH$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.home.ui.adapter.ReminderAdapter.VH>
	implements ButterKnife.ViewBinder<T> {

	@Override
	@SuppressWarnings("unchecked")
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.iv_senior1 = finder.castView(finder.findRequiredView(source, R.id.iv_senior1, "field 'iv_senior1'"), R.id.iv_senior1, "field 'iv_senior1'");
		target.iv_senior2 = finder.castView(finder.findRequiredView(source, R.id.iv_senior2, "field 'iv_senior2'"), R.id.iv_senior2, "field 'iv_senior2'");
		target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
		target.tv_date = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'"), R.id.tv_date, "field 'tv_date'");
		target.tv_period = finder.castView(finder.findRequiredView(source, R.id.tv_period, "field 'tv_period'"), R.id.tv_period, "field 'tv_period'");
		target.tv_detail = finder.castView(finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'"), R.id.tv_detail, "field 'tv_detail'");
		// btn_popup is declared as a plain View, so a direct cast is enough and no castView
		// conversion is needed.
		target.btn_popup = (View) finder.findRequiredView(source, R.id.btn_popup, "field 'btn_popup'");
	}

	@Override
	public void unbind(T target) {
		// Dropping every reference lets the row's views be released; the fields stay null until
		// bind runs again.
		target.iv_senior1 = null;
		target.iv_senior2 = null;
		target.tv_name = null;
		target.tv_date = null;
		target.tv_period = null;
		target.tv_detail = null;
		target.btn_popup = null;
	}
}
