/*
 * Connects the update-phone screen's fields to views in its layout through ButterKnife's Finder,
 * and later releases them. bind looks up each required view by id, casts it to the field's
 * declared type and assigns it. The area-code row, the resend button and the submit button also
 * get a listener that forwards each click to the activity's onViewClick, which then dispatches on
 * the view id. unbind nulls the same eight fields so the activity stops holding its views.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so a renamed or removed view shows up at bind time rather than as a later null
        // field.
        target.mCodeShowName = finder.castView((View) finder.findRequiredView(source, R.id.code_show_name, "field 'mCodeShowName'"), R.id.code_show_name, "field 'mCodeShowName'");
        target.mCodeName = finder.castView((View) finder.findRequiredView(source, R.id.code_name, "field 'mCodeName'"), R.id.code_name, "field 'mCodeName'");
        // One lookup serves both the field and the click listener, and the view variable is
        // reassigned for each later clickable view.
        View view = (View) finder.findRequiredView(source, R.id.area_code_layout, "field 'mAreaCodeLayout' and method 'onViewClick'");
        target.mAreaCodeLayout = finder.castView(view, R.id.area_code_layout, "field 'mAreaCodeLayout'");
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick, so a
        // double tap does not reach onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mPwd = finder.castView((View) finder.findRequiredView(source, R.id.pwd, "field 'mPwd'"), R.id.pwd, "field 'mPwd'");
        target.mPhone = finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'mPhone'"), R.id.phone, "field 'mPhone'");
        target.mInputVcode = finder.castView((View) finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'"), R.id.input_vcode, "field 'mInputVcode'");
        view = (View) finder.findRequiredView(source, R.id.btn_resend_vcode, "field 'mBtnResendVcode' and method 'onViewClick'");
        target.mBtnResendVcode = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResendVcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.butn_login, "field 'butnLogin' and method 'onViewClick'");
        target.butnLogin = finder.castView(view, R.id.butn_login, "field 'butnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the listeners set in bind stay attached to the views.
        target.mCodeShowName = null;
        target.mCodeName = null;
        target.mAreaCodeLayout = null;
        target.mPwd = null;
        target.mPhone = null;
        target.mInputVcode = null;
        target.mBtnResendVcode = null;
        target.butnLogin = null;
    }
}
