/*
 * Lets the user change the login password through two input fields. One TextWatcher shared by both
 * fields shows or hides each field's clear icon, depending on whether that field has text. The
 * same watcher enables the finish button only while both fields are non-empty. A tap on finish
 * checks length and difference locally before asking the presenter to update, and the result comes
 * back to updatePwdSucceed or updatePwdError. Each field also has an eye icon that toggles
 * masking.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdatePasswordActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdatePasswordActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdatePasswordActivityView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

/**
 * @Description: 修改登陆密码.
 */
public class UpdatePasswordActivity extends PlusBaseActivity implements UpdatePasswordActivityView {
    public static final String TAG = SettingUserActivity.class.getSimpleName();
    /**
     * Whether each field currently shows plain text. Both start false, and each toggle flips its
     * flag after picking the transformation.
     */
    private boolean oldPwdVisible;
    private boolean newPwdVisible;
    /**
     * Track whether each clear icon is showing, so its listener is attached only on the change
     * from hidden to shown and not on every keystroke.
     */
    private boolean oldClearIconShown;
    private boolean newClearIconShown;
    @Bind(R.id.old_pwd) CustomEditText oldPwd;
    @Bind(R.id.new_password) CustomEditText newPassword;
    @Bind(R.id.btn_finish) TextView btnFinish;
    private UpdatePasswordActivityPresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UpdatePasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.user_update_pwd);
        bindViews();
    }

    private void bindViews() {
        // Both fields share passwordWatcher, and the button starts disabled until both fields have
        // text.
        oldPwd.addInputTextChangedListener(passwordWatcher);
        oldPwd.setInputHandleIconVisibility(View.VISIBLE);
        oldPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOldPwdVisible();
            }
        });
        newPassword.addInputTextChangedListener(passwordWatcher);
        newPassword.setInputHandleIconVisibility(View.VISIBLE);
        newPassword.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNewPwdVisible();
            }
        });
        Util.disableBtn(btnFinish, R.drawable.bg_radius_solid_btn_disable);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_update_pwd;
    }

    @Override
    protected void attachPresenter() {
        presenter = new UpdatePasswordActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        String openPwd = oldPwd.getText();
        String newPwd = newPassword.getText();
        // Both passwords need at least 6 characters and must differ. "abc123" to "abc123" shows
        // the same-password toast, while an old password of "abc12" fails the first check before
        // the new one is looked at.
        if (TextUtils.isEmpty(openPwd) || openPwd.length() < 6) {
            Toaster.show(R.string.empty_oldpassword);
        } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
            Toaster.show(R.string.empty_newpassword);
        } else if (openPwd.equals(newPwd)) {
            Toaster.show(R.string.empty_same_pwd);
        } else {
            presenter.updatePwd(openPwd, newPwd);
        }
    }

    private void toggleOldPwdVisible() {
        // When the field is visible it goes back to masking with the eye-on icon; when masked, it
        // shows its text with the eye-off icon. The flag is flipped afterwards and the cursor is
        // put back at the end of the text.
        oldPwd.setTransformationMethod(oldPwdVisible ?
                PasswordTransformationMethod.getInstance() :
                HideReturnsTransformationMethod.getInstance());
        oldPwd.setInputHandleIconSrc(oldPwdVisible ? R.drawable.icon_eye_on : R.drawable.icon_eye_off);
        oldPwdVisible = !oldPwdVisible;
        oldPwd.setSelectionToEnd();
    }

    private void toggleNewPwdVisible() {
        newPassword.setTransformationMethod(newPwdVisible ?
                PasswordTransformationMethod.getInstance() :
                HideReturnsTransformationMethod.getInstance());
        // This mirrors the old-password toggle, using the new field's own flag.
        newPassword.setInputHandleIconSrc(newPwdVisible ? R.drawable.icon_eye_on : R.drawable.icon_eye_off);
        newPwdVisible = !newPwdVisible;
        newPassword.setSelectionToEnd();
    }

    private TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher runs on every edit of either field and reads both fields fresh, so it
            // does not matter which one changed.
            String oldPassword = oldPwd.getText();
            String newPwd = newPassword.getText();
            if (TextUtils.isEmpty(oldPassword)) {
                hideOldClearIcon();
            } else {
                showOldClearIcon();
            }
            if (TextUtils.isEmpty(newPwd)) {
                hideNewClearIcon();
            } else {
                showNewClearIcon();
            }
            // Only emptiness is checked here; the length and sameness rules wait for the finish
            // tap.
            if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPwd)) {
                Util.enableBtn(btnFinish, R.drawable.bg_radius_red_btn_active);
            } else {
                Util.disableBtn(btnFinish, R.drawable.bg_radius_solid_btn_disable);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showOldClearIcon() {
        // The clear listener, which empties the field, is attached only when the icon goes from
        // hidden to shown.
        if (!oldClearIconShown) {
            oldPwd.setFirstHandleIconVisibility(View.VISIBLE);
            oldPwd.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldPwd.setText("");
                }
            });
            oldClearIconShown = true;
        }
    }

    private void hideOldClearIcon() {
        // Hiding always resets the flag, so the next non-empty text attaches the listener again.
        oldPwd.setFirstHandleIconVisibility(View.GONE);
        oldClearIconShown = false;
    }

    private void showNewClearIcon() {
        if (!newClearIconShown) {
			newPassword.setFirstHandleIconVisibility(View.VISIBLE);
			newPassword.setFirstHandleIconClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					newPassword.setText("");
				}
			});
			newClearIconShown = true;
		}
	}

    private void hideNewClearIcon() {
        // Same as hideOldClearIcon, for the new-password field.
        newPassword.setFirstHandleIconVisibility(View.GONE);
        newClearIconShown = false;
    }

    @Override
    public void updatePwdSucceed() {
        // On success the screen shows a toast and closes.
        Toaster.show(R.string.update_pwd_succeed);
        finish();
    }

    @Override
    public void updatePwdError(ApiException e) {
        if (e != null) {
            // The wrong-old-password code always gets its own message, ahead of any mapped text.
            // Other codes use the mapped message first, then the exception's own description.
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            // -111: old password is wrong
            if (e.getErrorCode() == ErrorCodeData.PHONE_PWD_NOT_MATCH_CODE) {
                Toaster.show(R.string.old_pwd_error);
            } else if (!TextUtils.isEmpty(errorMsg)) {
                Toaster.show(errorMsg);
            } else {
                Toaster.show(e.getErrorDesc());
            }
        } else {
            Toaster.show(R.string.update_pwd_failed);
        }
    }
}
