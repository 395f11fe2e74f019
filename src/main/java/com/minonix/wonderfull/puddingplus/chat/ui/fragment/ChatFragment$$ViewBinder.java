/*
 * Connects a ChatFragment to its inflated layout: bind looks up the photo, voice and emotion
 * containers by id, stores each in the matching target field and sends its clicks to the target's
 * onClick, and unbind clears those fields again. ButterKnife.bind in ChatFragment.onCreateView is
 * what runs bind.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id, and the text names the field and method
    // for that error; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.btn_photo_container, "field 'btn_image_container' and method 'onClick'");
    target.btn_image_container = finder.castView(view, R.id.btn_photo_container, "field 'btn_image_container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_voice_container, "field 'btn_voice_container' and method 'onClick'");
    target.btn_voice_container = finder.castView(view, R.id.btn_voice_container, "field 'btn_voice_container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_emotion_container, "field 'btn_emotion_container' and method 'onClick'");
    target.btn_emotion_container = finder.castView(view, R.id.btn_emotion_container, "field 'btn_emotion_container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btn_image_container = null;
    target.btn_voice_container = null;
    target.btn_emotion_container = null;
  }
}
