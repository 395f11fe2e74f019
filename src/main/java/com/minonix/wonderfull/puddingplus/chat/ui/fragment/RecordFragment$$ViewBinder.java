/*
 * Connects RecordFragment's view fields to an inflated layout and later clears them. bind looks up
 * each required id in source, casts the view to the field's type and stores it. The three
 * container views also get a click listener that forwards to target.onClick, which is how the
 * fragment's button state machine receives clicks. unbind nulls the same seven fields.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class RecordFragment$$ViewBinder<T extends RecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.btn_cancel_container, "field 'btn_cancel_container' and method 'onClick'");
    target.btn_cancel_container = finder.castView(view, R.id.btn_cancel_container, "field 'btn_cancel_container'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run, so a
    // quick double tap steps the fragment's state machine only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_voice_container, "field 'btn_voice_container' and method 'onClick'");
    target.btn_voice_container = finder.castView(view, R.id.btn_voice_container, "field 'btn_voice_container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_container, "field 'btn_send_container' and method 'onClick'");
    target.btn_send_container = finder.castView(view, R.id.btn_send_container, "field 'btn_send_container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The label and the three images get no listener; only their containers are clickable.
    target.txt_record = finder.castView(finder.findRequiredView(source, R.id.txt_record, "field 'txt_record'"), R.id.txt_record, "field 'txt_record'");
    target.btn_cancel = finder.castView(finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'"), R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_record = finder.castView(finder.findRequiredView(source, R.id.btn_record, "field 'btn_record'"), R.id.btn_record, "field 'btn_record'");
    target.btn_send = finder.castView(finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'"), R.id.btn_send, "field 'btn_send'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the container
   * views.
   */
  @Override public void unbind(T target) {
    target.btn_cancel_container = null;
    target.btn_voice_container = null;
    target.btn_send_container = null;
    target.txt_record = null;
    target.btn_cancel = null;
    target.btn_record = null;
    target.btn_send = null;
  }
}
