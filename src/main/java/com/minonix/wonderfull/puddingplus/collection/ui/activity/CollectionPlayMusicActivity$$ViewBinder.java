/*
 * Connects CollectionPlayMusicActivity's annotated fields to views found by id in its layout, and
 * routes clicks on the back button, the right icon and both tab headers to onViewClick. bind fills
 * every field from source and fails with the given description when a required view is missing;
 * unbind clears the same fields so the views can be released.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class CollectionPlayMusicActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.collection.ui.activity.CollectionPlayMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field and method, and it appears only in the
    // error raised for a missing view.
    view = finder.findRequiredView(source, R.id.butn_left, "field 'ivBack' and method 'onViewClick'");
    // ivBack is declared as a plain View, so it needs no cast.
    target.ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    // castView converts the view to the field's declared type and reports the same description if
    // the view has another type.
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.im_right, "field 'ivRight' and method 'onViewClick'");
    target.ivRight = finder.castView(view, R.id.im_right, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_single_music, "field 'mTvSingleMusic'");
    target.mTvSingleMusic = finder.castView(view, R.id.tv_single_music, "field 'mTvSingleMusic'");
    view = finder.findRequiredView(source, R.id.tv_single_music_count, "field 'mTvSingleMusicTotalCount'");
    target.mTvSingleMusicTotalCount = finder.castView(view, R.id.tv_single_music_count, "field 'mTvSingleMusicTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_album, "field 'mTvAlbum'");
    target.mTvAlbum = finder.castView(view, R.id.tv_album, "field 'mTvAlbum'");
    view = finder.findRequiredView(source, R.id.tv_album_music_count, "field 'mTvAlbumTotalCount'");
    target.mTvAlbumTotalCount = finder.castView(view, R.id.tv_album_music_count, "field 'mTvAlbumTotalCount'");
    view = finder.findRequiredView(source, R.id.line_left, "field 'mViewSingleMusicLine'");
    target.mViewSingleMusicLine = view;
    view = finder.findRequiredView(source, R.id.line_right, "field 'mViewAlbumLine'");
    target.mViewAlbumLine = view;
    view = finder.findRequiredView(source, R.id.rl_single, "field 'rlSingle' and method 'onViewClick'");
    target.rlSingle = finder.castView(view, R.id.rl_single, "field 'rlSingle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_album, "field 'rlAlbum' and method 'onViewClick'");
    target.rlAlbum = finder.castView(view, R.id.rl_album, "field 'rlAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpage, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.viewpage, "field 'mViewPage'");
  }

  @Override
  public void unbind(T target) {
    // This clears the same set of fields that bind fills; a field added to bind must also be
    // cleared here.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.mTvSingleMusic = null;
    target.mTvSingleMusicTotalCount = null;
    target.mTvAlbum = null;
    target.mTvAlbumTotalCount = null;
    target.mViewSingleMusicLine = null;
    target.mViewAlbumLine = null;
    target.rlSingle = null;
    target.rlAlbum = null;
    target.mViewPage = null;
  }
}
