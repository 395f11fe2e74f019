/*
 * Connects PuddingVideoActivity's view fields to the views in a layout root (`source`) through
 * ButterKnife's Finder, and sends clicks on the interactive views to the activity's one
 * `onViewClick` handler. `bind` looks up each view by resource id, casts it to the field's
 * declared type and stores it on the target. Clickable views also get a DebouncingOnClickListener,
 * which ignores rapid repeat taps. `unbind` clears the same fields again. `bind` must run before
 * any of these fields is read, and after `unbind` every stored field is null.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CloudController;
import com.minonix.wonderfull.puddingplus.common.view.CloudEngryBar;
import com.minonix.wonderfull.puddingplus.common.view.LandCloudController;
import com.minonix.wonderfull.puddingplus.common.view.RoundedImageView;
import com.minonix.wonderfull.puddingplus.video.ui.view.VideoPlayStatusView;

/**
 * The type parameter is bounded by PuddingVideoActivity, so the same field assignments and click
 * wiring also work for a subclass of the activity.
 */
public class PuddingVideoActivity$$ViewBinder<T extends PuddingVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every `findRequiredView` here fails with an exception if its id is absent from `source`. The
   * third argument names the field, and that text is used in the error message. A layout missing
   * any of these ids stops binding at the first gap.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTTSContainer = (View) finder.findRequiredView(source, R.id.tts_container, "field 'mTTSContainer'");
    // `view` is a scratch variable reused for every clickable lookup. Each `setOnClickListener`
    // call follows its own lookup, so each listener lands on the view that was just found, not on
    // an earlier one.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_video_call, "field 'mCall'");
    // `castView` checks that the found view really is the field's type and reports the named field
    // if it is not, instead of failing later with a bare ClassCastException.
    target.mCall = (ImageView) finder.castView(view, R.id.btn_video_call, "field 'mCall'");
    // Every clickable view in this binder shares the same handler. It passes the clicked View
    // itself, so the view's id is the only thing that tells one button from another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views that only need a field and no click handling are found and cast in one expression,
    // without going through `view`.
    target.mCallText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_call_text, "field 'mCallText'"), R.id.tv_video_call_text, "field 'mCallText'");
    view = (View) finder.findRequiredView(source, R.id.btn_video_record, "field 'mRecord'");
    target.mRecord = (ImageView) finder.castView(view, R.id.btn_video_record, "field 'mRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_video_landscape_record, "field 'mLandRecord'");
    target.mLandRecord = (ImageView) finder.castView(view, R.id.btn_video_landscape_record, "field 'mLandRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_video_landscape_voice, "field 'mLandVoice'");
    target.mLandVoice = (ImageView) finder.castView(view, R.id.btn_video_landscape_voice, "field 'mLandVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_video_landscape_volume, "field 'mLandscapeVolume'");
    target.mLandscapeVolume = (ImageView) finder.castView(view, R.id.btn_video_landscape_volume, "field 'mLandscapeVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This field is typed as plain View, so no `castView` check is needed; only its presence is
    // enforced.
    target.mLandscapeController = (View) finder.findRequiredView(source, R.id.landscape_controller, "field 'mLandscapeController'");
    view = (View) finder.findRequiredView(source, R.id.btn_video_fullscreen, "field 'mFullScreen'");
    target.mFullScreen = (ImageView) finder.castView(view, R.id.btn_video_fullscreen, "field 'mFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRecordingHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_recording_hint, "field 'mRecordingHint'"), R.id.tv_video_recording_hint, "field 'mRecordingHint'");
    target.mSnapshotThumbnailView = (View) finder.findRequiredView(source, R.id.container_video_snapshot_thumbnail, "field 'mSnapshotThumbnailView'");
    view = (View) finder.findRequiredView(source, R.id.btn_video_snapshot_thumbnail, "field 'mSnapshotThumbnail'");
    target.mSnapshotThumbnail = (RoundedImageView) finder.castView(view, R.id.btn_video_snapshot_thumbnail, "field 'mSnapshotThumbnail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_land_video_snapshot_thumbnail, "field 'mLandSnapshotThumbnail'");
    target.mLandSnapshotThumbnail = (RoundedImageView) finder.castView(view, R.id.btn_land_video_snapshot_thumbnail, "field 'mLandSnapshotThumbnail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLayoutShotAnim = (View) finder.findRequiredView(source, R.id.layout_snapshot_anim, "field 'mLayoutShotAnim'");
    target.mShotAnimView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.snapshot_anim, "field 'mShotAnimView'"), R.id.snapshot_anim, "field 'mShotAnimView'");
    view = (View) finder.findRequiredView(source, R.id.btn_video_volume, "field 'mVolume'");
    target.mVolume = (ImageView) finder.castView(view, R.id.btn_video_volume, "field 'mVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The cloud energy bar and both cloud controllers are custom view classes. `castView` confirms
    // the layout declares these exact types under their ids.
    target.mCloudEngryBar = (CloudEngryBar) finder.castView((View) finder.findRequiredView(source, R.id.cloudEnergyBar, "field 'mCloudEngryBar'"), R.id.cloudEnergyBar, "field 'mCloudEngryBar'");
    target.mCloudController = (CloudController) finder.castView((View) finder.findRequiredView(source, R.id.cloudController, "field 'mCloudController'"), R.id.cloudController, "field 'mCloudController'");
    target.mLandCloudController = (LandCloudController) finder.castView((View) finder.findRequiredView(source, R.id.landCloudController, "field 'mLandCloudController'"), R.id.landCloudController, "field 'mLandCloudController'");
    view = (View) finder.findRequiredView(source, R.id.fragment_video_back, "field 'mBack'");
    // `mBack` is a plain View field and is assigned directly without a cast, yet it still gets the
    // shared click listener below.
    target.mBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mVideoFrame = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.remoteVideoContainer, "field 'mVideoFrame'"), R.id.remoteVideoContainer, "field 'mVideoFrame'");
    target.mPreViewFrame = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.preViewVideoContainer, "field 'mPreViewFrame'"), R.id.preViewVideoContainer, "field 'mPreViewFrame'");
    target.mReloadVideo = (View) finder.findRequiredView(source, R.id.reload_video, "field 'mReloadVideo'");
    target.mLandRecordingHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.land_record_time, "field 'mLandRecordingHint'"), R.id.land_record_time, "field 'mLandRecordingHint'");
    target.loading = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_loading, "field 'loading'"), R.id.video_loading, "field 'loading'");
    target.tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_tip, "field 'tips'"), R.id.video_tip, "field 'tips'");
    target.flTitle = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'"), R.id.fl_title, "field 'flTitle'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.mVPstatus = (VideoPlayStatusView) finder.castView((View) finder.findRequiredView(source, R.id.video_play_status, "field 'mVPstatus'"), R.id.video_play_status, "field 'mVPstatus'");
    // `llGuide` is the only clickable LinearLayout here. A click on the guide container is
    // dispatched like any button, with its own id.
    view = (View) finder.findRequiredView(source, R.id.ll_guide, "field 'llGuide'");
    target.llGuide = (LinearLayout) finder.castView(view, R.id.ll_guide, "field 'llGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This id is optional. `findOptionalView` returns null when the layout lacks it, and then no
    // listener is set and nothing fails. No field is stored for it, so it can only be told apart
    // inside `onViewClick` by its id.
    view = (View) finder.findOptionalView(source, R.id.btn_video_landscape_snapshot, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    }
    // This optional snapshot button follows the same rule: a listener only if the view exists, and
    // no field on the target.
    view = (View) finder.findOptionalView(source, R.id.btn_video_snapshot, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    }
  }

  /**
   * Nulls all thirty fields set in `bind`, so the activity stops holding those view references.
   * Listeners already attached to the views are not removed here, and the two optional views need
   * no clearing because they were never stored.
   */
  @Override public void unbind(T target) {
    target.mTTSContainer = null;
    target.mCall = null;
    target.mCallText = null;
    target.mRecord = null;
    target.mLandRecord = null;
    target.mLandVoice = null;
    target.mLandscapeVolume = null;
    target.mLandscapeController = null;
    target.mFullScreen = null;
    target.mRecordingHint = null;
    target.mSnapshotThumbnailView = null;
    target.mSnapshotThumbnail = null;
    target.mLandSnapshotThumbnail = null;
    target.mLayoutShotAnim = null;
    target.mShotAnimView = null;
    target.mVolume = null;
    target.mCloudEngryBar = null;
    target.mCloudController = null;
    target.mLandCloudController = null;
    target.mBack = null;
    target.mVideoFrame = null;
    target.mPreViewFrame = null;
    target.mReloadVideo = null;
    target.mLandRecordingHint = null;
    target.loading = null;
    target.tips = null;
    target.flTitle = null;
    target.tvTitle = null;
    target.mVPstatus = null;
    target.llGuide = null;
  }
}
