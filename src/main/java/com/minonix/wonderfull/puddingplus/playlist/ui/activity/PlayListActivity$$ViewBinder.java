/*
 * Wires the playlist screen's view fields and click handlers to a layout searched through a
 * ButterKnife Finder, and clears those fields again. bind looks up each required view by resource
 * id, casts it when the field is narrower than View, and attaches debouncing listeners that all
 * route into the target's single onViewClick. unbind nulls the same fields, so bind must run
 * before the activity reads any of them, and the activity must not use them after unbind.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.PlayListScrollView;

public class PlayListActivity$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, so the inflated layout must contain every id
   * listed here. The quoted description string is used only in that failure message, to name the
   * field or method that needed the view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mPlayListScrollView'");
    target.mPlayListScrollView = finder.castView(view, R.id.scroll_view, "field 'mPlayListScrollView'");
    view = finder.findRequiredView(source, R.id.playlist_back1, "field 'mPlayListBack1' and method 'onViewClick'");
    target.mPlayListBack1 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted back to
    // the main thread, so a fast double tap on a back button reaches onViewClick once instead of
    // finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.playlist_back2, "field 'mPlayListBack2' and method 'onViewClick'");
    target.mPlayListBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.playlist_ll1, "field 'mPlayListLl1'");
    target.mPlayListLl1 = view;
    view = finder.findRequiredView(source, R.id.playlist_rl1, "field 'mPlayListRl1'");
    target.mPlayListRl1 = view;
    view = finder.findRequiredView(source, R.id.playlist_top_flow, "field 'mPlayListTopFlow'");
    target.mPlayListTopFlow = view;
    view = finder.findRequiredView(source, R.id.playlist_bg1, "field 'mPlayListBg1'");
    target.mPlayListBg1 = finder.castView(view, R.id.playlist_bg1, "field 'mPlayListBg1'");
    view = finder.findRequiredView(source, R.id.playlist_bg2, "field 'mPlayListBg2'");
    target.mPlayListBg2 = finder.castView(view, R.id.playlist_bg2, "field 'mPlayListBg2'");
    view = finder.findRequiredView(source, R.id.playlist_title1, "field 'mPlayListTitle1'");
    target.mPlayListTitle1 = finder.castView(view, R.id.playlist_title1, "field 'mPlayListTitle1'");
    view = finder.findRequiredView(source, R.id.playlist_title2, "field 'mPlayListTitle2'");
    target.mPlayListTitle2 = finder.castView(view, R.id.playlist_title2, "field 'mPlayListTitle2'");
    view = finder.findRequiredView(source, R.id.playlist_description, "field 'mPlayListDesc'");
    target.mPlayListDesc = finder.castView(view, R.id.playlist_description, "field 'mPlayListDesc'");
    view = finder.findRequiredView(source, R.id.playlist_count1, "field 'mPlayListCount1'");
    target.mPlayListCount1 = finder.castView(view, R.id.playlist_count1, "field 'mPlayListCount1'");
    view = finder.findRequiredView(source, R.id.playlist_count2, "field 'mPlayListCount2'");
    target.mPlayListCount2 = finder.castView(view, R.id.playlist_count2, "field 'mPlayListCount2'");
    view = finder.findRequiredView(source, R.id.playlist_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.playlist_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.msg_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.empty_tip, "field 'errorMsg'");
    // The two favorite icons get a click listener here but no field of their own. They are stored
    // only as members of the list built below.
    view = finder.findRequiredView(source, R.id.im_cate_favorite_1, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.im_cate_favorite_2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The same two ids are looked up a second time so that the list holds icon 1 then icon 2.
    // ButterKnife.apply in the activity walks this list to enable, disable and select both icons
    // together.
    target.mEnableFavoriteView = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.im_cate_favorite_1, "field 'mEnableFavoriteView'"), 
        finder.<View>findRequiredView(source, R.id.im_cate_favorite_2, "field 'mEnableFavoriteView'")
    );
  }

  /**
   * unbind nulls every field that bind set, but the click listeners stay attached to their views.
   * Any code that runs after this and reads a field will get null.
   */
  @Override
  public void unbind(T target) {
    target.mPlayListScrollView = null;
    target.mPlayListBack1 = null;
    target.mPlayListBack2 = null;
    target.mPlayListLl1 = null;
    target.mPlayListRl1 = null;
    target.mPlayListTopFlow = null;
    target.mPlayListBg1 = null;
    target.mPlayListBg2 = null;
    target.mPlayListTitle1 = null;
    target.mPlayListTitle2 = null;
    target.mPlayListDesc = null;
    target.mPlayListCount1 = null;
    target.mPlayListCount2 = null;
    target.mListView = null;
    target.emptyLayout = null;
    target.errorMsg = null;
    target.mEnableFavoriteView = null;
  }
}
