/*
 * Binds the wake-up alarm screen's views to the activity's fields by resource id and wires up
 * click handling. bind looks up each required view in the given source, casts it to the field's
 * type and stores it on the target. For the five views whose description also names the onClick
 * method, it attaches a debounced listener that passes the clicked view to target.onClick. unbind
 * clears the same twelve fields so the activity stops holding the views.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.SelectTimeView;

public class ChildrenSettingWakeUpActivity$$ViewBinder<T extends ChildrenSettingWakeUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each id goes into the error ButterKnife raises when a
   * required view is missing or has the wrong type, so a broken layout fails here rather than
   * later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.butn_left, "field 'butnLeft' and method 'onClick'");
    target.butnLeft = finder.castView(view, R.id.butn_left, "field 'butnLeft'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // burst of taps on save or delete is not passed to onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.butn_right, "field 'butnRight' and method 'onClick'");
    target.butnRight = finder.castView(view, R.id.butn_right, "field 'butnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // selectTime, the two check boxes, llWeek, llAudio and audio get no listener here; the
    // activity reads them directly or adds its own listeners to the child views it creates inside
    // llWeek and audio.
    view = finder.findRequiredView(source, R.id.select_time, "field 'selectTime'");
    target.selectTime = finder.castView(view, R.id.select_time, "field 'selectTime'");
    view = finder.findRequiredView(source, R.id.checkbox_repeat, "field 'checkboxRepeat'");
    target.checkboxRepeat = finder.castView(view, R.id.checkbox_repeat, "field 'checkboxRepeat'");
    view = finder.findRequiredView(source, R.id.rl_repeat, "field 'rlRepeat' and method 'onClick'");
    target.rlRepeat = finder.castView(view, R.id.rl_repeat, "field 'rlRepeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_onetime, "field 'checkboxOnetime'");
    target.checkboxOnetime = finder.castView(view, R.id.checkbox_onetime, "field 'checkboxOnetime'");
    view = finder.findRequiredView(source, R.id.rl_one_times, "field 'rlOneTimes' and method 'onClick'");
    target.rlOneTimes = finder.castView(view, R.id.rl_one_times, "field 'rlOneTimes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_week, "field 'llWeek'");
    target.llWeek = finder.castView(view, R.id.ll_week, "field 'llWeek'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onClick'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_audio, "field 'llAudio'");
    target.llAudio = finder.castView(view, R.id.ll_audio, "field 'llAudio'");
    view = finder.findRequiredView(source, R.id.audio, "field 'audio'");
    target.audio = finder.castView(view, R.id.audio, "field 'audio'");
  }

  /**
   * Must match bind field for field; a field bound above but missing here keeps its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.butnLeft = null;
    target.title = null;
    target.butnRight = null;
    target.selectTime = null;
    target.checkboxRepeat = null;
    target.rlRepeat = null;
    target.checkboxOnetime = null;
    target.rlOneTimes = null;
    target.llWeek = null;
    target.llDelete = null;
    target.llAudio = null;
    target.audio = null;
  }
}
