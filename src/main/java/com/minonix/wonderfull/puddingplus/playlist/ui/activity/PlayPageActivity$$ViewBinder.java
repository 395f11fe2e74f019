/*
 * Wires every view field of PlayPageActivity from the inflated layout and routes clicks back into
 * it. bind looks up each id with findRequiredView and casts it to the field's declared type with
 * castView. For the ten clickable ids, it also attaches a DebouncingOnClickListener that forwards
 * to the single onViewClick switch. unbind only clears the fields, so bind must run before any
 * field is read, and nothing may use the fields after unbind.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class PlayPageActivity$$ViewBinder<T extends PlayPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup is what ButterKnife puts into the exception it
   * throws when the id is absent from the layout. A layout missing any of these ids therefore
   * fails here, not later with a NullPointerException.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable id, so one lookup per id serves both the field assignment and the
    // listener registration.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClick'");
    // mBack is declared as a plain View, so it is assigned without castView; mViewHideSelectVoice
    // further down is handled the same way.
    target.mBack = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables its
    // shared flag. This blocks a quick double tap on any of these buttons from firing two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // castView throws if the found view is not an instance of the field's type, for example if
    // palypage_bg were not an ImageView in the layout.
    target.mPalyPageBg = finder.castView(finder.findRequiredView(source, R.id.palypage_bg, "field 'mPalyPageBg'"), R.id.palypage_bg, "field 'mPalyPageBg'");
    target.mFaceBg = finder.castView(finder.findRequiredView(source, R.id.face_bg, "field 'mFaceBg'"), R.id.face_bg, "field 'mFaceBg'");
    target.mFaceIv = finder.castView(finder.findRequiredView(source, R.id.face_iv, "field 'mFaceIv'"), R.id.face_iv, "field 'mFaceIv'");
    view = finder.findRequiredView(source, R.id.play_previous, "field 'mPlayPreIv' and method 'onViewClick'");
    target.mPlayPreIv = finder.castView(view, R.id.play_previous, "field 'mPlayPreIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLoadingResIv = finder.castView(finder.findRequiredView(source, R.id.loading_res, "field 'mLoadingResIv'"), R.id.loading_res, "field 'mLoadingResIv'");
    view = finder.findRequiredView(source, R.id.play_res, "field 'mPlayResIv' and method 'onViewClick'");
    target.mPlayResIv = finder.castView(view, R.id.play_res, "field 'mPlayResIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_res, "field 'mStopResIv' and method 'onViewClick'");
    target.mStopResIv = finder.castView(view, R.id.stop_res, "field 'mStopResIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_next, "field 'mPlayNextIv' and method 'onViewClick'");
    target.mPlayNextIv = finder.castView(view, R.id.play_next, "field 'mPlayNextIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mResName = finder.castView(finder.findRequiredView(source, R.id.res_name, "field 'mResName'"), R.id.res_name, "field 'mResName'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'mResCategoryName' and method 'onViewClick'");
    target.mResCategoryName = finder.castView(view, R.id.category_name, "field 'mResCategoryName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvLength = finder.castView(finder.findRequiredView(source, R.id.tv_total_time, "field 'mTvLength'"), R.id.tv_total_time, "field 'mTvLength'");
    target.mVolumeSeekBar = finder.castView(finder.findRequiredView(source, R.id.playpage_volume, "field 'mVolumeSeekBar'"), R.id.playpage_volume, "field 'mVolumeSeekBar'");
    view = finder.findRequiredView(source, R.id.ll_select_voice, "field 'mLlSelectVoice' and method 'onViewClick'");
    target.mLlSelectVoice = finder.castView(view, R.id.ll_select_voice, "field 'mLlSelectVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice' and method 'onViewClick'");
    target.mIvVoice = finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_hide_voice, "field 'mViewHideSelectVoice' and method 'onViewClick'");
    target.mViewHideSelectVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'mIvCollection' and method 'onViewClick'");
    target.mIvCollection = finder.castView(view, R.id.iv_collection, "field 'mIvCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mPalyPageBg = null;
    target.mFaceBg = null;
    target.mFaceIv = null;
    target.mPlayPreIv = null;
    target.mLoadingResIv = null;
    target.mPlayResIv = null;
    target.mStopResIv = null;
    target.mPlayNextIv = null;
    target.mResName = null;
    target.mResCategoryName = null;
    target.mTvLength = null;
    target.mVolumeSeekBar = null;
    target.mLlSelectVoice = null;
    target.mIvVoice = null;
    target.mViewHideSelectVoice = null;
    target.mIvCollection = null;
  }
}
