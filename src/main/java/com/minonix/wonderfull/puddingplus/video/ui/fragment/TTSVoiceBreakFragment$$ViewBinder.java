/*
 * Connects the fragment's layout to its fields and click handling. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. The four voice
 * icons also get click listeners that pass the clicked view to the target's onViewClick. unbind
 * sets every bound field back to null, and the fragment calls it from onDestroyView. bind has to
 * run before the fragment touches any of these fields.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.video.ui.view.TTSMenu;

/**
 * The generic bound lets one binder serve the fragment and any subclass of it, because each field
 * is reached through the target parameter.
 */
public class TTSVoiceBreakFragment$$ViewBinder<T extends TTSVoiceBreakFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voice_break_tips, "field 'mTips'");
    target.mTips = finder.castView(view, R.id.voice_break_tips, "field 'mTips'");
    view = finder.findRequiredView(source, R.id.btn_voice_loli, "field 'mBtnLoli' and method 'onViewClick'");
    target.mBtnLoli = finder.castView(view, R.id.btn_voice_loli, "field 'mBtnLoli'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap on an icon reaches onViewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClick(clicked);
        }
      });
    // The tag text, the container and the other views below get no listener; only the four icon
    // views respond to taps.
    view = finder.findRequiredView(source, R.id.btn_voice_loli_tag, "field 'mBtnLoliTag'");
    target.mBtnLoliTag = finder.castView(view, R.id.btn_voice_loli_tag, "field 'mBtnLoliTag'");
    view = finder.findRequiredView(source, R.id.btn_voice_loli_container, "field 'btnVoiceLoliContainer'");
    target.btnVoiceLoliContainer = finder.castView(view, R.id.btn_voice_loli_container, "field 'btnVoiceLoliContainer'");
    view = finder.findRequiredView(source, R.id.btn_voice_monster, "field 'mBtnMonster' and method 'onViewClick'");
    target.mBtnMonster = finder.castView(view, R.id.btn_voice_monster, "field 'mBtnMonster'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_voice_monster_tag, "field 'mBtnMonsterTag'");
    target.mBtnMonsterTag = finder.castView(view, R.id.btn_voice_monster_tag, "field 'mBtnMonsterTag'");
    view = finder.findRequiredView(source, R.id.btn_voice_uncle, "field 'mBtnUncle' and method 'onViewClick'");
    target.mBtnUncle = finder.castView(view, R.id.btn_voice_uncle, "field 'mBtnUncle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_voice_uncle_tag, "field 'mBtnUncleTag'");
    target.mBtnUncleTag = finder.castView(view, R.id.btn_voice_uncle_tag, "field 'mBtnUncleTag'");
    view = finder.findRequiredView(source, R.id.btn_voice_native, "field 'mBtnNative' and method 'onViewClick'");
    target.mBtnNative = finder.castView(view, R.id.btn_voice_native, "field 'mBtnNative'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_voice_native_tag, "field 'mBtnNativeTag'");
    target.mBtnNativeTag = finder.castView(view, R.id.btn_voice_native_tag, "field 'mBtnNativeTag'");
    view = finder.findRequiredView(source, R.id.voice_break_container, "field 'mVoiceBreakContainer'");
    target.mVoiceBreakContainer = finder.castView(view, R.id.voice_break_container, "field 'mVoiceBreakContainer'");
    view = finder.findRequiredView(source, R.id.voice_break_record, "field 'voiceBreakRecord'");
    target.voiceBreakRecord = finder.castView(view, R.id.voice_break_record, "field 'voiceBreakRecord'");
    view = finder.findRequiredView(source, R.id.voice_break_action, "field 'voiceBreakAction'");
    target.voiceBreakAction = finder.castView(view, R.id.voice_break_action, "field 'voiceBreakAction'");
    view = finder.findRequiredView(source, R.id.record_container, "field 'mRecordContainer'");
    target.mRecordContainer = finder.castView(view, R.id.record_container, "field 'mRecordContainer'");
    view = finder.findRequiredView(source, R.id.tts_menu, "field 'mMenu'");
    target.mMenu = finder.castView(view, R.id.tts_menu, "field 'mMenu'");
  }

  @Override
  public void unbind(T target) {
    target.mTips = null;
    target.mBtnLoli = null;
    target.mBtnLoliTag = null;
    target.btnVoiceLoliContainer = null;
    target.mBtnMonster = null;
    target.mBtnMonsterTag = null;
    target.mBtnUncle = null;
    target.mBtnUncleTag = null;
    target.mBtnNative = null;
    target.mBtnNativeTag = null;
    target.mVoiceBreakContainer = null;
    target.voiceBreakRecord = null;
    target.voiceBreakAction = null;
    target.mRecordContainer = null;
    target.mMenu = null;
  }
}
