/*
 * Looks up four required views by id in the source, casts each into the matching field of the
 * target activity, and hooks the submit button's clicks to the activity's onViewClick. The unbind
 * method clears the same four fields. The activity's fields are only usable after bind has run.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.suggest, "field 'mEditTextSuggest'");
    target.mEditTextSuggest = finder.castView(view, R.id.suggest, "field 'mEditTextSuggest'");
    view = finder.findRequiredView(source, R.id.contact, "field 'mEditTextContact'");
    target.mEditTextContact = finder.castView(view, R.id.contact, "field 'mEditTextContact'");
    // The description names both the field and the click method, so an error for a missing submit
    // view reports both bindings.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // ButterKnife's debouncing listener filters out rapid repeat clicks, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.mEditTextSuggest = null;
    target.mEditTextContact = null;
    target.mBtnSubmit = null;
  }
}
