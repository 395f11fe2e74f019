/*
 * Drives the password-reset step after a phone number is chosen: the user enters an SMS code and a
 * new password, and the presenter sends the reset or a new code. A background thread counts down
 * 60 seconds and posts each remaining value to a main-thread Handler that relabels the resend
 * button. An SMS content observer fills in a four-digit code when one arrives. A shared text
 * watcher shows the clear icons and enables reset only while both fields are non-empty. The
 * presenter reports back through the success and error callbacks.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.minonix.appcommon.observer.AutoGetCaptchaObserver;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.ForgetPwdCodeActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.ForgetPwdCodeActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.ForgetPwdCodeActivityView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

import java.lang.ref.WeakReference;

public class ForgetPwdCodeActivity extends PlusBaseActivity implements AutoGetCaptchaObserver.AutoCaptchaCallback, ForgetPwdCodeActivityView {

    private static final String TAG = ForgetPwdCodeActivity.class.getSimpleName();

    /**
     * Filled in by the matching ViewBinder; these must be bound before setupInputListeners runs in
     * onCreate.
     */
    @Bind(R.id.input_vcode) CustomEditText mInputVcode;
    @Bind(R.id.btn_resend_vcode) TextView mBtnResendVcode;
    @Bind(R.id.pwd) CustomEditText mPwd;
    @Bind(R.id.btn_reset_pwd) TextView mBtnResetPwd;
    @Bind(R.id.root_contenter) LinearLayout rootContenter;
    /**
     * Created in onCreate and nulled in onDestroy; the countdown thread posts through it only
     * while it is non-null.
     */
    private AuthCodeHandler authCodeHandler;

    /**
     * Guards setup of the password clear icon, so its click listener is installed once each time
     * the icon is shown.
     */
    private boolean firstIconShown;
    /**
     * Same guard for the code field's clear icon.
     */
    private boolean clearIconShown;
    private AutoGetCaptchaObserver captchaObserver;
    /**
     * False means the password is masked; togglePwdVisibility flips it.
     */
    private boolean pwdVisible;

    /**
     * Set in attachPresenter and nulled in detachPresenter; requestVCode and resetPassword call
     * it.
     */
    private ForgetPwdCodeActivityPresenter presenter;

    /**
     * 区号
     */
    private String areaCode = "+82";


    /**
     * The extra keys must match the ones read in onCreate. The areaCode passed here replaces the
     * "+82" field default in onCreate.
     */
    public static void launch(Context context, String phone, String areaCode) {
        Intent intent = new Intent(context, ForgetPwdCodeActivity.class);
        intent.putExtra("EXTRA_PHONE", phone);
        intent.putExtra("EXTRA_AREA", areaCode);
        context.startActivity(intent);
    }

    private String phone;
    /**
     * Seconds elapsed in the current countdown. It is reset here on the UI thread and incremented
     * by ResendThread.
     */
    private int countdown = 0;
    private ResendThread resendThread;

    /**
     * The handler is created before startResendCountdown because the first tick is posted through
     * it at once. finish() does not end this method, so the remaining setup still runs when phone
     * is empty.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("EXTRA_PHONE");
        areaCode = getIntent().getStringExtra("EXTRA_AREA");
        if (TextUtils.isEmpty(phone)) {
            finish();
        }
        authCodeHandler = new AuthCodeHandler(this);
        bindViews();
        startResendCountdown();
        setupInputListeners();


        if (null == captchaObserver) {
            // The pattern captures four consecutive digits, so a matching message containing
            // "1234" yields "1234" through onReturnCaptcha; the observer is unregistered in
            // onDestroy.
            captchaObserver = new AutoGetCaptchaObserver(PuddingPlusApplication.mApp, AppConfig.SMS_AUTH_FILTER, "(\\d{4})", this);
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, captchaObserver);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_forget_pwd_code;
    }

    @Override
    protected void attachPresenter() {
        presenter = new ForgetPwdCodeActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * Restarting the countdown also clears the code field and resets the elapsed counter.
     */
    @Override
    public void sendVCodeSuccess() {
        //发送验证码成功回调
        Toaster.show(R.string.send_verification_succeed);
        startResendCountdown();
    }

    /**
     * Checks are made in this order: first the too-frequent code gets its own message, then a
     * mapped message for the error code, and then a generic failure. A null exception also gives
     * the generic failure.
     */
    @Override
    public void sendVCodeError(ApiException e) {
        //发送验证码失败回调
        if(e != null){
            if (RegisterInputVCodeActivity.ERROR_CODE_GET_VC_CODE_OFFEN == e.getErrorCode()) {
                Toaster.show(R.string.get_vc_code_offen);
            } else {
                String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
                if(TextUtils.isEmpty(errorMsg)){
                    Toaster.show(R.string.send_verification_failed);
                } else {
                    Toaster.show(errorMsg);
                }
            }
        } else {
            Toaster.show(R.string.send_verification_failed);
        }
    }

    @Override
    public void resetPwdSuccess() {
        //重置密码成功回调
        Toaster.show(R.string.reset_pwd_succeed);
        // Opens the login screen; this activity is not finished here.
        LoginActivity.launch(this);
    }

    /**
     * A known error code shows its mapped message and falls back to the server's description. A
     * null exception instead opens a dialog whose retry button runs resetPassword again with the
     * current input.
     */
    @Override
    public void resetPwdError(ApiException e) {
        //重置密码失败回调
        if(e != null){
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if(TextUtils.isEmpty(errorMsg)){
                Toaster.show(e.getErrorDesc());
            } else {
                Toaster.show(errorMsg);
            }
        } else {
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(R.string.reset_pwd_failed);
            dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setConfirm(R.string.butn_retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resetPassword();
                }
            });
            dialog.show();
        }
    }

    /**
     * Empty results are ignored so that code the user has typed is not wiped.
     */
    @Override public void onReturnCaptcha(String verifyCode) {
        if (!TextUtils.isEmpty(verifyCode)) {
            mInputVcode.setText(verifyCode);
        }
    }

    private void bindViews() {
        setActionBarTitle(R.string.title_forget_pwd);
    }

    /**
     * On the password field, the input handle icon is the visibility toggle and the first handle
     * icon becomes the clear button. On the code field, the input handle icon is the clear button.
     * Reset starts disabled until both fields have text.
     */
    private void setupInputListeners() {
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePwdVisibility();
            }
        });
        mPwd.addInputTextChangedListener(textWatcher);
        mInputVcode.addInputTextChangedListener(textWatcher);
        Util.disableBtn(mBtnResetPwd, R.drawable.bg_radius_solid_btn_disable);
    }

    /**
     * The icon shows icon_eye_off while the text is visible and icon_eye_on while it is masked;
     * the flag flips after the switch.
     */
    private void togglePwdVisibility() {
        if (!pwdVisible) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        pwdVisible = !pwdVisible;
        mPwd.setSelectionToEnd();
    }

    /**
     * A field initializer, so it already exists when setupInputListeners attaches it in onCreate;
     * only onTextChanged does anything.
     */
    @SuppressWarnings("Duplicates")
    private TextWatcher textWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonState();
        }

        @Override public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only emptiness is checked here; the length rules are applied in resetPassword. Example:
     * password "abc" with an empty code shows the password clear icon, hides the code clear icon
     * and keeps reset disabled.
     */
    private void updateButtonState() {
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
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(vcode)) {
            Util.enableBtn(mBtnResetPwd, R.drawable.bg_radius_red_btn_active);
        } else {
            Util.disableBtn(mBtnResetPwd, R.drawable.bg_radius_solid_btn_disable);
        }
    }

    /**
     * The flag is set after setup, so repeated keystrokes do not re-add the listener;
     * hidePwdClearIcon resets it.
     */
    private void showPwdClearIcon() {
        if (!firstIconShown) {
            mPwd.setFirstHandleIconVisibility(View.VISIBLE);
            mPwd.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPwd.setText("");
                }
            });
            firstIconShown = true;
        }
    }

    private void hidePwdClearIcon() {
        mPwd.setFirstHandleIconVisibility(View.GONE);
        firstIconShown = false;
    }

    private void showVcodeClearIcon() {
        if (!clearIconShown) {
            mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
            mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
            mInputVcode.setInputHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputVcode.setText("");
                }
            });
            clearIconShown = true;
        }
    }

    private void hideVcodeClearIcon() {
        mInputVcode.setInputHandleIconVisibility(View.GONE);
        clearIconShown = false;
    }

    /**
     * Runs on the main thread, called from AuthCodeHandler.
     */
    public void updateResendBtn(String text, boolean enable) {
        mBtnResendVcode.setText(text);
        setResendBtnEnabled(enable);
    }

    /**
     * Both states keep white text and identical padding and differ only in enabled state and
     * background. The padding is set again after the Util call so that both backgrounds keep the
     * same insets.
     */
    private void setResendBtnEnabled(boolean enabled) {
        if (enabled) {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.white));
            Util.enableBtn(mBtnResendVcode, R.drawable.spend_dasom);
            mBtnResendVcode.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                                       getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                                       getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                                       getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b)
            );
        } else {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.white));
            Util.disableBtn(mBtnResendVcode, R.drawable.spend_dasom_inactive);
            mBtnResendVcode.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                                       getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                                       getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                                       getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b)
            );
        }
    }

    /**
     * Starts a fresh thread each time; countdown goes back to 0, so the label restarts at 60.
     */
    private void startResendCountdown() {
        mInputVcode.setText("");
        countdown = 0;
        resendThread = new ResendThread();
        resendThread.start();
    }

    /**
     * The remaining seconds travel as the message's what value. The null check drops ticks after
     * onDestroy has cleared the handler.
     */
    private void sendCountdownTick(int countdownTime) {
        if (null != authCodeHandler) {
            authCodeHandler.sendEmptyMessage(countdownTime);
        }
    }


    /**
     * Holding the activity through a WeakReference means queued messages do not keep it alive.
     * Because it is created in onCreate with no looper argument, messages are handled on the main
     * thread.
     */
    static class AuthCodeHandler extends Handler {
        private final WeakReference<ForgetPwdCodeActivity> activityRef;

        public AuthCodeHandler(ForgetPwdCodeActivity a) {
            activityRef = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPwdCodeActivity a = activityRef.get();
            super.handleMessage(msg);
            if (a != null) {
                try {
                    // A value above 0 shows the disabled label formatted with the seconds left; 0
                    // shows the enabled resend label.
                    int countdown = msg.what;
                    if (countdown > 0) {
                        a.updateResendBtn(a.getString(R.string.butn_resend_disable, countdown), false);
                    } else {
                        a.updateResendBtn(a.getString(R.string.butn_resend_enable), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only "+82" numbers are checked: the number must be non-empty and Util.getPhone must return
     * exactly 11 characters. Other area codes go straight to the presenter.
     */
    private void requestVCode(String phone) {
        try {
            if(areaCode.equals("+82") && (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length())){
                Toaster.show(R.string.login_check_phone_empty);
                return;
            }

            presenter.sendValidCode(phone,areaCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order: phone, then a trimmed password of at least 6 characters, then a
     * trimmed code of exactly 4 characters. The first failure shows its message and stops. For
     * example, a password of "12345" is rejected before the code is checked.
     */
    private void resetPassword() {
        try {
            if(areaCode.equals("+82") && (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length())){
                Toaster.show(R.string.login_check_phone_empty);
                return;
            }

            String pwd = mPwd.getText().trim();
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                Toaster.show(R.string.login_check_pwd_empty);
                return;
            }
            String vcode = mInputVcode.getText().trim();
            if (TextUtils.isEmpty(vcode) || vcode.length() != 4) {
                Toaster.show(R.string.login_check_vcode_empty);
                return;
            }

            presenter.resetPwd(phone,vcode,pwd,areaCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending ticks are removed and the handler is nulled, so any later ticks from a still-running
     * ResendThread are dropped in sendCountdownTick.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != captchaObserver) {
            getContentResolver().unregisterContentObserver(captchaObserver);
        }
        authCodeHandler.removeCallbacksAndMessages(null);
        authCodeHandler = null;
    }

    /**
     * An inner class that reads and advances the activity's countdown field. With countdown going
     * from 0 to 60 it sends 60, 59 and so on down to 0, one per second. It then sends a final 0
     * after the loop, so the button is re-enabled after about 60 seconds.
     */
    class ResendThread extends Thread{

        @Override
        public void run() {
            try {
                while (countdown <= 60) {
                    sendCountdownTick(60 - countdown);
                    Thread.sleep(1000);
                    countdown ++;
                }
                sendCountdownTick(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both bound buttons lead here; the view id picks between requesting a new code and submitting
     * the reset.
     */
    @OnClick({ R.id.btn_resend_vcode, R.id.btn_reset_pwd })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resend_vcode:
                requestVCode(phone);
                break;
            case R.id.btn_reset_pwd:
                resetPassword();
                break;
        }
    }

}
