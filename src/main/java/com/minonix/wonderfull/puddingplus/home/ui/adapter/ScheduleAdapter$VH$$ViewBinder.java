/*
 * Finds the six views of a schedule row by resource id and assigns them to the fields of
 * ScheduleAdapter.VH, then nulls them on unbind. Any missing required id makes the bind fail.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ScheduleAdapter$VH$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.home.ui.adapter.ScheduleAdapter.VH> implements ButterKnife.ViewBinder<T> {

	@Override
	@SuppressWarnings("unchecked")
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// iv_head and ll_container are plain View fields, so they are cast directly without
		// castView.
		target.iv_head = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
		target.iv_icon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
		// The field tv_alarm_name is filled from the view whose id is tv_name, matching its @Bind
		// in VH.
		target.tv_alarm_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_alarm_name'"), R.id.tv_name, "field 'tv_alarm_name'");
		target.tv_who = finder.castView(finder.findRequiredView(source, R.id.tv_who, "field 'tv_who'"), R.id.tv_who, "field 'tv_who'");
		target.tv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
		target.ll_container = (View) finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
	}

	@Override
	public void unbind(T target) {
		target.iv_head = null;
		target.iv_icon = null;
		target.tv_alarm_name = null;
		target.tv_who = null;
		target.tv_time = null;
		target.ll_container = null;
	}
}
