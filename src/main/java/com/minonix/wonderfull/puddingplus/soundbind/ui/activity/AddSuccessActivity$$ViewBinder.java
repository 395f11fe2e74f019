/*
 * Binds the single VideoView of AddSuccessActivity: bind looks up R.id.videoView as a required
 * view and casts it into mVideoView, and unbind clears the field so the activity holds no view
 * reference afterwards.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class AddSuccessActivity$$ViewBinder<T extends AddSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
  }
}
