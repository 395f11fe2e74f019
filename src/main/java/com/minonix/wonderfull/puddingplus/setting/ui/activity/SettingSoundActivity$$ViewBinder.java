/*
 * Connects the views of the sound-settings screen to the activity's fields and routes their clicks
 * to it. bind looks up each id in the given source and stores the view in the matching field. For
 * the four card and preview layouts it also installs a debouncing click listener that calls
 * onViewClick, while the six image views are cast to ImageView instead. unbind nulls the same ten
 * fields, so bind must run before any field is used and unbind after the last use.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class SettingSoundActivity$$ViewBinder<T extends SettingSoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, putting the quoted text
    // about the field and method into the message, so a layout that drops a card fails at bind
    // time instead of later.
    view = finder.findRequiredView(source, R.id.layout_card1, "field 'mCard1' and method 'onViewClick'");
    target.mCard1 = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main looper has
    // run once after the last accepted click, so a fast double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_card2, "field 'mCard2' and method 'onViewClick'");
    target.mCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_listener1, "field 'mListen1' and method 'onViewClick'");
    target.mListen1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_listener2, "field 'mListen2' and method 'onViewClick'");
    target.mListen2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sound_background_iv1, "field 'mSoundBackgroundIv1'");
    // castView checks that the found view fits the ImageView field and fails with the quoted
    // description otherwise.
    target.mSoundBackgroundIv1 = finder.castView(view, R.id.sound_background_iv1, "field 'mSoundBackgroundIv1'");
    view = finder.findRequiredView(source, R.id.sound_enable_iv1, "field 'mSoundEnableIv1'");
    target.mSoundEnableIv1 = finder.castView(view, R.id.sound_enable_iv1, "field 'mSoundEnableIv1'");
    view = finder.findRequiredView(source, R.id.sound_background_iv2, "field 'mSoundBackgroundIv2'");
    target.mSoundBackgroundIv2 = finder.castView(view, R.id.sound_background_iv2, "field 'mSoundBackgroundIv2'");
    view = finder.findRequiredView(source, R.id.sound_enable_iv2, "field 'mSoundEnableIv2'");
    target.mSoundEnableIv2 = finder.castView(view, R.id.sound_enable_iv2, "field 'mSoundEnableIv2'");
    view = finder.findRequiredView(source, R.id.iv_listener1, "field 'mTryListenIv1'");
    target.mTryListenIv1 = finder.castView(view, R.id.iv_listener1, "field 'mTryListenIv1'");
    view = finder.findRequiredView(source, R.id.iv_listener2, "field 'mTryListenIv2'");
    target.mTryListenIv2 = finder.castView(view, R.id.iv_listener2, "field 'mTryListenIv2'");
  }

  @Override public void unbind(T target) {
    // Clearing all ten references lets the view hierarchy be collected after unbind; any later use
    // of these fields in the activity gets null.
    target.mCard1 = null;
    target.mCard2 = null;
    target.mListen1 = null;
    target.mListen2 = null;
    target.mSoundBackgroundIv1 = null;
    target.mSoundEnableIv1 = null;
    target.mSoundBackgroundIv2 = null;
    target.mSoundEnableIv2 = null;
    target.mTryListenIv1 = null;
    target.mTryListenIv2 = null;
  }
}
