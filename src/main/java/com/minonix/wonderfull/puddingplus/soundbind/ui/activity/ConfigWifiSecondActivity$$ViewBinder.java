/*
 * Binds the second Wi-Fi setup screen: each view is looked up by id in the source, cast where the
 * field type needs it, and stored on the activity; a missing view makes findRequiredView fail, and
 * the quoted text names the field.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

public class ConfigWifiSecondActivity$$ViewBinder<T extends ConfigWifiSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pudding_wifi_iv, "field 'mPuddingWifi'");
    target.mPuddingWifi = view;
    view = finder.findRequiredView(source, R.id.wifi_name, "field 'mWifiName'");
    target.mWifiName = finder.castView(view, R.id.wifi_name, "field 'mWifiName'");
    view = finder.findRequiredView(source, R.id.wifi_pwd, "field 'mWifiPwd'");
    target.mWifiPwd = finder.castView(view, R.id.wifi_pwd, "field 'mWifiPwd'");
    // The send button also gets a debouncing listener that forwards clicks to onViewClick, so
    // quick repeated taps are dropped.
    view = finder.findRequiredView(source, R.id.butn_send_config, "field 'mButnSendConfig' and method 'onViewClick'");
    target.mButnSendConfig = finder.castView(view, R.id.butn_send_config, "field 'mButnSendConfig'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
  }

  /**
   * Clears the four fields bound above; the click listener set on the button view is left in
   * place.
   */
  @Override public void unbind(T target) {
    target.mPuddingWifi = null;
    target.mWifiName = null;
    target.mWifiPwd = null;
    target.mButnSendConfig = null;
  }
}
