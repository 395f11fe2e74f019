/*
 * Binds the activity's views, looked up by resource id in the given source, into its
 * package-visible fields, and routes clicks on the back, two share and download icons to the
 * target's onViewClick. Each lookup carries a description string naming the field, and the four
 * clickable ones also name the method. unbind clears the same eight fields that bind fills, so the
 * activity holds no view references once it is unbound.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.GalleryViewPager;

/**
 * Typed on the activity subclass so that bind can write straight into its fields and call
 * onViewClick without casts.
 */
public class PuddingGalleryDetailActivity$$ViewBinder<T extends PuddingGalleryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup fails with an exception if the id is absent from the source, and the
    // description string is what that error reports. The same view is then cast into the field and
    // also given the click listener.
    view = finder.findRequiredView(source, R.id.butn_left, "field 'butnLeft' and method 'onViewClick'");
    target.butnLeft = finder.castView(view, R.id.butn_left, "field 'butnLeft'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Title, title frame, pager and index text are bound without listeners because onViewClick
    // does not handle their ids.
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.titleFl = finder.castView((View) finder.findRequiredView(source, R.id.title_fl, "field 'titleFl'"), R.id.title_fl, "field 'titleFl'");
    target.mGalleryViewPager = finder.castView((View) finder.findRequiredView(source, R.id.minonix_gallery_detail_viewer, "field 'mGalleryViewPager'"), R.id.minonix_gallery_detail_viewer, "field 'mGalleryViewPager'");
    target.mIndexTV = finder.castView((View) finder.findRequiredView(source, R.id.index_tv, "field 'mIndexTV'"), R.id.index_tv, "field 'mIndexTV'");
    view = finder.findRequiredView(source, R.id.iv_share_circle, "field 'ivShareCircle' and method 'onViewClick'");
    target.ivShareCircle = finder.castView(view, R.id.iv_share_circle, "field 'ivShareCircle'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.im_friend, "field 'ivShareFriend' and method 'onViewClick'");
    target.ivShareFriend = finder.castView(view, R.id.im_friend, "field 'ivShareFriend'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.download_iv, "field 'mDownloadIv' and method 'onViewClick'");
    target.mDownloadIv = finder.castView(view, R.id.download_iv, "field 'mDownloadIv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the view hierarchy be released even though the activity
    // object is still referenced.
    target.butnLeft = null;
    target.title = null;
    target.titleFl = null;
    target.mGalleryViewPager = null;
    target.mIndexTV = null;
    target.ivShareCircle = null;
    target.ivShareFriend = null;
    target.mDownloadIv = null;
  }
}
