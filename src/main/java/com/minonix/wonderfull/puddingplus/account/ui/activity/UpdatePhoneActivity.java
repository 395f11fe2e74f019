/*
 * Lets a logged-in user move the account to a new phone number: they pick an area code, enter the
 * number, request a verification code, and then submit the code with their password. Text watchers
 * recompute clear icons and button states on every keystroke, and the submit button is enabled
 * only when phone, password and code are all non-empty. Requests go through the presenter, which
 * reports back through the UpdatePhoneActivityView callbacks. A successful code request starts
 * ResendThread, which posts the remaining seconds to AuthCodeHandler on the main thread so the
 * resend button can be relabelled.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdatePhoneActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdatePhoneActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdatePhoneActivityView;
import com.minonix.wonderfull.puddingplus.area.ui.activity.AreaCodeActivity;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class UpdatePhoneActivity extends PlusBaseActivity implements
        UpdatePhoneActivityView {

    public static final String TAG = UpdatePhoneActivity.class.getSimpleName();

    @Bind(R.id.code_show_name)
    TextView mCodeShowName;

    @Bind(R.id.code_name)
    TextView mCodeName;

    @Bind(R.id.area_code_layout)
    LinearLayout mAreaCodeLayout;
    /**
     * This area code is sent with every request. It defaults to "+82" and is replaced by the
     * "show" extra returned from AreaCodeActivity; the 11-character and automatic registration
     * checks run only while it equals "+82".
     */
    private String areaCode = "+82";

    @Bind(R.id.pwd)
    CustomEditText mPwd;
    @Bind(R.id.phone)
    CustomEditText mPhone;
    @Bind(R.id.input_vcode)
    CustomEditText mInputVcode;
    @Bind(R.id.btn_resend_vcode)
    TextView mBtnResendVcode;
    @Bind(R.id.butn_login)
    TextView butnLogin;

    /**
     * These flags make the show methods install icons and listeners once per appearance rather
     * than on every keystroke; the hide methods reset them.
     */
    private boolean phoneClearShown;
    private boolean pwdClearShown;
    private boolean vcodeClearShown;
    private AuthCodeHandler authCodeHandler;
    private ResendThread resendThread;
    /**
     * Seconds elapsed in the current countdown. startResendCountdown resets it, and ResendThread
     * advances it off the main thread.
     */
    private int countdownSeconds = 0;

    private boolean passwordVisible;

    private UpdatePhoneActivityPresenter presenter;

    /**
     * Starts this screen with no extras; everything it needs comes from user input and
     * AccountUtil.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdatePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here on the main thread, so its messages are handled on the main
        // looper where views may be touched. It must exist before any countdown starts.
        authCodeHandler = new AuthCodeHandler(this);
        bindViews();
    }

    // Posts the remaining seconds to the handler once per second, then 0.
    class ResendThread extends Thread {

        /**
         * Counting from 0 to 60, it sends 60, 59, ... 0 and sleeps one second after each, so the
         * label runs from 60 down to 0 over about a minute. The send after the loop posts 0 again.
         * An interrupt or other exception ends the loop and leaves the button as last set.
         */
        @Override
        public void run() {
            try {
                while (countdownSeconds <= 60) {
                    sendCountdownMessage(60 - countdownSeconds);
                    Thread.sleep(1000L);
                    countdownSeconds = countdownSeconds + 1;
                }
                sendCountdownMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the activity only weakly, so queued countdown messages do not keep a finished activity
     * in memory; msg.what carries the remaining seconds.
     */
    static class AuthCodeHandler extends Handler {

        private final WeakReference<UpdatePhoneActivity> activityRef;

        public AuthCodeHandler(UpdatePhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final UpdatePhoneActivity activity = activityRef.get();
            super.handleMessage(msg);
            try {
                int countDown = msg.what;
                // A positive value shows the disabled label formatted with the seconds left, so 42
                // gives butn_resend_disable with 42. A value of 0 shows butn_resend_enable and
                // turns the button back on.
                if (countDown > 0) {
                    activity.updateResendBtn(activity.getString(R.string.butn_resend_disable, countDown), false);
                } else {
                    activity.updateResendBtn(activity.getString(R.string.butn_resend_enable), true);
                }
            } catch (Exception e) {
                // Failures here are printed and reported through MobclickAgent instead of
                // propagating out of the main-thread handler.
                e.printStackTrace();
                MobclickAgent.reportError(activity.getApplicationContext(), e);
            }
        }
    }

    private void sendCountdownMessage(int countDown) {
        authCodeHandler.sendEmptyMessage(countDown);
    }

    /**
     * Sets the starting state: the password eye icon is wired to toggle visibility, all three
     * fields get watchers, and both the submit and resend buttons stay disabled until input
     * arrives.
     */
    private void bindViews() {
        setActionBarTitle(R.string.title_update_phone);
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        // The phone field has its own watcher because it also drives its clear icon, the resend
        // button and the registration check; the other two fields only need refreshInputState.
        mPhone.addInputTextChangedListener(phoneWatcher);
        mPwd.addInputTextChangedListener(inputWatcher);
        mInputVcode.addInputTextChangedListener(inputWatcher);
        Util.disableBtn(butnLogin);
        setResendButtonEnabled(false);
    }

    /**
     * Alternates between plain and masked text based on passwordVisible and swaps the eye icon to
     * match. Moving the selection to the end afterwards keeps further typing appended after the
     * toggle.
     */
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        passwordVisible = !passwordVisible;
        mPwd.setSelectionToEnd();
    }

    /**
     * Both watchers call this on every text change. It updates the password and code clear icons
     * and enables submit only when all three fields are non-empty; for example, with phone and
     * password filled but the code empty, submit stays disabled. The phone clear icon is handled
     * in phoneWatcher.
     */
    private void refreshInputState() {
        String phone = mPhone.getText();
        String pwd = mPwd.getText();
        String vcode = mInputVcode.getText();
        if (!TextUtils.isEmpty(pwd)) {
            showPwdClearIcon();
        } else {
            hidePwdClearIcon();
        }
        if (!TextUtils.isEmpty(vcode)) {
            showVcodeClearIcon();
        } else {
            hideVcodeClearIcon();
        }

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(vcode)) {
            Util.enableBtn(butnLogin, R.drawable.sel_btn_solid);
        } else {
            Util.disableBtn(butnLogin);
        }
    }

    private void showPhoneClearIcon() {
        if (!phoneClearShown) {
            mPhone.setInputHandleIconVisibility(View.VISIBLE);
            mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
            mPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhone.setText("");
                }
            });
            phoneClearShown = true;
        }
    }

    private void hidePhoneClearIcon() {
        mPhone.setInputHandleIconVisibility(View.GONE);
        phoneClearShown = false;
    }

    private void showPwdClearIcon() {
        if (!pwdClearShown) {
            // The password field's main handle icon is already the visibility toggle, so its clear
            // action uses the separate first handle icon.
            mPwd.setFirstHandleIconVisibility(View.VISIBLE);
            mPwd.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPwd.setText("");
                }
            });
            pwdClearShown = true;
        }
    }

    private void hidePwdClearIcon() {
        mPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearShown = false;
    }

    private void showVcodeClearIcon() {
        if (!vcodeClearShown) {
            mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
            mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
            mInputVcode.setInputHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputVcode.setText("");
                }
            });
            vcodeClearShown = true;
        }
    }

    private void hideVcodeClearIcon() {
        mInputVcode.setInputHandleIconVisibility(View.GONE);
        vcodeClearShown = false;
    }

    public void updateResendBtn(String text, boolean enabled) {
        mBtnResendVcode.setText(text);
        setResendButtonEnabled(enabled);
    }

    /**
     * Both branches set white text and the same btn_auth_code padding after the Util call, so the
     * button keeps its colour and size in either state; only the Util call differs.
     */
    private void setResendButtonEnabled(boolean enabled) {
        if (enabled) {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.white));
            Util.enableBtn(mBtnResendVcode, R.drawable.sel_btn_solid);
            mBtnResendVcode.setPadding(
                    getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        } else {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.white));
            Util.disableBtn(mBtnResendVcode);
            mBtnResendVcode.setPadding(
                    getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_update_phone;
    }

    /**
     * Clicks for these three ids arrive through the bound listeners and are dispatched on the view
     * id.
     */
    @OnClick({
            R.id.btn_resend_vcode,
            R.id.butn_login,
            R.id.area_code_layout,
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resend_vcode:
                requestVerifyCode();
                break;
            case R.id.butn_login:
                submitUpdate();
                break;
            case R.id.area_code_layout:
                // Request code 100 must match the check in onActivityResult, which reads the
                // chosen area code.
                startActivityForResult(new Intent(UpdatePhoneActivity.this, AreaCodeActivity.class), 100);
                break;
        }
    }

    @Override
    protected void attachPresenter() {
        // The same activity is passed both to the constructor and to attachView.
        presenter = new UpdatePhoneActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        // The null check and the reset make a second detach, or a detach without an attach, do
        // nothing.
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void requestVerifyCode() {
        String phone = mPhone.getText();
        // With area code "+82", the request is blocked unless the number is non-empty and
        // Util.getPhone of it is 11 characters long. Other area codes send whatever was entered,
        // including an empty string.
        if (areaCode.equals("+82")
                && (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone)
                .length())) {
            Toaster.show(R.string.login_check_phone_empty);
            return;
        }

        presenter.sendValidCode(phone, areaCode);
    }

    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            refreshInputState();

            String phone = mPhone.getText();
            if (!TextUtils.isEmpty(phone)) {
                showPhoneClearIcon();
                // Any non-empty number enables resend without a length check; the length rule
                // applies only when the button is tapped.
                setResendButtonEnabled(true);

                // When a "+82" number reaches the phone_max_length resource length, the presenter
                // checks registration, and checkRegisterSuccess then shows register_phone_reged.
                if (areaCode.equals("+82") && phone.length() == getResources()
                        .getInteger(R.integer.phone_max_length)) {
                    presenter.checkRegister(phone);
                }

            } else {
                hidePhoneClearIcon();
                setResendButtonEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshInputState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Checks run in this order and stop at the first failure, each with its own toast: password of
     * at least 6 characters, a "+82" number of 11 characters after Util.getPhone, a number
     * different from the logged-in phone, and a code of exactly 4 characters after trimming. For
     * example, password "abc12" fails first even when the code is empty.
     */
    private void submitUpdate() {
        String vcode = mInputVcode.getText().toString();
        String phone = mPhone.getText().toString();
        String pwd = mPwd.getText().toString();

        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            Toaster.show(R.string.login_check_pwd_empty);
            return;
        }

        if (areaCode.equals("+82")
                && (TextUtils.isEmpty(phone) || 11 != (Util.getPhone(phone)
                .length()))) {
            Toaster.show(R.string.login_check_phone_empty);
            return;
        }

        // Compares the normalized number with the logged-in phone from AccountUtil, so re-entering
        // the current number is rejected before any request is sent.
        if (Util.getPhone(phone).equals(AccountUtil.getLoginData().getPhone())) {
            Toaster.show(R.string.update_phone_is_last);
            return;
        }

        if (TextUtils.isEmpty(vcode) || vcode.trim().length() != 4) {
            Toaster.show(R.string.empty_vcode);
            return;
        }

        // Values are sent as entered; the code is trimmed only for the length check.
        presenter.updatePhone(phone, vcode, pwd, areaCode);
    }

    private void startResendCountdown() {
        // Clears any previously typed code and restarts the counter before starting a fresh
        // thread, so the new countdown begins at 60.
        mInputVcode.setText("");
        countdownSeconds = 0;
        resendThread = new ResendThread();
        resendThread.start();
    }

    @Override
    public void updatePhoneSucceed() {
        Toaster.show(getString(R.string.update_phone_succeed, mPhone.getText().toString()));
        UpdatePhoneActivity.this.finish();
    }

    @Override
    public void updatePhoneError(ApiException apiException) {
        // Messages are chosen in this order: a parameter-check failure gets its own string, then
        // the message ErrorCodeData maps to the code, then the server's description. A null
        // exception shows the generic failure string.
        if (null != apiException) {
            String errMsg = ErrorCodeData.getErrorMsg(apiException.getErrorCode());
            if (ErrorCodeData.CHECK_PARAM_FAIL_CODE == apiException.getErrorCode()) {
                Toaster.show(R.string.update_phone_params_error);
            } else if (!TextUtils.isEmpty(errMsg)) {
                Toaster.show(errMsg);
            } else {
                Toaster.show(apiException.getErrorDesc());
            }
        } else {
            Toaster.show(R.string.update_phone_failed);
        }
    }

    @Override
    public void checkRegisterSuccess() {
        Toaster.show(R.string.register_phone_reged);
    }

    @Override
    public void checkRegisterError(ApiException error) {

    }

    @Override
    public void sendVCodeSuccess() {
        Toaster.show(R.string.send_verification_succeed);
        // The countdown starts only after the send is confirmed, so a failed request leaves the
        // resend button as it was.
        startResendCountdown();
    }

    @Override
    public void sendVCodeError(ApiException error) {
        if (error != null) {
            // The too-frequent code comes from RegisterInputVCodeActivity. A phone-not-registered
            // error shows nothing, and any other code falls back to send_verification_failed when
            // ErrorCodeData has no message for it.
            if (RegisterInputVCodeActivity.ERROR_CODE_GET_VC_CODE_OFFEN == error.getErrorCode()) {
                Toaster.show(R.string.get_vc_code_offen);
            } else if (ErrorCodeData.PHONE_NOT_REGISTED_CODE != error.getErrorCode()) {
                String errMsg = ErrorCodeData.getErrorMsg(error.getErrorCode());
                if (TextUtils.isEmpty(errMsg)) {
                    Toaster.show(R.string.send_verification_failed);
                } else {
                    Toaster.show(errMsg);
                }
            }
        } else {
            Toaster.show(R.string.send_verification_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for request 100 with RESULT_OK, and only when both the "code"
        // and "show" extras are present. areaCode takes the "show" value, which is the value the
        // "+82" checks compare against.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getStringExtra("code") == null || data.getStringExtra("show") == null)
                return;
            String showName = data.getStringExtra("show");
            String countryName = data.getStringExtra("name");
            mCodeShowName.setText(showName);
            mCodeName.setText(countryName);
            areaCode = showName;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages so none are handled after destruction; passing null
        // removes every pending callback and message.
        authCodeHandler.removeCallbacksAndMessages(null);
    }
}
