/*
 * Connects the views of the pre-configuration guide screen to the fields of a
 * PreConfigWifiActivity and sends clicks on three of them to its onViewClick. bind finds each id
 * in the source, casts it to the field's type and stores it. For the video area, the help link and
 * the add button, it also installs a click listener. unbind clears all six fields again.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class PreConfigWifiActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.soundbind.ui.activity.PreConfigWifiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup's text names the member, so a view missing from the layout fails with a message
    // pointing at that field or method.
    view = finder.findRequiredView(source, R.id.guide_video_play, "field 'guideVideoPlay'");
    target.guideVideoPlay = (ImageView) finder.castView(view, R.id.guide_video_play, "field 'guideVideoPlay'");
    // The video area, help link and add button are the only views with listeners. The play icon,
    // device image and link layout are just stored.
    view = finder.findRequiredView(source, R.id.guide_video_rl, "field 'guideVideoRl' and method 'onViewClick'");
    target.guideVideoRl = (RelativeLayout) finder.castView(view, R.id.guide_video_rl, "field 'guideVideoRl'");
    // Rapid repeat clicks are ignored, and onViewClick picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.guide_pudding_iv, "field 'puddingView'");
    target.puddingView = (ImageView) finder.castView(view, R.id.guide_pudding_iv, "field 'puddingView'");
    view = finder.findRequiredView(source, R.id.how_invite, "field 'howInvite' and method 'onViewClick'");
    target.howInvite = (TextView) finder.castView(view, R.id.how_invite, "field 'howInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_link, "field 'layoutLink'");
    target.layoutLink = (LinearLayout) finder.castView(view, R.id.layout_link, "field 'layoutLink'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClick'");
    target.btnAdd = (TextView) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled. The listeners remain on the views.
    target.guideVideoPlay = null;
    target.guideVideoRl = null;
    target.puddingView = null;
    target.howInvite = null;
    target.layoutLink = null;
    target.btnAdd = null;
  }
}
