/*
 * Binds AskCallActivity's layout views to its fields by id and sends clicks on its three buttons
 * to the activity's onViewClick; unbind later clears the same fields. Every lookup goes through
 * findRequiredView, so the bind fails as soon as any of these ids is missing from the inflated
 * layout, rather than leaving a null field for the activity to trip over later.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AskCallActivity$$ViewBinder<T extends AskCallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // btn_endCall, btn_reject and btn_accept all call the same onViewClick, which tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.btn_endCall, "field 'btn_endCall' and method 'onViewClick'");
    target.btn_endCall = finder.castView(view, R.id.btn_endCall, "field 'btn_endCall'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot send several call
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tv_subtitle'");
    target.tv_subtitle = finder.castView(view, R.id.tv_subtitle, "field 'tv_subtitle'");
    view = finder.findRequiredView(source, R.id.btn_reject, "field 'btn_reject' and method 'onViewClick'");
    target.btn_reject = finder.castView(view, R.id.btn_reject, "field 'btn_reject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_accept, "field 'btn_accept' and method 'onViewClick'");
    target.btn_accept = finder.castView(view, R.id.btn_accept, "field 'btn_accept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // No castView here because ll_call_btns is declared as a plain View; the activity only toggles
    // its visibility.
    view = finder.findRequiredView(source, R.id.ll_call_btns, "field 'll_call_btns'");
    target.ll_call_btns = view;
  }

  /**
   * Called when the activity unbinds so it stops holding references to destroyed views; it must
   * null every field that bind set.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.btn_endCall = null;
    target.iv_pic = null;
    target.tv_subtitle = null;
    target.btn_reject = null;
    target.btn_accept = null;
    target.ll_call_btns = null;
  }
}
