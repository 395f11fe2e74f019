/*
 * Wires AddFaceCameraActivity's camera button, status text, preview and overlay fields to their
 * views, and routes button clicks to onViewClick. bind looks up each view by id and casts it into
 * the target field; unbind sets the same fields back to null.
 */
package com.minonix.wonderfull.puddingplus.camera.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvolio.wonderful_cv_android.CV_Package.camera.CameraSourcePreview;
import com.ralvolio.wonderful_cv_android.CV_Package.camera.GraphicOverlay;
import com.minonix.wonderfull.puddingplus.R;

public class AddFaceCameraActivity$$ViewBinder<T extends AddFaceCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.camera_btn, "field 'camera_btn' and method 'onViewClick'");
    target.camera_btn = finder.castView(view, R.id.camera_btn, "field 'camera_btn'");
    // The debouncing listener drops clicks that arrive in quick succession before calling
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.camera_text = finder.castView(finder.findRequiredView(source, R.id.camera_text, "field 'camera_text'"), R.id.camera_text, "field 'camera_text'");
    target.mPreview = finder.castView(finder.findRequiredView(source, R.id.preview, "field 'mPreview'"), R.id.preview, "field 'mPreview'");
    target.mGraphicOverlay = finder.castView(finder.findRequiredView(source, R.id.faceOverlay, "field 'mGraphicOverlay'"), R.id.faceOverlay, "field 'mGraphicOverlay'");
  }

  @Override
  public void unbind(T target) {
    target.camera_btn = null;
    target.camera_text = null;
    target.mPreview = null;
    target.mGraphicOverlay = null;
  }
}
