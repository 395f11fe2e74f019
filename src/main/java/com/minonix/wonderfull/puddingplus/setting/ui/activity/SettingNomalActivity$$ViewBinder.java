/*
 * Binds the settings activity's views by resource id and sends clicks on eleven of them to the
 * activity's single onViewClick handler. bind looks up each view in source through the Finder and
 * casts it into the matching field. The Finder throws when a required id is missing from the
 * layout. For each clickable id, bind also attaches a DebouncingOnClickListener that passes the
 * clicked view to the handler, which then branches on its id. unbind clears every field that bind
 * assigned, so it pairs with a bind on the same target.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class SettingNomalActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.setting.ui.activity.SettingNomalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_name, "field 'mMasterName'");
    target.mMasterName = finder.castView(view, R.id.master_name, "field 'mMasterName'");
    view = finder.findRequiredView(source, R.id.icon_skip, "field 'mIconSkip'");
    target.mIconSkip = finder.castView(view, R.id.icon_skip, "field 'mIconSkip'");
    // This view is both stored in a field and given a click listener, so the description names
    // both uses. A missing view breaks both of them.
    view = finder.findRequiredView(source, R.id.layout_master_name, "field 'layoutMasterName' and method 'onViewClick'");
    target.layoutMasterName = finder.castView(view, R.id.layout_master_name, "field 'layoutMasterName'");
    // ButterKnife's debouncing listener swallows a second tap that arrives while the first is
    // still being handled. This keeps one tap from opening two dialogs or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_name, "field 'mBabyName'");
    target.mBabyName = finder.castView(view, R.id.baby_name, "field 'mBabyName'");
    view = finder.findRequiredView(source, R.id.layout_baby, "field 'layoutBaby' and method 'onViewClick'");
    target.layoutBaby = finder.castView(view, R.id.layout_baby, "field 'layoutBaby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_monitoring, "field 'dynamicMonitoring'");
    target.dynamicMonitoring = finder.castView(view, R.id.dynamic_monitoring, "field 'dynamicMonitoring'");
    view = finder.findRequiredView(source, R.id.switch_move_dete, "field 'mSwitchMoveDete' and method 'onViewClick'");
    target.mSwitchMoveDete = finder.castView(view, R.id.switch_move_dete, "field 'mSwitchMoveDete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_notify, "field 'voiceNotify'");
    target.voiceNotify = finder.castView(view, R.id.voice_notify, "field 'voiceNotify'");
    view = finder.findRequiredView(source, R.id.switch_user_enter_remind, "field 'mSwitchUserEnterRemind' and method 'onViewClick'");
    target.mSwitchUserEnterRemind = finder.castView(view, R.id.switch_user_enter_remind, "field 'mSwitchUserEnterRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_master_info, "field 'layoutMasterInfo' and method 'onViewClick'");
    target.layoutMasterInfo = finder.castView(view, R.id.layout_master_info, "field 'layoutMasterInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_master_restart, "field 'layoutMasterRestart' and method 'onViewClick'");
    target.layoutMasterRestart = finder.castView(view, R.id.layout_master_restart, "field 'layoutMasterRestart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_master_unbind, "field 'layoutMasterUnbind' and method 'onViewClick'");
    target.layoutMasterUnbind = finder.castView(view, R.id.layout_master_unbind, "field 'layoutMasterUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.layout_user_control, "field 'layoutUserControl' and method 'onViewClick'");
    target.layoutUserControl = finder.castView(view, R.id.layout_user_control, "field 'layoutUserControl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_date_mode, "field 'mSwitchDateMode' and method 'onViewClick'");
    target.mSwitchDateMode = finder.castView(view, R.id.switch_date_mode, "field 'mSwitchDateMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.date_mode_time, "field 'date_mode_time'");
    target.date_mode_time = finder.castView(view, R.id.date_mode_time, "field 'date_mode_time'");
    // The manual download row and the date-mode time row get only a click listener. No field is
    // stored for them, so nothing for them is cleared in unbind.
    view = finder.findRequiredView(source, R.id.layout_download_manual, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_date_mode_time, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The field is a list holding one view. refreshMasterInfo applies a visibility setter across
    // it instead of touching a single view.
    target.viewPlusVisible = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.view_net_config, "field 'viewPlusVisible'")
    );
  }

  @Override
  public void unbind(T target) {
    target.mMasterName = null;
    target.mIconSkip = null;
    target.layoutMasterName = null;
    target.mBabyName = null;
    target.layoutBaby = null;
    target.dynamicMonitoring = null;
    target.mSwitchMoveDete = null;
    target.voiceNotify = null;
    target.mSwitchUserEnterRemind = null;
    target.layoutMasterInfo = null;
    target.layoutMasterRestart = null;
    target.layoutMasterUnbind = null;
    target.rootContainer = null;
    target.scrollView = null;
    target.rootView = null;
    target.layoutUserControl = null;
    target.mSwitchDateMode = null;
    target.date_mode_time = null;
    target.viewPlusVisible = null;
  }
}
