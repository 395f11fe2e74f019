/*
 * Connects the seven view fields of a SearchAllResouceActivity to views found by id in source, and
 * clears them again on unbind. bind and unbind cover the same fields, so adding a bound view means
 * editing both methods together with its R.id constant.
 */
package com.minonix.wonderfull.puddingplus.search.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class SearchAllResouceActivity$$ViewBinder<T extends SearchAllResouceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, naming the field in its message;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.search_result, "field 'listView'");
    target.listView = finder.castView(view, R.id.search_result, "field 'listView'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.search_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'textClearBtn'");
    target.textClearBtn = finder.castView(view, R.id.btn_clear, "field 'textClearBtn'");
    view = finder.findRequiredView(source, R.id.search_tip, "field 'tipBg'");
    target.tipBg = finder.castView(view, R.id.search_tip, "field 'tipBg'");
    view = finder.findRequiredView(source, R.id.search_tip_image, "field 'search_tip_image'");
    target.search_tip_image = finder.castView(view, R.id.search_tip_image, "field 'search_tip_image'");
    view = finder.findRequiredView(source, R.id.search_tip_title, "field 'search_tip_info'");
    target.search_tip_info = finder.castView(view, R.id.search_tip_title, "field 'search_tip_info'");
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancleButton'");
    target.cancleButton = finder.castView(view, R.id.cancel_button, "field 'cancleButton'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the views; the target must not use
    // them after this.
    target.listView = null;
    target.textView = null;
    target.textClearBtn = null;
    target.tipBg = null;
    target.search_tip_image = null;
    target.search_tip_info = null;
    target.cancleButton = null;
  }
}
