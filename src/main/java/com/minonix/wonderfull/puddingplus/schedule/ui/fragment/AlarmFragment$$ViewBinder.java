/*
 * Connects AlarmFragment's fields to views in its inflated layout and wires two click handlers.
 * bind looks each id up through the Finder, casts the view to the field's widget type and stores
 * it on the target. The btn_save and tv_content ids also get listeners that forward to
 * target.onViewClick. Three groups of views are packed into lists, and AlarmFragment reads those
 * lists by index. unbind clears every field that bind sets, so the fields stay null until the next
 * bind.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class AlarmFragment$$ViewBinder<T extends AlarmFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout; the quoted text names the
        // affected field and method in that failure message.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'onViewClick'");
        target.tv_content = finder.<TextView>castView(view, R.id.tv_content, "field 'tv_content'");
        // A debouncing listener collapses rapid repeated taps, so one tap opens one input dialog
        // rather than several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The layout id tv_alarm_title feeds the field tv_alarm_subtitle; renaming either side
        // must keep this pairing.
        view = finder.findRequiredView(source, R.id.tv_alarm_title, "field 'tv_alarm_subtitle'");
        target.tv_alarm_subtitle = finder.<TextView>castView(view, R.id.tv_alarm_title, "field 'tv_alarm_subtitle'");
        view = finder.findRequiredView(source, R.id.rg_meal, "field 'rg_meal'");
        target.rg_meal = finder.<RadioGroup>castView(view, R.id.rg_meal, "field 'rg_meal'");
        view = finder.findRequiredView(source, R.id.time_picker, "field 'timePicker'");
        target.timePicker = finder.<TimePicker>castView(view, R.id.time_picker, "field 'timePicker'");
        view = finder.findRequiredView(source, R.id.rg_sort, "field 'rg_sort'");
        target.rg_sort = finder.<RadioGroup>castView(view, R.id.rg_sort, "field 'rg_sort'");
        view = finder.findRequiredView(source, R.id.subtitle_sort, "field 'tv_sort'");
        target.tv_sort = finder.<TextView>castView(view, R.id.subtitle_sort, "field 'tv_sort'");
        view = finder.findRequiredView(source, R.id.cb_senior1, "field 'cb_senior1'");
        target.cb_senior1 = finder.<CheckBox>castView(view, R.id.cb_senior1, "field 'cb_senior1'");
        view = finder.findRequiredView(source, R.id.cb_senior2, "field 'cb_senior2'");
        target.cb_senior2 = finder.<CheckBox>castView(view, R.id.cb_senior2, "field 'cb_senior2'");
        // btn_save has no field; only its click is wired, and it lands in the same onViewClick as
        // tv_content, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // List order fixes the index AlarmFragment uses: btn_day1 is index 0 through btn_day7 at
        // index 6, and setDay maps flag character i to index i-1.
        target.days = ButterKnife.Finder.listOf(
            finder.<CheckBox>findRequiredView(source, R.id.btn_day1, "field 'days'"),
            finder.<CheckBox>findRequiredView(source, R.id.btn_day2, "field 'days'"),
            finder.<CheckBox>findRequiredView(source, R.id.btn_day3, "field 'days'"),
            finder.<CheckBox>findRequiredView(source, R.id.btn_day4, "field 'days'"),
            finder.<CheckBox>findRequiredView(source, R.id.btn_day5, "field 'days'"),
            finder.<CheckBox>findRequiredView(source, R.id.btn_day6, "field 'days'"),
            finder.<CheckBox>findRequiredView(source, R.id.btn_day7, "field 'days'"));
        // Indices 0 to 4 are exercise, game, meal, religion and default, and fillFromAlarm checks
        // rb_sorts by these positions.
        target.rb_sorts = ButterKnife.Finder.listOf(
            finder.<RadioButton>findRequiredView(source, R.id.sort_exercise, "field 'rb_sorts'"),
            finder.<RadioButton>findRequiredView(source, R.id.sort_game, "field 'rb_sorts'"),
            finder.<RadioButton>findRequiredView(source, R.id.sort_meal, "field 'rb_sorts'"),
            finder.<RadioButton>findRequiredView(source, R.id.sort_religion, "field 'rb_sorts'"),
            finder.<RadioButton>findRequiredView(source, R.id.sort_default, "field 'rb_sorts'"));
        // Indices 0 to 2 match the three meal labels that selectMealOption checks, in order.
        target.rb_meals = ButterKnife.Finder.listOf(
            finder.<RadioButton>findRequiredView(source, R.id.radio1, "field 'rb_meals'"),
            finder.<RadioButton>findRequiredView(source, R.id.radio2, "field 'rb_meals'"),
            finder.<RadioButton>findRequiredView(source, R.id.radio3, "field 'rb_meals'"));
    }

    @Override public void unbind(T target) {
        target.tv_content = null;
        target.tv_alarm_subtitle = null;
        target.rg_meal = null;
        target.timePicker = null;
        target.rg_sort = null;
        target.tv_sort = null;
        target.cb_senior1 = null;
        target.cb_senior2 = null;
        target.days = null;
        target.rb_sorts = null;
        target.rb_meals = null;
    }
}
