/*
 * Binds the divider, list and icon views of PuddingInfoActivity by id into its fields, and unbind
 * sets the same three fields back to null.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class PuddingInfoActivity$$ViewBinder<T extends PuddingInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    // The field is declared as a plain View, so it is stored without a cast.
    target.mLine1 = view;
    view = finder.findRequiredView(source, R.id.lv_info, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_info, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_infoicon, "field 'ivInfoicon'");
    target.ivInfoicon = finder.castView(view, R.id.iv_infoicon, "field 'ivInfoicon'");
  }

  @Override public void unbind(T target) {
    target.mLine1 = null;
    target.mListView = null;
    target.ivInfoicon = null;
  }
}
