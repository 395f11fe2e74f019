/*
 * Wires the password screen into an UpdatePasswordActivity. bind looks up and casts the two
 * password fields and the finish button, and gives the button a debouncing listener that calls the
 * no-argument onClick. unbind clears the three fields.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.oldPwd = finder.castView(finder.findRequiredView(source, R.id.old_pwd, "field 'oldPwd'"), R.id.old_pwd, "field 'oldPwd'");
        target.newPassword = finder.castView(finder.findRequiredView(source, R.id.new_password, "field 'newPassword'"), R.id.new_password, "field 'newPassword'");
        View view;
        // One lookup serves both purposes: the found view is cast into btnFinish and also given
        // the click listener.
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.oldPwd = null;
        target.newPassword = null;
        target.btnFinish = null;
    }
}
