/*
 * Connects the five view fields of a MessageViewHolder to the views with matching ids in a row
 * layout, and clears them again on unbind.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class MessageViewHolder$$ViewBinder<T extends MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast to the field's type. findRequiredView throws if source
   * lacks the id, and castView throws if the type differs, both naming the quoted field, so one
   * missing view stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_page_message_icon, "field 'headView'");
    target.headView = finder.castView(view, R.id.home_page_message_icon, "field 'headView'");
    view = finder.findRequiredView(source, R.id.home_page_message_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.home_page_message_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.home_page_message_age, "field 'ageTextView'");
    target.ageTextView = finder.castView(view, R.id.home_page_message_age, "field 'ageTextView'");
    view = finder.findRequiredView(source, R.id.home_page_message_des, "field 'desTextView'");
    target.desTextView = finder.castView(view, R.id.home_page_message_des, "field 'desTextView'");
    view = finder.findRequiredView(source, R.id.home_page_message_arrow, "field 'arrowImage'");
    target.arrowImage = finder.castView(view, R.id.home_page_message_arrow, "field 'arrowImage'");
  }

  /**
   * Nulling the fields lets the row's views be collected while the holder object lives on.
   */
  @Override public void unbind(T target) {
    target.headView = null;
    target.nameTextView = null;
    target.ageTextView = null;
    target.desTextView = null;
    target.arrowImage = null;
  }
}
